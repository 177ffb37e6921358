package app.messaging.local

import io.reactivex.functions.Predicate

/** Passes only IMMEDIATE signals, the ones UpstreamManager sends at once. */
object ImmediatePriorityMapper : Predicate<UpstreamManager.UpstreamSignal> {
    override fun test(signal: UpstreamManager.UpstreamSignal): Boolean = signal.sendPriority == SendPriority.IMMEDIATE
}
