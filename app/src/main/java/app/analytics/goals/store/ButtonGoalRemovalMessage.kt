package app.analytics.goals.store

import app.sdk.core.messaging.TypedUpstreamMessage
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Upstream report that the button-click goal on button [buttonId] was reached, so the server can
 * retire it; [goalType] is "button".
 */
class ButtonGoalRemovalMessage(
        @Json(name = "goal_type") val goalType: String,
        @Json(name = "button_id") val buttonId: String
) : TypedUpstreamMessage<ButtonGoalRemovalMessage>(AnalyticsMessageTypes.BUTTON_GOAL_REACHED,
        { ReflectiveJsonAdapter(it, ButtonGoalRemovalMessage::class.java) })
