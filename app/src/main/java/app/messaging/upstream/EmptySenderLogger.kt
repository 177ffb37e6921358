/*
 * Logs the outcome of the pending-message check: true is traced as messages being unavailable and
 * a reschedule, and false becomes a debug entry, built field by field, saying the sender ran for
 * no reason.
 */
package app.messaging.upstream

import app.log.LogLevel
import app.log.BrimevioLog
import io.reactivex.functions.Consumer

object EmptySenderLogger : Consumer<Boolean> {
    override fun accept(bool: Boolean) {
        if (bool)
            BrimevioLog.logger.trace("Messaging", "Upstream Sender is run but messages are not available. " +
                    "Rescheduling to wait for pending messages.")
        else {
            val logger = BrimevioLog.logger
            val entry = logger.newLogEntry()
            entry.withMessage("Upstream Sender was run for apparently no reason")
            entry.withTag("Messaging")
            entry.withLevel(LogLevel.DEBUG)
            logger.log(entry)
        }
    }
}
