package app.messaging.local

import io.reactivex.functions.Predicate

/** Passes only WHENEVER signals, the ones UpstreamManager sends after a 3 minute debounce. */
object WheneverPriorityMapper : Predicate<UpstreamManager.UpstreamSignal> {
    override fun test(signal: UpstreamManager.UpstreamSignal): Boolean = signal.sendPriority == SendPriority.WHENEVER
}
