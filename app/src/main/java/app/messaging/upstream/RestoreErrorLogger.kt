/*
 * Logs a failed restore of upstream messages under the Messaging tag, wrapping the cause in a
 * MessageRestoreException.
 */
package app.messaging.upstream

import app.log.BrimevioLog as Logger
import co.brimevio.plus.messaging.MessageRestoreException

internal object RestoreErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.errorThrowableOnly("Messaging",
                MessageRestoreException("Restoring upstream messages failed",
                        it))
    }

}
