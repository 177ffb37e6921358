/*
 * Passes only signals whose priority is BUFFER or WHENEVER, which feeds the store-checked send
 * pipeline.
 */
package app.messaging.local

import io.reactivex.functions.Predicate

object BufferedPriorityFilter : Predicate<UpstreamManager.UpstreamSignal> {
    override fun test(signal: UpstreamManager.UpstreamSignal): Boolean {
        return signal.sendPriority == SendPriority.BUFFER || signal.sendPriority == SendPriority.WHENEVER
    }
}
