package app.leitner.data.billing

import android.os.Handler

/**
 * Body of the asynchronous inventory query, run on its own thread. It ends the helper's async
 * operation and posts the result to the listener on the handler's thread. No purchases are known
 * yet, so the query succeeds with nothing owned.
 */
class InventoryRunnable(
    private val helper: IabHelper,
    private val querySkuDetails: Boolean,
    private val moreSkus: List<String>?,
    private val listener: IabHelper.QueryInventoryFinishedListener?,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val result = SetupResult(0)
        helper.flagEndAsync()
        if (!helper.disposed && listener != null) {
            handler.post { listener.onQueryInventoryFinished(result) }
        }
    }
}
