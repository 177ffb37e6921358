package co.brimevio.plus.analytics.goal

import app.analytics.goals.store.Goal
import app.goal.model.GoalType
import com.squareup.moshi.Json

/**
 * Reached when the user sees the fragment whose session key (SessionFragmentInfo.key, e.g.
 * "Main_f2_f1_") is [fragment], inside [activity].
 */
data class FragmentReachGoal(
        @Json(name = "name") override val name: String,
        @Json(name = "activity") override val activity: String,
        @Json(name = "fragment") val fragment: String,
        @Json(name = "view_goals") override val viewGoals: List<ViewGoal> = emptyList()
) : Goal() {
    override val goalType: GoalType get() = GoalType.FRAGMENT_REACH
}
