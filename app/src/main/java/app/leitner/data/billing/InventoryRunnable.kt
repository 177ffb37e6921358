package app.leitner.data.billing

import academy.capsule.leitner.store.BillingStore
import android.os.Handler

/**
 * Body of the asynchronous inventory query, run on its own thread: it asks the store for the
 * purchases owned, ends the helper's async operation and posts the result to the listener on the
 * handler's thread.
 */
class InventoryRunnable(
    private val helper: IabHelper,
    private val querySkuDetails: Boolean,
    private val moreSkus: List<String>?,
    private val listener: IabHelper.QueryInventoryFinishedListener?,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val result = SetupResult(BillingStore.queryPurchases())
        helper.flagEndAsync()
        if (!helper.disposed && listener != null) {
            handler.post { listener.onQueryInventoryFinished(result) }
        }
    }
}
