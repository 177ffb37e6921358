/*
 * Logs any Throwable at error level under the "Debug" tag.
 */
package app.core

import app.log.BrimevioLog as SdkLog

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        SdkLog.e("Debug",error)
    }
}
