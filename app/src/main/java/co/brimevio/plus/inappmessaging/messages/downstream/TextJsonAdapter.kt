/*
 * Converts Text to and from JSON with Moshi, matching the five wire keys through an Options table
 * whose index order drives the when branches in fromJson. Reading starts each field at the same
 * default as the Text constructor, overwrites only fields whose key appears, skips unknown keys,
 * then builds Text once the object closes. Writing emits all five keys every time, handing each
 * value, null or not, to its delegate adapter.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import m.a.a.piam.layout.Alignment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class TextJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Text>() {
    /**
     * Key order here fixes the indices 0 to 4 matched in fromJson, so reordering it without
     * changing those branches would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("text",
            "size",
            "color",
            "dir",
            "bg_color")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "text")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "size")

    private val nullableAlignmentAdapter: JsonAdapter<Alignment?> =
            moshi.adapter<Alignment?>(Alignment::class.java, emptySet(), "direction")

    override fun fromJson(reader: JsonReader): Text {
        reader.beginObject()

        var text: String? = null
        var size: Int? = null
        var color: String? = null
        // Starts at LEFT like the constructor default, so a document without a "dir" key still
        // yields LEFT, e.g. {"text":"Hi"} gives text "Hi" and direction LEFT.
        var direction: Alignment? = Alignment.LEFT
        var backgroundColor: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> size = nullableIntAdapter.fromJson(reader)
                2 -> color = nullableStringAdapter.fromJson(reader)
                3 -> direction = nullableAlignmentAdapter.fromJson(reader)
                4 -> backgroundColor = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown names are skipped together with their value, which keeps the reader
                    // positioned on the next key and lets newer payloads with extra fields still
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Text(text, size, color, direction, backgroundColor)
    }

    override fun toJson(writer: JsonWriter, value: Text?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.size)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.color)
        writer.name("dir")
        nullableAlignmentAdapter.toJson(writer, value.direction)
        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Text)"
}
