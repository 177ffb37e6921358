/*
 * Moshi adapter for the field-less FallbackAction. It skips every member of the incoming object
 * and writes an empty object.
 */
package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FallbackActionJsonAdapter(moshi: Moshi) : JsonAdapter<FallbackAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * Input such as {"y":[1]} still yields a plain FallbackAction, because each unknown member is
   * skipped, nested values included.
   */
  override fun fromJson(reader: JsonReader): FallbackAction {
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        else -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FallbackAction()
  }

  /**
   * A null value throws here, so callers must wrap the adapter with nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value: FallbackAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(FallbackAction)"
}
