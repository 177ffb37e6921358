/*
 * Reads and writes a PiamMessage as a JSON object keyed by the fourteen names in options. Delegate
 * adapters are fetched from the Moshi once at construction and reused in both directions. fromJson
 * gathers each key into a local and requires only type. It then builds a PiamMessage from type
 * alone so the class defaults apply, and copies in what was read. Non-null fields fall back to
 * their defaults when absent, while nullable fields use a presence flag so that an explicit JSON
 * null replaces the default. toJson writes every property under the same keys.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import app.component.cache.MessageReceiver
import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import m.a.a.piam.layout.LayoutType
import java.util.Date

class PiamMessageJsonAdapter(moshi: Moshi) : JsonAdapter<PiamMessage>() {
    /**
     * The index of each name is the branch number in fromJson's when, from 0 for message_id to 13
     * for time, so this list and those branches must stay in the same order.
     */
    val options: JsonReader.Options =
            JsonReader.Options.of(
                    "message_id",
                    "type",
                    "title",
                    "content",
                    "height",
                    "image_url",
                    "html",
                    "condition",
                    "buttons",
                    "action",
                    "bg",
                    "im_count",
                    "last_time",
                    "time")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")
    val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java, emptySet(), "type")
    val nullableTextAdapter: JsonAdapter<Text?> = moshi.adapter(Text::class.java, emptySet(), "title")
    /**
     * The boxed Integer type lets height be null; impressionCount uses a separate adapter below.
     */
    val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "height")
    /**
     * This one adapter is shared by image_url, html and bg.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")
    val displayConditionAdapter: JsonAdapter<DisplayCondition> = moshi.adapter(DisplayCondition::class.java, emptySet(), "displayCondition")
    /**
     * The parameterized type lets Moshi resolve List<PiamButton> and read each element with
     * whatever adapter it has for PiamButton.
     */
    val listOfPiamButtonAdapter: JsonAdapter<List<PiamButton>> = moshi.adapter(Types.newParameterizedType(List::class.java, PiamButton::class.java), emptySet(), "buttons")
    val actionAdapter: JsonAdapter<MessageReceiver> = moshi.adapter(MessageReceiver::class.java, emptySet(), "action")

    /**
     * Int::class.java is the primitive int type, unlike the boxed type used for height.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "impressionCount")

    /**
     * Moshi.adapter throws if no adapter for Date or Duration is registered, so the Moshi passed
     * in must supply both or construction fails.
     */
    val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "lastDisplayTime")
    val nullableTimeAdapter: JsonAdapter<Duration?> = moshi.adapter(Duration::class.java, emptySet(), "time")

    override fun toString(): String = "GeneratedJsonAdapter(PiamMessage)"
    override fun fromJson(reader: JsonReader): PiamMessage {
        var messageId: String? = null
        var type: LayoutType? = null
        var title: Text? = null
        var content: Text? = null
        var height: Int? = null
        var imageUrl: String? = null
        var html: String? = null
        var displayCondition: DisplayCondition? = null
        var buttons: List<PiamButton>? = null
        var action: MessageReceiver? = null
        var background: String? = null
        var impressionCount: Int? = null
        var lastDisplayTime: Date? = null
        var time: Duration? = null

        // Remember which nullable properties were present so absent ones keep their defaults
        var titleSet = false
        var contentSet = false
        var heightSet = false
        var imageUrlSet = false
        var htmlSet = false
        var bgSet = false
        var lastDisplayTimeSet = false
        var timeSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values instead of failing the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a non-null property throws here, while a missing key leaves
                // the local null and the default applies in the copy below.
                0 -> messageId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'messageId' was null at ${reader.path}")
                1 -> type = layoutTypeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                2 -> {
                    // For example, "title": null sets the flag and yields a null title, while no
                    // title key keeps message.title.
                    title = nullableTextAdapter.fromJson(reader)
                    titleSet = true
                }
                3 -> {
                    content = nullableTextAdapter.fromJson(reader)
                    contentSet = true

                }
                4 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    heightSet = true

                }
                5 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                    imageUrlSet = true

                }
                6 -> {
                    html = nullableStringAdapter.fromJson(reader)
                    htmlSet = true

                }
                7 -> displayCondition = displayConditionAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'displayCondition' was null at ${reader.path}")
                // A JSON null list throws; a missing buttons key gives the default empty list.
                8 -> buttons = listOfPiamButtonAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'buttons' was null at ${reader.path}")
                9 -> action = actionAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'action' was null at ${reader.path}")
                10 -> {
                    background = nullableStringAdapter.fromJson(reader)
                    bgSet = true
                }
                // A null im_count throws; a missing one keeps the default count of 0.
                11 -> impressionCount = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'impressionCount' was null at ${reader.path}")
                12 -> {
                    lastDisplayTime = nullableDateAdapter.fromJson(reader)
                    lastDisplayTimeSet = true
                }
                13 -> {
                    time = nullableTimeAdapter.fromJson(reader)
                    timeSet = true
                }
            }
        }
        reader.endObject()

        // type has no default in the constructor, so a missing key must throw here; an explicit
        // null already threw in branch 1.
        if (type == null) {
            throw JsonDataException("Required property 'type' missing at ${reader.path}")
        }

        // Building from type alone gives a message whose other fields hold the class defaults,
        // which the copy below uses as fallbacks.
        val message = PiamMessage(type = type)

        // For example, {"type":…,"title":null,"im_count":3} gives messageId "testMessage", a null
        // title, an empty buttons list, the shared dismiss action and impressionCount 3.
        return message.copy(
                messageId = messageId ?: message.messageId,
                title = if (titleSet) title else message.title,
                content = if (contentSet) content else message.content,
                height = if (heightSet) height else message.height,
                imageUrl = if (imageUrlSet) imageUrl else message.imageUrl,
                html = if (htmlSet) html else message.html,
                displayCondition = displayCondition ?: message.displayCondition,
                buttons = buttons ?: message.buttons,
                action = action ?: message.action,
                background = if (bgSet) background else message.background,
                impressionCount = impressionCount ?: message.impressionCount,
                lastDisplayTime = if (lastDisplayTimeSet) lastDisplayTime else message.lastDisplayTime,
                time = if (timeSet) time else message.time
        )
    }

    override fun toJson(writer: JsonWriter, value: PiamMessage?) {
        // A null message is rejected; callers that need nulls wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All fourteen keys are written whether or not their values equal the defaults, under the
        // same names fromJson reads.
        writer.beginObject()
        writer.name("message_id")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("type")
        layoutTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableTextAdapter.toJson(writer, value.title)
        writer.name("content")
        nullableTextAdapter.toJson(writer, value.content)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("image_url")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.name("html")
        nullableStringAdapter.toJson(writer, value.html)
        writer.name("condition")
        displayConditionAdapter.toJson(writer, value.displayCondition)
        writer.name("buttons")
        listOfPiamButtonAdapter.toJson(writer, value.buttons)
        writer.name("action")
        actionAdapter.toJson(writer, value.action)
        writer.name("bg")
        nullableStringAdapter.toJson(writer, value.background)
        writer.name("im_count")
        // The mutable impressionCount, lastDisplayTime and time are written with their values at
        // the moment of the call.
        intAdapter.toJson(writer, value.impressionCount)
        writer.name("last_time")
        nullableDateAdapter.toJson(writer, value.lastDisplayTime)
        writer.name("time")
        nullableTimeAdapter.toJson(writer, value.time)
        writer.endObject()
    }

}
