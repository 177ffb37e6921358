package app.messaging.local

import app.log.BrimevioLog

/** Sends the halves of split parcels right away. */
class ParcelSplitRetryAction(private val upstreamManager: UpstreamManager) : () -> Unit {
    override fun invoke() {
        BrimevioLog.logger.debug("Messaging", "Scheduling upstream sender to send split parcels")
        upstreamManager.sendUpstream()
    }
}
