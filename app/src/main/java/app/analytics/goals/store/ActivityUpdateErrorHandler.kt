/*
 * Logs a failure to update an activity's view goals, tagged with the activity's simple class name.
 */
package app.analytics.goals.store

import android.app.Activity
import app.log.BrimevioLog as Logs
import co.brimevio.plus.analytics.AnalyticsException
import io.reactivex.functions.Consumer

internal class ActivityUpdateErrorHandler(val activity: Activity) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // Extra key-value pairs are spread in only when the throwable is an AnalyticsException
        // with data; otherwise the empty array adds nothing.
        Logs.logger.error("Session", "Error updating activity viewGoals on activity pause",
                t, "Activity Name" to activity.javaClass.simpleName, *(t as? AnalyticsException)?.data
                ?: arrayOf())
    }
}
