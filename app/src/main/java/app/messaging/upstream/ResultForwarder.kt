package app.messaging.upstream

import app.messaging.local.SendPriority as SendResult
import app.messaging.local.UpstreamManager

/**
 * Forwards send results back to the UpstreamManager as upstream signals.
 */
internal class ResultForwarder(private val owner: UpstreamManager) : (SendResult) -> Unit {
    /**
     * Every forwarded result is flagged true when pushed into the owner's upstreamSignals.
     */
    override fun invoke(result: SendResult) {
        owner.upstreamSignals.accept(UpstreamManager.UpstreamSignal(result, true))
    }
}
