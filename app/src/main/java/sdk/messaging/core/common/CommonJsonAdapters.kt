/*
 * Moshi adapters that read and write Duration and Date as a bare JSON number of milliseconds, with
 * JSON null mapped to Kotlin null in both directions. The factory hands these adapters to Moshi
 * only when the requested type is exactly Duration or Date and carries no qualifier annotation.
 * Subclasses, other types and annotated uses get null, so other factories handle them.
 */
package sdk.messaging.core.common

import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * JSON adapters for the SDK's common value types. [Duration] and [Date] are written as a number
 * of milliseconds.
 */
object CommonJsonAdapters {

    object DurationAdapter : JsonAdapter<Duration>() {
        override fun fromJson(reader: JsonReader): Duration? {
            // A JSON null is consumed by nextNull, which returns null, so the field reads back as
            // null rather than as a zero duration.
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
            // The number must fit a whole long: nextLong rejects a fractional value such as 1.5
            // instead of rounding it.
            return Duration(reader.nextLong(), TimeUnit.MILLISECONDS)
        }

        override fun toJson(writer: JsonWriter, value: Duration?) {
            if (value == null) writer.nullValue() else writer.value(value.inMillis())
        }
    }

    object DateMillisAdapter : JsonAdapter<Date>() {
        override fun fromJson(reader: JsonReader): Date? {
            if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
            return Date(reader.nextLong())
        }

        override fun toJson(writer: JsonWriter, value: Date?) {
            if (value == null) writer.nullValue() else writer.value(value.time)
        }
    }

    /** Serves [DurationAdapter] and [DateMillisAdapter] for unannotated uses of their types. */
    val factory: JsonAdapter.Factory = object : JsonAdapter.Factory {
        override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
            // Any qualifier annotation makes this factory decline, so an adapter registered for
            // that qualifier handles the field instead.
            if (annotations.isNotEmpty()) return null
            return when (type) {
                Duration::class.java -> DurationAdapter
                Date::class.java -> DateMillisAdapter
                else -> null
            }
        }
    }
}
