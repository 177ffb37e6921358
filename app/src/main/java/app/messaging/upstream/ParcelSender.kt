/*
 * Turns a parcel into one success flag by dispatching it to the coordinator's couriers.
 */
package app.messaging.upstream

import app.log.BrimevioLog
import app.messaging.local.MessageParcel
import io.reactivex.Single
import io.reactivex.functions.Function

class ParcelSender(val owner: UpstreamSender) : Function<MessageParcel, Single<Boolean>> {

    override fun apply(parcel: MessageParcel): Single<Boolean> {
        // An empty parcel counts as sent, so nothing is dispatched for it.
        if (parcel.messages.isEmpty()) {
            BrimevioLog.logger.warn("Messaging", "Attempting to send empty parcel, ignoring parcel")
            return Single.just(true)
        }

        // Courier results are taken until StopSendingPredicate matches one, and the collected list
        // is then mapped to the flag.
        return owner.coordinator.outboundCouriers
                .flatMap(CourierDispatcher(this, parcel))
                .takeUntil(StopSendingPredicate)
                .toList()
                .map(ResultsMapper(sender = this, parcel = parcel))
    }
}
