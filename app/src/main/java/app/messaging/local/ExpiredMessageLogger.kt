/*
 * Traces each expired queued message with its id, type and time in store, then disposes it.
 */
package app.messaging.local

import co.brimevio.plus.common.Duration
import app.log.BrimevioLog as AppLog
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object ExpiredMessageLogger : Consumer<List<QueuedMessage>>
{
    override fun accept(t: List<QueuedMessage>) {
        t.forEach {
            // Time in store is the current time minus the message timestamp, both as Durations.
            AppLog.logger.trace(
                    "Messaging", "Upstream message has expired, disposing message",
                    "Id" to it.id,
                    "Type" to it.message.typeId,
                    "Time In Store" to (Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS) - it.message.timestamp)
            )
            // Disposal follows logging so the fields read above are still intact.
            it.dispose()
        }
    }
}
