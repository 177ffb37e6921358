package app.leitner.data.billing

import academy.capsule.leitner.store.BillingStore
import android.util.Log

/**
 * In-app billing helper: it talks to the store's billing service (BillingStore). It keeps the state
 * its callers check before an operation: set up and not disposed, and at most one asynchronous
 * operation at a time.
 */
class IabHelper {
    var debugLog = false
    var debugTag = "IabHelper"
    var setupDone = false
    var disposed = false
    var asyncInProgress = false
    var asyncOperation = ""

    interface SetupListener {
        fun onSetupFinished(result: SetupResult)
    }

    interface QueryInventoryFinishedListener {
        fun onQueryInventoryFinished(result: SetupResult)
    }

    interface OnIabPurchaseFinishedListener {
        /** purchaseToken is the store's receipt, null when the purchase was not paid. */
        fun onIabPurchaseFinished(result: SetupResult, purchaseToken: String?)
    }

    /** Connects to the store's billing service and reports the result to listener. */
    fun startSetup(listener: SetupListener) {
        checkNotDisposed()
        val response = BillingStore.setup()
        setupDone = response == 0
        listener.onSetupFinished(SetupResult(response))
    }

    /** Buys sku in the store and reports the result to listener. */
    fun launchPurchaseFlow(sku: String, listener: OnIabPurchaseFinishedListener) {
        checkNotDisposed()
        checkSetupDone("launchPurchaseFlow")
        val purchaseToken = BillingStore.purchase(sku)
        listener.onIabPurchaseFinished(SetupResult(if (purchaseToken != null) 0 else BillingStore.RESULT_USER_CANCELED), purchaseToken)
    }

    fun dispose() {
        setupDone = false
        disposed = true
    }

    fun checkNotDisposed() {
        if (disposed) throw IllegalStateException("IabHelper was disposed of, so it cannot be used.")
    }

    fun checkSetupDone(operation: String) {
        if (!setupDone) throw IllegalStateException("IAB helper is not set up. Can't perform operation: $operation")
    }

    /** Ends the asynchronous operation started by the caller, so another may start. */
    fun flagEndAsync() {
        if (debugLog) Log.d(debugTag, "Ending async operation: $asyncOperation")
        asyncOperation = ""
        asyncInProgress = false
    }
}
