/*
 * Models a downstream in-app message, mapping each property to its JSON key with @Json. Every
 * property except type has a default, so type must come from the data. The impressionCount,
 * lastDisplayTime and time properties are var, so they can change after parsing.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import app.component.cache.MessageReceiver
import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.common.Duration
import co.brimevio.plus.inappmessaging.action.DismissAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import m.a.a.piam.layout.LayoutType
import java.util.Date

@JsonClass(generateAdapter = true)
data class PiamMessage(
        @Json(name = "message_id")
        val messageId: String = "testMessage",

        @Json(name = "type")
        val type: LayoutType,

        @Json(name = "title")
        val title: Text? = null,

        @Json(name = "content")
        val content: Text? = null,

        @Json(name = "height")
        val height: Int? = null,

        @Json(name = "image_url")
        val imageUrl: String? = null,

        @Json(name = "html")
        val html: String? = null,

        @Json(name = "condition")
        val displayCondition: DisplayCondition = DisplayCondition(),

        @Json(name = "buttons")
        val buttons: List<PiamButton> = listOf(),

        @Json(name = "action")
        val action: MessageReceiver = dismissAction,

        @Json(name = "bg")
        val background: String? = null,

        @Json(name = "im_count")
        var impressionCount: Int = 0,

        @Json(name = "last_time")
        var lastDisplayTime: Date? = null,

        @Json(name = "time")
        var time: Duration? = null
) {
    /**
     * Hands TypedAdapterHolder the type id and the constructor reference of
     * PiamMessageJsonAdapter, which takes a Moshi.
     */
    class PiamMessageLazyAdapter(typeId: Int) : TypedAdapterHolder<PiamMessage>(typeId, ::PiamMessageJsonAdapter)

    companion object {
        /**
         * One instance is created with the companion and shared as the default action by every
         * message built without one.
         */
        val dismissAction = DismissAction()
    }
}
