/*
 * Parses and writes a CancelPiamMessage as a JSON object whose single required "id" string becomes
 * the message id. A missing or null id raises JsonDataException naming the reader path, and
 * unrecognized keys are skipped with their values.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CancelPiamMessageJsonAdapter(moshi: Moshi) : JsonAdapter<CancelPiamMessage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun fromJson(reader: JsonReader): CancelPiamMessage {
        // Stays null until a non-null "id" string is read, so a null after the loop means the key
        // never appeared.
        var messageId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageId = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CancelPiamMessage(
            id = messageId ?: throw JsonDataException("Required property 'id' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CancelPiamMessage?) {
        // Writing rejects a null message outright; wrap the adapter with nullSafe() to serialize
        // null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The key is always written, since id cannot be null.
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "CancelPiamMessage" + ")"
}
