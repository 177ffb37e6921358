/*
 * Logs the smallest of the given backoffs in seconds. It then schedules an upstream send after the
 * delay fixed at construction.
 */
package app.messaging.local

import app.utils.toDuration
import app.log.BrimevioLog

class RetryScheduleAction(
    val upstreamManager: UpstreamManager,
    val delay: Long
) : (List<Long>) -> Unit {
    override fun invoke(backOffs: List<Long>) {
        val backOffSecs = backOffs.min()
        BrimevioLog.debug(
            "Messaging", "Scheduling upstream sender to send failed messages in " + backOffSecs + " seconds"
        )

        upstreamManager.sendUpstream(delay = toDuration(delay))
    }
}
