package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.functions.Function

/**
 * Maps the results from all couriers for one parcel to whether the parcel counts as sent.
 */
class ResultsMapper(private val sender: ParcelSender, private val parcel: MessageParcel)
    : Function<List<UpstreamResult>, Boolean> {
    override fun apply(results: List<UpstreamResult>): Boolean {
        // The owner is notified even when the parcel counts as failed. An empty result list
        // returns true because all() holds on empty.
        sender.owner.onParcelResults(parcel, results)

        // True if any courier returned an IdResult or every courier returned Ignored
        return results.any { it is UpstreamResult.IdResult } ||
                results.all { it is UpstreamResult.Ignored }
    }
}
