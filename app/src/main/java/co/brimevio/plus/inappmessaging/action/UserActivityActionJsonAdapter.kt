/*
 * Reads and writes a UserActivityAction as a JSON object. The "brimevio_activity_extra" key fills
 * activityExtra and the "action_data" key fills activityClassName. The extra may be absent or
 * null, but the class name must be present and non-null, or parsing fails with a
 * JsonDataException; unknown keys are skipped.
 */
package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UserActivityActionJsonAdapter(moshi: Moshi) : JsonAdapter<UserActivityAction>() {
    /**
     * The index order here must match the when branches below: 0 is "brimevio_activity_extra" and 1
     * is "action_data".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brimevio_activity_extra",
        "action_data")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "activityExtra")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "activityClassName")

    override fun fromJson(reader: JsonReader): UserActivityAction {
        var activityExtra: String? = null
        var activityClassName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> activityExtra = nullableStringAdapter.fromJson(reader)
                // An explicit null under "action_data" fails at once with the reader path; if the
                // key repeats, the last value read wins.
                1 -> activityClassName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'activityClassName' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserActivityAction(
            activityExtra = activityExtra,
            activityClassName = activityClassName ?: throw JsonDataException(
                "Required property 'activityClassName' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: UserActivityAction?) {
        // This method writes only non-null values; callers needing null must wrap the adapter with
        // nullSafe(), which emits JSON null instead of reaching this check.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brimevio_activity_extra")
        nullableStringAdapter.toJson(writer, value.activityExtra)
        writer.name("action_data")
        stringAdapter.toJson(writer, value.activityClassName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "UserActivityAction" + ")"
}
