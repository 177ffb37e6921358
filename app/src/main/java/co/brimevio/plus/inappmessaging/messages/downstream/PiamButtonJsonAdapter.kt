/*
 * Converts a PiamButton to and from a JSON object with the short keys action, text, color, bg, dir
 * and size. Each field goes through a delegate adapter fetched once from the Moshi in the
 * constructor and shared by both directions. fromJson collects values into locals, builds a
 * PiamButton from the three string fields, then copies in action, direction and size so that keys
 * missing from the JSON keep the class defaults. toJson writes all six keys in a fixed order.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import app.component.cache.MessageReceiver
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import m.a.a.piam.layout.Alignment

class PiamButtonJsonAdapter(moshi: Moshi) : JsonAdapter<PiamButton>() {
    /**
     * selectName returns the position of the matched key in this list, and fromJson's when
     * branches 0 to 5 rely on that order, so reordering these names means reordering the branches.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of(
                    "action",
                    "text",
                    "color",
                    "bg",
                    "dir",
                    "size")
    /**
     * The action is non-nullable: a JSON null for it throws in fromJson, while a missing key falls
     * back to the button's default.
     */
    val actionAdapter: JsonAdapter<MessageReceiver> = moshi.adapter(MessageReceiver::class.java, emptySet(), "action")

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")
    val nullableAlignmentAdapter: JsonAdapter<Alignment?> = moshi.adapter(Alignment::class.java, emptySet(), "textDirection")
    /**
     * javaObjectType asks for the boxed Integer type so that a null size can be read and written.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "textSize")

    override fun toString(): String = "GeneratedJsonAdapter(PiamButton)"

    override fun fromJson(reader: JsonReader): PiamButton {
        var text: String? = null
        var textColor: String? = null
        var backgroundColor: String? = null
        var textDirection: Alignment? = null
        var textSize: Int? = null
        var action: MessageReceiver? = null

        // Remember which nullable properties were present so absent ones keep their defaults
        var dirSet = false
        var textSizeSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the payload
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> action = actionAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'action' was null at ${reader.path}")
                // A missing text and a JSON null text both reach the constructor as null, so the
                // three string fields need no presence flag.
                1 -> text = nullableStringAdapter.fromJson(reader)

                2 -> textColor = nullableStringAdapter.fromJson(reader)

                3 -> backgroundColor = nullableStringAdapter.fromJson(reader)

                // The flag tells an explicit null from a missing key: {"dir": null} gives a null
                // direction, while no dir key keeps button.textDirection.
                4 -> {
                    textDirection = nullableAlignmentAdapter.fromJson(reader)
                    dirSet = true
                }
                5 -> {
                    textSize = nullableIntAdapter.fromJson(reader)
                    textSizeSet = true
                }
            }
        }
        reader.endObject()


        // Only the three strings are passed, so action, textDirection and textSize start at the
        // class defaults.
        val button = PiamButton(
                text = text,
                textColor = textColor,
                backgroundColor = backgroundColor
        )

        // For example, {"text":"OK","size":14} keeps the default action and direction and sets
        // textSize to 14.
        return button.copy(
                action = action ?: button.action,
                textDirection = if (dirSet) textDirection else button.textDirection,
                textSize = if (textSizeSet) textSize else button.textSize
        )
    }

    override fun toJson(writer: JsonWriter, value: PiamButton?) {
        // A null value is rejected rather than written; callers that need nulls wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("dir")
        nullableAlignmentAdapter.toJson(writer, value.textDirection)
        writer.name("size")
        nullableIntAdapter.toJson(writer, value.textSize)
        writer.endObject()
    }
}
