package app.analytics.goals.store

import analytics.session.SessionFragmentInfo
import app.log.BrimevioLog
import co.brimevio.plus.analytics.AnalyticsException
import io.reactivex.functions.Consumer

/**
 * Logs a failure to capture the view goals of the fragment of [fragmentInfo].
 */
class FragmentGoalsCallback(private val fragmentInfo: SessionFragmentInfo) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val data = (t as? AnalyticsException)?.data ?: arrayOf()
        BrimevioLog.logger.errorThrowable("Session", "Error updating fragment viewGoals on fragment pause", t,
                "Fragment" to fragmentInfo.key, *data)
    }
}
