package app.callbacks

import academy.capsule.leitner.app.android.views.activities.PromoteActivity
import android.os.Handler
import android.util.Log
import app.leitner.data.billing.IabHelper
import app.leitner.data.billing.InventoryRunnable
import app.leitner.data.billing.SetupResult

/**
 * Continues in-app billing setup for PromoteActivity. Once setup reports response 0 and the helper
 * exists, it marks the helper busy with a refresh inventory operation. It then starts an
 * InventoryRunnable on a new thread. That runnable is given the activity's inventoryListener and a
 * Handler created on the thread running this callback.
 */
class PromoteSetupFinishedListener internal constructor(private val activity: PromoteActivity):IabHelper.SetupListener
{
    override fun onSetupFinished(result: SetupResult)
    {
        Log.d(activity.logTag, "Setup finished.")
        // Any non-zero response stops here, with no inventory query and no error shown.
        if(result.response != 0)
        {
            return
        }
        if (activity.iabHelper == null)
        {
            return
        }
        Log.d(activity.logTag, "Setup successful. Querying inventory.")
        val helper = activity.iabHelper!!
        val listener = activity.inventoryListener
        val handler = Handler()
        // These checks come before asyncInProgress is set, so if either throws, no operation is
        // left marked as running.
        helper.checkNotDisposed()
        helper.checkSetupDone("queryInventory")
        // Only one asynchronous operation may run at a time
        if (helper.asyncInProgress)
        {
            throw IllegalStateException("Can't start async operation (refresh inventory) because another async operation(${helper.asyncOperation}) is in progress.")
        }
        // The operation name and busy flag are set before the thread starts, so a later call sees
        // this operation in progress and throws.
        helper.asyncOperation = "refresh inventory"
        helper.asyncInProgress = true
        if (helper.debugLog)
        {
            Log.d(helper.debugTag, "Starting async operation: refresh inventory")
        }
        Thread(InventoryRunnable(helper, false, null, listener, handler)).start()
    }

}
