/*
 * Moshi adapter for the field-less DismissAction. It skips every member of the incoming object and
 * writes an empty object.
 */
package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DismissActionJsonAdapter(moshi: Moshi) : JsonAdapter<DismissAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of()

  /**
   * Input such as {"x":1} still yields a plain DismissAction, because unknown names and their
   * values are skipped.
   */
  override fun fromJson(reader: JsonReader): DismissAction {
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
    return DismissAction()
  }

  /**
   * A null value throws here, so callers must wrap the adapter with nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value: DismissAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(DismissAction)"
}
