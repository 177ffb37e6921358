package co.brimevio.plus.messaging

import app.core.api.AppComponent
import app.messaging.upstream.PayloadUpstreamMessage
import co.brimevio.plus.common.Duration
import co.brimevio.plus.internal.ComponentRegistry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okio.Buffer

/**
 * One message going upstream: its numeric type, its id and the time it was created. The message
 * body is written by [writeData]; in a parcel the body's fields sit next to "message_id" and
 * "time" in one JSON object (see [UpstreamMessageAdapter]).
 */
abstract class UpstreamMessage(
        val messageType: Int,
        val messageId: String,
        time: Duration
) {
    /** When the message was created; an adapter reading a message back may restore it. */
    @Transient
    @Volatile
    var time: Duration = time
        private set

    /** Same as [messageType]. */
    val typeId: Int get() = messageType

    /** Same as [time]. */
    val timestamp: Duration get() = time

    /** How long the message may wait in the queue before it expires; null for the default. */
    open val maxAge: Duration? get() = null

    /** Sets [time], e.g. to the time read back from the message's JSON. */
    fun updateTime(time: Duration) {
        this.time = time
    }

    /** Writes the message body, a JSON object. */
    abstract fun writeData(moshi: Moshi, jsonWriter: JsonWriter)

    /** The body as a JSON value (maps, lists, strings, numbers), as [writeData] writes it. */
    fun dataToJsonValue(moshi: Moshi): Any? {
        val buffer = Buffer()
        JsonWriter.of(buffer).use { writeData(moshi, it) }
        return moshi.adapter(Any::class.java).fromJson(buffer)
    }

    override fun toString() = "${javaClass.simpleName}[Id=$messageId Type=$messageType]"

    /**
     * Writes `{<body fields>, "message_id": …, "time": <epoch millis>}`; a body that writes
     * "message_id" or "time" itself keeps its own value, and a body that is not an object goes
     * under "data". Reading is not supported: persisted messages are read through
     * PersistedUpstreamMessageWrapper.
     */
    class UpstreamMessageAdapter(private val moshi: Moshi) : JsonAdapter<UpstreamMessage>() {
        override fun fromJson(reader: JsonReader): UpstreamMessage? =
                throw UnsupportedOperationException("UpstreamMessage Json parsing is not supported")

        override fun toJson(writer: JsonWriter, value: UpstreamMessage?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            val body = Buffer()
            JsonWriter.of(body).use { value.writeData(moshi, it) }
            val reader = JsonReader.of(body)
            val names = mutableSetOf<String>()
            writer.beginObject()
            // Values are copied as written, so numbers keep their form.
            when (reader.peek()) {
                JsonReader.Token.BEGIN_OBJECT -> {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val name = reader.nextName()
                        names.add(name)
                        writer.name(name)
                        copyValue(reader, writer)
                    }
                    reader.endObject()
                }
                JsonReader.Token.END_DOCUMENT -> Unit
                else -> {
                    names.add("data")
                    writer.name("data")
                    copyValue(reader, writer)
                }
            }
            if ("message_id" !in names) writer.name("message_id").value(value.messageId)
            if ("time" !in names) writer.name("time").value(value.time.inMillis())
            writer.endObject()
        }

        private fun copyValue(reader: JsonReader, writer: JsonWriter) {
            reader.nextSource().use { source -> writer.valueSink().use { it.writeAll(source) } }
        }

        override fun toString() = "UpstreamMessageAdapter"
    }

    companion object {
        /**
         * A frozen copy of [message]: same type, id and time, with the body serialized now, so
         * later changes to [message] do not change what is sent. Without a started SDK (no Moshi
         * to serialize with) the message itself is returned.
         */
        @JvmStatic
        fun obtain(message: UpstreamMessage): UpstreamMessage {
            val moshi = ComponentRegistry[AppComponent::class.java]?.moshiProvider?.moshi ?: return message
            return PayloadUpstreamMessage(message.messageType, message.messageId, message.time,
                    message.dataToJsonValue(moshi))
        }
    }
}
