package co.brimevio.plus.analytics.messages.upstream

import app.goal.model.GoalType
import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Reports that the goal [name] was reached in session [sessionId].
 *
 * [viewGoalValues] maps each view goal's view id to the value captured from the screen (null when
 * the view was never seen); [unseenViewGoals] lists the view ids of view goals that have no value
 * yet. The funnels list the activities and fragments that led to the goal.
 */
class GoalReachedMessage(
        @Json(name = "session_id") val sessionId: String,
        @Json(name = "goal_type") val goalType: GoalType,
        @Json(name = "name") val name: String,
        @Json(name = "view_goals") val viewGoalValues: Map<String, String?>,
        @Json(name = "view_goals_with_error") val unseenViewGoals: List<String>,
        @Json(name = "activity_funnel") val activityFunnel: List<String>,
        @Json(name = "fragment_funnel") val fragmentFunnel: List<String>
) : TypedUpstreamMessage<GoalReachedMessage>(AnalyticsMessageTypes.GOAL_REACHED, { ReflectiveJsonAdapter(it, GoalReachedMessage::class.java) })
