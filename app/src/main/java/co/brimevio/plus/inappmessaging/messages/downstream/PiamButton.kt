/*
 * Describes one button of an in-app message: its label text, colors, text direction, size and the
 * action it triggers. When the JSON omits "action", "dir" or "size", the Kotlin defaults apply.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import m.a.a.piam.layout.Alignment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.component.cache.MessageReceiver

@JsonClass(generateAdapter = true)
data class PiamButton(
    @Json(name = "action")
    val action: MessageReceiver = PiamMessage.dismissAction,

    @Json(name = "text")
    val text: String?,
    @Json(name = "color")
    val textColor: String?,
    @Json(name = "bg")
    val backgroundColor: String?,
    @Json(name = "dir")
    var textDirection: Alignment? = Alignment.CENTER,
    @Json(name = "size")
    val textSize: Int? = null
)
