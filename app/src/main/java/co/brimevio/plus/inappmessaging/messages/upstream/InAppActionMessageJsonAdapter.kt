/*
 * Reads and writes InAppActionMessage, whose action enum and optional button id sit beside the
 * time it inherits from its base. fromJson keeps each value in a local, rejects explicit nulls for
 * orig_msg_id, action and time, accepts null for btn_id, and records whether btn_id appeared at
 * all. Once the object closes it requires the id and action, settles the button id, then passes
 * the parsed time, or the object's current time if none was given, to updateTime. toJson always
 * writes all four keys in a fixed order.
 */
package co.brimevio.plus.inappmessaging.messages.upstream

import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InAppActionMessageJsonAdapter(moshi: Moshi) : JsonAdapter<InAppActionMessage>() {
    /**
     * Indices 0 to 3 in fromJson follow this key order, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orig_msg_id",
            "action",
            "btn_id",
            "time")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "originalMessageId")

    private val inAppResponseActionAdapter: JsonAdapter<InAppActionMessage.InAppResponseAction> =
            moshi.adapter<InAppActionMessage.InAppResponseAction>(InAppActionMessage.InAppResponseAction::class.java, emptySet(), "action")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "responseButtonId")

    private val timeAdapter: JsonAdapter<Duration> =
            moshi.adapter<Duration>(Duration::class.java, emptySet(), "time")


    override fun fromJson(reader: JsonReader): InAppActionMessage {
        var originalMessageId: String? = null
        var action: InAppActionMessage.InAppResponseAction? = null
        var responseButtonId: Int? = null
        // Absent btn_id and explicit null both leave responseButtonId null, so this flag is the
        // only record of whether the key appeared.
        var responseButtonIdSet = false
        var time: Duration? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> originalMessageId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'originalMessageId' was null at ${reader.path}")
                1 -> action = inAppResponseActionAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'action' was null at ${reader.path}")
                2 -> {
                    // No null check here, unlike the other keys, because the button id is optional
                    // in the constructor.
                    responseButtonId = nullableIntAdapter.fromJson(reader)
                    responseButtonIdSet = true
                }
                3 -> time = timeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'time' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Tracing the button id: "btn_id":3 passes takeIf and yields 3; when the key is absent or
        // null, takeIf gives null and the elvis builds a temporary message with null, whose
        // responseButtonId is read back, so the result is null.
        return InAppActionMessage(
                originalMessageId
                        ?: throw JsonDataException("Required property 'originalMessageId' missing at ${reader.path}"),
                action
                        ?: throw JsonDataException("Required property 'action' missing at ${reader.path}"),
                // Without "btn_id" in the JSON the constructor's own value is used
                responseButtonId.takeIf { responseButtonIdSet }
                        ?: InAppActionMessage(
                                originalMessageId,
                                action,
                                null).responseButtonId
        ).apply {
            // this.time is the time the new message already holds, so a payload without "time"
            // keeps it, while a given time replaces it.
            updateTime(time ?: this.time)
        }
    }

    override fun toJson(writer: JsonWriter, value: InAppActionMessage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orig_msg_id")
        stringAdapter.toJson(writer, value.originalMessageId)
        writer.name("action")
        inAppResponseActionAdapter.toJson(writer, value.action)
        writer.name("btn_id")
        // btn_id is written even when the message has no button, handing null to the nullable
        // adapter instead of omitting the key.
        nullableIntAdapter.toJson(writer, value.responseButtonId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InAppActionMessage)"
}
