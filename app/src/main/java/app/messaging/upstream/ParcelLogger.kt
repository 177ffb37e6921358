/*
 * Before a parcel is sent, logs it as JSON through the owner's adapter, adding the serialized
 * length and the parcel id as data.
 */
package app.messaging.upstream

import app.log.BrimevioLog
import app.messaging.local.MessageParcel
import io.reactivex.functions.Consumer

class ParcelLogger(private val owner: UpstreamSender) : Consumer<MessageParcel> {
    override fun accept(parcel: MessageParcel) {
        val serialized = owner.adapter.toJson(parcel)
        BrimevioLog.logger.debug("Messaging", "Sending parcel", Pair("Parcel", serialized),
                Pair("Size", serialized.length),
                Pair("Id", parcel.parcelId))
    }
}
