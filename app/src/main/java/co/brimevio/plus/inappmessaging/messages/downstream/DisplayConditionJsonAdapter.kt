/*
 * Converts DisplayCondition to and from JSON by hand, reading the five snake_case keys into locals
 * and then copying them onto a default-constructed instance. Per-field "set" flags tell an absent
 * key from an explicit null, so only keys actually present override the data class defaults.
 * time_gap is the one non-null field: a null value throws, while a missing key falls back to the
 * default 0. Unknown keys are skipped, and serialization always writes all five names.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

internal class DisplayConditionJsonAdapter(moshi: Moshi) : JsonAdapter<DisplayCondition>() {
    private val options: JsonReader.Options = JsonReader.Options.of("event", "start_time",
        "end_time", "count", "time_gap")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "event")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(),
        "startTime")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null for "count" decodes to null
     * instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    /**
     * Int::class.java is the primitive int type, whose adapter does not accept null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "timeGap")

    override fun fromJson(reader: JsonReader): DisplayCondition {
        var event: String? = null
        var startTime: Date? = null
        var endTime: Date? = null
        var count: Int? = null
        // timeGap has no set flag: null after the loop can only mean the key was missing, because
        // a present null throws below.
        var timeGap: Int? = null
        var eventSet = false
        var startTimeSet = false
        var endTimeSet = false
        var countSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    event = nullableStringAdapter.fromJson(reader)
                    eventSet = true
                }
                1 -> {
                    startTime = nullableDateAdapter.fromJson(reader)
                    startTimeSet = true
                }
                2 -> {
                    endTime = nullableDateAdapter.fromJson(reader)
                    endTimeSet = true
                }
                3 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    countSet = true
                }
                4 -> {
                    timeGap = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'timeGap' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every constructor parameter has a default, so this yields null event, times and count
        // and a timeGap of 0; copy replaces only the fields seen. For example,
        // {"count":3,"time_gap":60} gives event null, count 3 and timeGap 60, while {} gives
        // timeGap 0.
        val defaults = DisplayCondition()
        return defaults.copy(
            event = if (eventSet) event else defaults.event,
            startTime = if (startTimeSet) startTime else defaults.startTime,
            endTime = if (endTimeSet) endTime else defaults.endTime,
            count = if (countSet) count else defaults.count,
            timeGap = timeGap ?: defaults.timeGap
        )
    }

    override fun toJson(writer: JsonWriter, value: DisplayCondition?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        nullableStringAdapter.toJson(writer, value.event)
        writer.name("start_time")
        nullableDateAdapter.toJson(writer, value.startTime)
        writer.name("end_time")
        nullableDateAdapter.toJson(writer, value.endTime)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("time_gap")
        intAdapter.toJson(writer, value.timeGap)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "DisplayCondition" + ")"
}
