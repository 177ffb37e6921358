/*
 * Forwards each courier result to the owner's onResult, along with the dispatcher's parcel and
 * this courier.
 */
package app.messaging.upstream

import io.reactivex.functions.Consumer

class CourierResultHandler(private val parent: CourierDispatcher, private val courier: OutboundCourier) : Consumer<UpstreamResult> {

    override fun accept(result: UpstreamResult) {
        parent.sender.owner.onResult(parent.parcel, courier, result)
    }
}
