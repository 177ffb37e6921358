/*
 * Defines the goal reached when a named activity is opened, with its JSON field names and optional
 * view goals.
 */
package co.brimevio.plus.analytics.goal

import app.analytics.goals.store.Goal
import app.goal.model.GoalType
import com.squareup.moshi.Json

/**
 * Reached when the user opens [activity] (simple class name).
 */
data class ActivityReachGoal(
        @Json(name = "name") override val name: String,
        @Json(name = "activity") override val activity: String,
        @Json(name = "view_goals") override val viewGoals: List<ViewGoal> = emptyList()
) : Goal() {
    /**
     * Fixed for this subtype, not read from JSON.
     */
    override val goalType: GoalType get() = GoalType.ACTIVITY_REACH
}
