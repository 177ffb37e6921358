package co.brimevio.plus.analytics.messages.downstream

import app.messaging.local.TypedAdapterHolder
import co.brimevio.plus.analytics.messages.AnalyticsMessageTypes
import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Json

/**
 * Downstream message naming the goals to remove, with their collected data.
 */
data class RemoveGoalMessage(
        @Json(name = "names") val goalNames: List<String> = emptyList()
) {
    /** Parses messages of type [AnalyticsMessageTypes.REMOVE_GOALS]. */
    class Parser : TypedAdapterHolder<RemoveGoalMessage>(AnalyticsMessageTypes.REMOVE_GOALS,
            { ReflectiveJsonAdapter(it, RemoveGoalMessage::class.java) })
}
