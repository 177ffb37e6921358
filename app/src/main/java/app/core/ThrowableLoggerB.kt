/*
 * An error callback that logs any received Throwable under the "Debug" tag.
 */
package app.core

import app.log.BrimevioLog

object ThrowableLoggerB : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        BrimevioLog.error("Debug", it)
    }
}
