/*
 * Logs each Throwable it receives at error level under the "Debug" tag.
 */
package app.core

import app.log.BrimevioLog

object ThrowableLoggerA : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        BrimevioLog.error("Debug", it)
    }
}
