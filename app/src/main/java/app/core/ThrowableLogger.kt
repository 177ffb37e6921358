/*
 * Logs any Throwable at error level under the "Debug" tag.
 */
package app.core

import app.log.BrimevioLog as SdkLog

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SdkLog.e("Debug",error)
    }
}
