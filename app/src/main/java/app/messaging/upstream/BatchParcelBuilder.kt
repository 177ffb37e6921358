package app.messaging.upstream

import app.sdk.core.common.StringUtils
import app.messaging.local.MessageParcel
import co.brimevio.plus.messaging.UpstreamMessage
import io.reactivex.functions.Function

internal object BatchParcelBuilder : Function<List<UpstreamMessage>, MessageParcel> {
    override fun apply(messages: List<UpstreamMessage>): MessageParcel {
        // Parcel id: padding up to 16 characters, then '#', then the message count in hex
        val parcelId = messages.size.toString(16)
                .let { "${StringUtils.leftPad(16 - it.length)}#${it}" }
        return MessageParcel(parcelId, messages)
    }
}
