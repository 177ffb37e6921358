package co.brimevio.plus.analytics.goal

import app.analytics.goals.store.Goal
import app.goal.model.GoalType
import com.squareup.moshi.Json

/**
 * Reached when the user clicks the button with resource id name [button] in [activity], or in the
 * fragment with session key [fragment] when that is set.
 */
data class ButtonClickGoal(
        @Json(name = "name") override val name: String,
        @Json(name = "activity") override val activity: String,
        @Json(name = "button") val button: String,
        @Json(name = "fragment") val fragment: String? = null,
        @Json(name = "view_goals") override val viewGoals: List<ViewGoal> = emptyList()
) : Goal() {
    override val goalType: GoalType get() = GoalType.BUTTON_CLICK
}
