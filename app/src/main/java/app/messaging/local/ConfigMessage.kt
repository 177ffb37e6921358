package app.messaging.local

import app.messaging.upstream.RawDownstreamMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * A downstream parcel: `{"message_id": …, "t<type>": <message or list of messages>, …}`. FCM
 * data values are strings, so a message value may also be the message's JSON as a string.
 * [messages] holds every contained message, in key order.
 */
class ConfigMessage(
        val messageId: String,
        val messages: List<RawDownstreamMessage>
) {
    /**
     * Reads a parcel into a [ConfigMessage]; a message that carries its own "message_id" keeps
     * it, the others take the parcel's id. Writing gives the same layout with lists.
     */
    class ConfigMessageAdapter(moshi: Moshi) : JsonAdapter<ConfigMessage>() {
        private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

        override fun fromJson(reader: JsonReader): ConfigMessage? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
            return parse(reader.readJsonValue())
        }

        private fun parse(value: Any?): ConfigMessage {
            val parcel = value as? Map<*, *> ?: throw JsonDataException("Parcel is not a JSON object")
            val parcelId = parcel[KEY_MESSAGE_ID]?.toString()
                    ?: throw JsonDataException("Parcel has no $KEY_MESSAGE_ID")
            val messages = mutableListOf<RawDownstreamMessage>()
            for ((key, raw) in parcel) {
                val type = TYPE_KEY.matchEntire(key.toString())?.groupValues?.get(1)?.toIntOrNull() ?: continue
                when (val content = if (raw is String) parseString(key.toString(), raw) else raw) {
                    is List<*> -> content.filterNotNull().forEach { messages.add(rawMessage(parcelId, type, it)) }
                    null -> Unit
                    else -> messages.add(rawMessage(parcelId, type, content))
                }
            }
            return ConfigMessage(parcelId, messages)
        }

        override fun toJson(writer: JsonWriter, value: ConfigMessage?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name(KEY_MESSAGE_ID).value(value.messageId)
            for ((type, messages) in value.messages.groupBy { it.type }) {
                writer.name("t$type")
                anyAdapter.toJson(writer, messages.map { it.rawData })
            }
            writer.endObject()
        }

        private fun parseString(key: String, raw: String): Any? = try {
            anyAdapter.fromJson(raw)
        } catch (e: Exception) {
            throw JsonDataException("Value of $key is not valid JSON", e)
        }

        private fun rawMessage(parcelId: String, type: Int, data: Any): RawDownstreamMessage {
            val ownId = (data as? Map<*, *>)?.get(KEY_MESSAGE_ID)?.toString()
            return RawDownstreamMessage(ownId ?: parcelId, type, data)
        }

        override fun toString() = "ConfigMessageAdapter"
    }

    companion object {
        const val KEY_MESSAGE_ID = "message_id"
        private val TYPE_KEY = Regex("t(\\d+)")
    }
}
