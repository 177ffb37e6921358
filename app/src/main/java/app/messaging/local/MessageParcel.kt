/*
 * Writes a parcel's upstream messages as JSON fields, one per message type and named "t" plus the
 * type id. A "types" array follows, listing those names in write order. Type 10 is written as one
 * object holding its newest message, and every other type as an array. The nested adapter wraps
 * this in an object and refuses to read JSON back.
 */
package app.messaging.local

import co.brimevio.plus.messaging.UpstreamMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

open class MessageParcel(
        val parcelId: String,
        val messages: Collection<UpstreamMessage>
) {

    open fun toJson(moshi: Moshi, writer: JsonWriter) {
        val messagesAdapter: JsonAdapter<List<UpstreamMessage>> = moshi.adapter(
                Types.newParameterizedType(
                        List::class.java, UpstreamMessage::class.java
                )
        )

        // groupBy keeps first-seen order, so messages of types 3, 10, 3 give the fields t3 then
        // t10.
        val messagesByType = messages.groupBy { it.typeId }

        val typeWriteOrder = messagesByType.mapKeys { "t${it.key}" }

        for ((typeName, typeMessages) in typeWriteOrder) {
            writer.name(typeName)

            val adapter = moshi.adapter(UpstreamMessage::class.java)

            // For type 10 only the most recent message is written
            if (typeName == "t10" && typeMessages.isNotEmpty()) {
                // maxBy picks the latest timestamp, and on a tie the first such message.
                adapter.toJson(writer, typeMessages.maxBy { it.timestamp.inMillis() })
            } else {
                messagesAdapter.toJson(writer, typeMessages)
            }
        }

        val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(
                Types.newParameterizedType(
                        List::class.java, String::class.java
                )
        )
        writer.name("types")
        // The names match the fields written above, in the same order.
        stringListAdapter.toJson(writer, typeWriteOrder.keys.toList())
    }

    open class MessageParcelAdapter(val moshi: Moshi) : JsonAdapter<MessageParcel?>() {
        override fun fromJson(reader: JsonReader?): MessageParcel? =
                throw NotImplementedError("UpstreamParcel Json parsing is not supported")

        override fun toJson(writer: JsonWriter?, messageParcel: MessageParcel?) {
            if (writer != null) {
                writer.beginObject()
                // A null parcel still produces an empty object.
                messageParcel?.toJson(moshi, writer)
                writer.endObject()
            }
        }
    }
}
