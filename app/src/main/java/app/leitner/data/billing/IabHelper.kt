package app.leitner.data.billing

import android.util.Log

/**
 * In-app billing helper. It keeps the state its callers check before an operation: set up and not
 * disposed, and at most one asynchronous operation at a time.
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
