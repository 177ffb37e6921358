package co.brimevio.plus.notification.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.concurrent.TimeUnit

/**
 * Tells the server that notification [originalMessageId] was clicked (its body, or button
 * [buttonId]) or dismissed; [publishTime] is when it was published, if known.
 */
class NotificationActionMessage(
    val originalMessageId: String,
    val action: ResponseAction,
    val buttonId: String?,
    val publishTime: Duration?
) : TypedUpstreamMessage<NotificationActionMessage>(TYPE, { Adapter() }) {

    enum class ResponseAction(val jsonName: String) {
        CLICKED("clicked"),
        DISMISSED("dismissed")
    }

    /** `{"orig_msg_id", "action", "btn_id", "pub_time" (epoch millis)}`. */
    class Adapter : JsonAdapter<NotificationActionMessage>() {
        override fun fromJson(reader: JsonReader): NotificationActionMessage {
            var id: String? = null
            var action = ResponseAction.CLICKED
            var buttonId: String? = null
            var publishTime: Duration? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "orig_msg_id" -> id = reader.nextString()
                    "action" -> reader.nextString().let { name -> action = ResponseAction.values().first { it.jsonName == name } }
                    "btn_id" -> buttonId = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.nextString()
                    "pub_time" -> publishTime = if (reader.peek() == JsonReader.Token.NULL) reader.nextNull()
                        else Duration(reader.nextLong(), TimeUnit.MILLISECONDS)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return NotificationActionMessage(id ?: throw com.squareup.moshi.JsonDataException("orig_msg_id missing"),
                action, buttonId, publishTime)
        }

        override fun toJson(writer: JsonWriter, value: NotificationActionMessage?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("orig_msg_id").value(value.originalMessageId)
            writer.name("action").value(value.action.jsonName)
            value.buttonId?.let { writer.name("btn_id").value(it) }
            value.publishTime?.let { writer.name("pub_time").value(it.inMillis()) }
            writer.endObject()
        }
    }

    companion object {
        /** Upstream message type of notification clicks and dismissals. */
        const val TYPE = 2
    }
}
