/*
 * Horizontal alignment, decoded by Moshi from the lowercase strings left, right and center.
 */
package m.a.a.piam.layout

import com.squareup.moshi.Json

enum class Alignment {
    @Json(name = "left") LEFT,
    @Json(name = "right") RIGHT,
    @Json(name = "center") CENTER
}
