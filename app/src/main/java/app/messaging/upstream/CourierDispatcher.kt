/*
 * Sends one parcel through one courier via the sender's owner, and a CourierResultHandler reports
 * each emitted result back as it passes.
 */
package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.Observable
import io.reactivex.functions.Function

class CourierDispatcher(val sender: ParcelSender, val parcel: MessageParcel) : Function<OutboundCourier, Observable<UpstreamResult>> {
    override fun apply(courier: OutboundCourier): Observable<UpstreamResult> {
        return sender.owner.send(
            parcel,
            courier
        ).doOnNext(CourierResultHandler(this, courier))
    }
}
