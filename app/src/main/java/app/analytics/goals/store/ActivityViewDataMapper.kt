package app.analytics.goals.store

import android.app.Activity
import android.view.View
import co.brimevio.plus.analytics.AnalyticsException
import io.reactivex.functions.Function

/**
 * Finds the view with the given resource id name in [activity]'s window.
 */
class ActivityViewDataMapper(private val activity: Activity) : Function<String, View> {
    override fun apply(viewId: String): View {
        return ViewFinder.find(activity.window?.decorView, viewId)
                ?: throw AnalyticsException("No view was found with the given id",
                        "Id" to viewId, "Activity Name" to activity.javaClass.simpleName)
    }
}
