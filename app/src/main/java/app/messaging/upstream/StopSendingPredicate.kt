package app.messaging.upstream

import io.reactivex.functions.Predicate

/** True once a courier has taken the parcel, so no further courier is tried. */
object StopSendingPredicate : Predicate<UpstreamResult> {
    override fun test(result: UpstreamResult): Boolean = result is UpstreamResult.IdResult
}
