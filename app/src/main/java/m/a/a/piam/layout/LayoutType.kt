/*
 * Layout kinds for Moshi; JSON "center" maps to CENTER_MODAL, not an alignment.
 */
package m.a.a.piam.layout

import com.squareup.moshi.Json

enum class LayoutType {
    @Json(name = "top") TOP_BANNER,
    @Json(name = "bottom") BOTTOM_BANNER,
    @Json(name = "center") CENTER_MODAL,
    @Json(name = "full") FULL_SCREEN_MODAL,
    @Json(name = "full_html") FULL_SCREEN_HTML
}
