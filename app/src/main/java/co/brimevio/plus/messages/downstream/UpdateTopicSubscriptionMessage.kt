/*
 * Carries a downstream topics update: the FCM topics to subscribe to and unsubscribe from, either
 * list empty when missing.
 */
package co.brimevio.plus.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.messages.CoreMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/** FCM topics to subscribe the device to and to unsubscribe it from. */
class UpdateTopicSubscriptionMessage(
        @Json(name = "subscribe_to") val subscribeTo: List<String> = emptyList(),
        @Json(name = "unsubscribe_from") val unsubscribeFrom: List<String> = emptyList()
) {
    /**
     * Ties type code UPDATE_TOPICS to a reflective adapter for this class.
     */
    class Parser : TypedAdapterHolder<UpdateTopicSubscriptionMessage>(CoreMessageTypes.UPDATE_TOPICS,
            { ReflectiveJsonAdapter(it, UpdateTopicSubscriptionMessage::class.java) })
}
