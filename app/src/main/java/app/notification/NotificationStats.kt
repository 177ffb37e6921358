/*
 * Counts, for one message, how often each build step ran and each error occurred, and converts
 * these counts to and from JSON with Moshi. The nested adapter hands each map to a Moshi map
 * adapter keyed by the enum, so the keys are the enums' JSON names. Reading adds both maps into a
 * new instance. Writing always emits both fields, even when a map is empty.
 */
package app.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** How often each build step ran and each error occurred for one message. */
class NotificationStats(
    val errorCounts: MutableMap<NotificationErrorCode, Int> = mutableMapOf(),
    val stepCounts: MutableMap<NotificationStep, Int> = mutableMapOf()
) {
    /** JSON form: `{"errors": {<error>: n}, "steps": {<step>: n}}` with the enums' JSON names. */
    class Adapter(moshi: Moshi) : JsonAdapter<NotificationStats>() {
        /**
         * Integer::class.java gives the boxed value type for the map's values.
         */
        private val errorsAdapter: JsonAdapter<Map<NotificationErrorCode, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationErrorCode::class.java, Integer::class.java))
        private val stepsAdapter: JsonAdapter<Map<NotificationStep, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationStep::class.java, Integer::class.java))

        override fun fromJson(reader: JsonReader): NotificationStats {
            val stats = NotificationStats()
            reader.beginObject()
            while (reader.hasNext()) {
                // Unknown names are skipped, so extra fields do not fail the read. A missing
                // "errors" or "steps" leaves that map empty.
                when (reader.nextName()) {
                    "errors" -> errorsAdapter.fromJson(reader)?.let { stats.errorCounts.putAll(it) }
                    "steps" -> stepsAdapter.fromJson(reader)?.let { stats.stepCounts.putAll(it) }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return stats
        }

        override fun toJson(writer: JsonWriter, value: NotificationStats?) {
            // A null stats value is written as JSON null instead of an object.
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("errors")
            errorsAdapter.toJson(writer, value.errorCounts)
            writer.name("steps")
            stepsAdapter.toJson(writer, value.stepCounts)
            writer.endObject()
        }
    }
}
