package co.brimevio.plus.common

import app.log.BrimevioLog
import co.brimevio.plus.utils.BrimevioUnhandledException

/**
 * Handles uncaught exceptions occurred in Brimevio SDK and passes any other exception on to the
 * default handler.
 */
class BrimevioExceptionHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        // Exceptions from Brimevio code are only logged, never passed to defaultHandler.
        if (BrimevioOriginChecker.isBrimevioException(e)) {
            val exception = BrimevioUnhandledException(e)
            BrimevioLog.wtf(
                "Unhandled exception occurred in Brimevio SDK",
                exception,
                "Thread" to thread.name
            )
        } else {
            // With a null defaultHandler, non-Brimevio exceptions are dropped.
            defaultHandler?.uncaughtException(thread, e)
        }
    }
}
