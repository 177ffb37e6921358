package app.messaging.local

import io.reactivex.functions.Predicate

/** Passes only SOON signals, the ones UpstreamManager sends after a 2 second debounce. */
object ThrottledPriorityMapper : Predicate<UpstreamManager.UpstreamSignal> {
    override fun test(signal: UpstreamManager.UpstreamSignal): Boolean = signal.sendPriority == SendPriority.SOON
}
