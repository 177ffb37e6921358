/*
 * Reads and writes ImpressionMessage, including a "time" key that maps to the time the class
 * inherits from its base rather than to a constructor parameter. fromJson gathers the three keys
 * into locals, rejects explicit nulls for any of them, and requires orig_msg_id and
 * impression_count to be present. After building the message it calls updateTime with the parsed
 * time, or with the object's current time when the key was absent. toJson writes all three keys,
 * time included, so output read back restores the time.
 */
package co.brimevio.plus.inappmessaging.messages.upstream

import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ImpressionMessageJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ImpressionMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("orig_msg_id",
            "impression_count",
            "time")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "originalMessageId")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "impressionCount")

    private val timeAdapter: JsonAdapter<Duration> =
            moshi.adapter<Duration>(Duration::class.java, emptySet(), "time")

    override fun fromJson(reader: JsonReader): ImpressionMessage {
        var originalMessageId: String? = null
        var impressionCount: Int? = null
        var timeValue: Duration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once, whereas a missing key is an
                // error only for the two constructor fields and is caught after the loop.
                0 -> originalMessageId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'originalMessageId' was null at ${reader.path}")
                1 -> impressionCount = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'impressionCount' was null at ${reader.path}")
                2 -> timeValue = timeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence of the required fields is checked only after endObject, so an object missing
        // one is fully consumed before the exception is thrown.
        return ImpressionMessage(
                originalMessageId
                        ?: throw JsonDataException("Required property 'originalMessageId' missing at ${reader.path}"),
                impressionCount
                        ?: throw JsonDataException("Required property 'impressionCount' missing at ${reader.path}")
        ).apply {
            // Without a "time" key the message's own current time is passed back, e.g.
            // {"orig_msg_id":"a","impression_count":2} yields count 2 and the time it had at
            // construction.
            updateTime(timeValue ?: time)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImpressionMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orig_msg_id")
        stringAdapter.toJson(writer, value.originalMessageId)
        writer.name("impression_count")
        intAdapter.toJson(writer, value.impressionCount)
        writer.name("time")
        // Time is written from the base property even though the constructor does not take it,
        // matching how fromJson applies it through updateTime.
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ImpressionMessage)"
}
