/*
 * Holds one styled text element read from downstream JSON: its string, size, color, background
 * color and direction, where direction falls back to LEFT when not given.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import m.a.a.piam.layout.Alignment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Text(@Json(name = "text") var text: String? = null,
                @Json(name = "size") var size: Int? = null,
                @Json(name = "color") var color: String? = null,
                @Json(name = "dir") var direction: Alignment? = Alignment.LEFT,
                @Json(name = "bg_color") var backgroundColor: String? = null)
