/*
 * Accepts a view whose class is, or extends, the class of any ViewType entry; a TextView subclass
 * passes, a plain View fails.
 */
package app.analytics.goals.store

import android.view.View
import app.goal.model.ViewType
import io.reactivex.functions.Predicate

internal object ViewTypeMatcher : Predicate<View> {
    override fun test(view: View): Boolean {
        return ViewType.values().any {
            it.type.java.isAssignableFrom(view.javaClass)
        }
    }
}
