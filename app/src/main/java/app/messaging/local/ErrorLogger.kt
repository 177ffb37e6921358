/*
 * Logs any throwable from a messaging stream under the Messaging tag without rethrowing it.
 */
package app.messaging.local

import app.log.BrimevioLog as AppLog
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable>
{
    override fun accept(t: Throwable) {
        AppLog.logger.errorThrowableOnly("Messaging", t)
    }

}
