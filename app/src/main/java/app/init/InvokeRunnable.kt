package app.init

/**
 * Wraps a function in a runnable
 */
class InvokeRunnable(val action: () -> Any?) : Runnable {
    override fun run() {
        // The action's return value is discarded; its exceptions reach the caller.
        action.invoke()
    }
}
