package app.analytics.goals.store

import android.view.View
import androidx.fragment.app.Fragment
import co.brimevio.plus.analytics.AnalyticsException
import io.reactivex.functions.Function

/**
 * Finds the view with the given resource id name in [fragment]'s view.
 */
class FragmentViewDataMapper(private val fragment: Fragment) : Function<String, View> {
    override fun apply(viewId: String): View {
        return ViewFinder.find(fragment.view, viewId)
                ?: throw AnalyticsException("No view was found with the given id",
                        "Id" to viewId, "Fragment Name" to fragment.javaClass.simpleName)
    }
}
