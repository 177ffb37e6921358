/*
 * Goal kinds, serialized by Moshi under their @Json names.
 */
package app.goal.model

import com.squareup.moshi.Json

enum class GoalType {
    @Json(name = "activity_reach") ACTIVITY_REACH,
    @Json(name = "fragment_reach") FRAGMENT_REACH,
    @Json(name = "button_click") BUTTON_CLICK;

    /**
     * Lowercases the constant name, so BUTTON_CLICK prints as "button_click", matching its JSON
     * name.
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
