/*
 * Warns with the count of expired messages and stays silent when the list is empty.
 */
package app.messaging.local

import app.log.BrimevioLog as AppLog
import io.reactivex.functions.Consumer

object ExpiredParcelLogger : Consumer<MutableList<Any?>>
{
    override fun accept(t: MutableList<Any?>) {
        if (t.isNotEmpty()) {
            AppLog.logger.warn("Messaging", "${t.size} messages have been expired")
        }
    }
}
