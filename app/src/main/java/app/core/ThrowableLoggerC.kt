/*
 * Forwards every Throwable passed in to the error log, tagged "Debug".
 */
package app.core

import app.log.BrimevioLog

object ThrowableLoggerC : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        BrimevioLog.error("Debug", it)
    }
}
