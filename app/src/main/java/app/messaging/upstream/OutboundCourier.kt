package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.Completable

/**
 * Sends message parcels.
 */
interface OutboundCourier {
    /**
     * Identifier of this sender.
     */
    fun getId(): String

    /**
     * Sends the specified parcel.
     *
     * @param parcel The parcel to send.
     */
    fun send(parcel: MessageParcel): Completable
}
