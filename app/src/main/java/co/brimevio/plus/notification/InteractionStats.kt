/*
 * Records when a notification was published and clicked, with a hand-written JSON adapter. Times
 * are epoch milliseconds; an absent time is left out on write and read back as null.
 */
package co.brimevio.plus.notification

import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.concurrent.TimeUnit

/** When notification [messageId] was published and clicked (epoch times), if known. */
data class InteractionStats(
    val messageId: String,
    val publishTime: Duration? = null,
    val clickTime: Duration? = null
) {
    /** `{"id", "publish", "click"}` with the times in epoch millis. */
    class Adapter : JsonAdapter<InteractionStats>() {
        /**
         * Reads fields in any order and skips unknown ones; a missing id leaves an empty string.
         */
        override fun fromJson(reader: JsonReader): InteractionStats {
            var id = ""
            var publish: Duration? = null
            var click: Duration? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "id" -> id = reader.nextString()
                    "publish" -> publish = readTime(reader)
                    "click" -> click = readTime(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return InteractionStats(id, publish, click)
        }

        override fun toJson(writer: JsonWriter, value: InteractionStats?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("id").value(value.messageId)
            // Null times are left out, e.g. a published but unclicked message gives
            // {"id":"m1","publish":1000}.
            value.publishTime?.let { writer.name("publish").value(it.inMillis()) }
            value.clickTime?.let { writer.name("click").value(it.inMillis()) }
            writer.endObject()
        }

        /**
         * Checks for a JSON null first, since nextLong cannot read one.
         */
        private fun readTime(reader: JsonReader): Duration? =
            if (reader.peek() == JsonReader.Token.NULL) reader.nextNull()
            else Duration(reader.nextLong(), TimeUnit.MILLISECONDS)
    }
}
