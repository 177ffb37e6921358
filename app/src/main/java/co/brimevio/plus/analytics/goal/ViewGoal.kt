package co.brimevio.plus.analytics.goal

import app.goal.model.ViewType
import com.squareup.moshi.Json

/**
 * A view whose value is recorded with a goal: the view with resource id name [id] of type
 * [viewType], shown in [activity] (simple class name) or, when [fragment] is set, in the fragment
 * with that session key (SessionFragmentInfo.key).
 */
data class ViewGoal(
        @Json(name = "id") val id: String,
        @Json(name = "view_type") val viewType: ViewType,
        @Json(name = "activity") val activity: String,
        @Json(name = "fragment") val fragment: String? = null
)
