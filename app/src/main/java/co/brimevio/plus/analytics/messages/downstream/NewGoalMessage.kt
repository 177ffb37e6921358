package co.brimevio.plus.analytics.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.analytics.goal.ActivityReachGoal
import co.brimevio.plus.analytics.goal.ButtonClickGoal
import co.brimevio.plus.analytics.goal.FragmentReachGoal
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Downstream message with new or changed goal definitions, grouped by goal type.
 */
data class NewGoalMessage(
        @Json(name = "activity_goals") val activityGoals: List<ActivityReachGoal> = emptyList(),
        @Json(name = "fragment_goals") val fragmentGoals: List<FragmentReachGoal> = emptyList(),
        @Json(name = "button_goals") val buttonGoals: List<ButtonClickGoal> = emptyList()
) {
    /** Parses messages of type [AnalyticsMessageTypes.NEW_GOALS]. */
    class Parser : TypedAdapterHolder<NewGoalMessage>(AnalyticsMessageTypes.NEW_GOALS,
            { ReflectiveJsonAdapter(it, NewGoalMessage::class.java) })
}
