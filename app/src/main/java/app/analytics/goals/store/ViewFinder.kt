package app.analytics.goals.store

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import app.goal.model.ViewType
import co.brimevio.plus.analytics.goal.ViewGoal

/**
 * Finds views by resource id name and reads the value a view goal records. Call on the main
 * thread.
 */
object ViewFinder {
    /** The view under [root] whose id resource is named [idName], or null. */
    fun find(root: View?, idName: String): View? {
        if (root == null || idName.isBlank()) return null
        val resources = root.resources
        val packages = listOf(root.context.packageName, root.context.applicationContext.packageName, "android")
        for (pkg in packages.distinct()) {
            val id = resources.getIdentifier(idName, "id", pkg)
            if (id != 0) {
                root.findViewById<View>(id)?.let { return it }
            }
        }
        return null
    }

    /**
     * The value of [view] for [viewGoal]: the checked state of a switch, else the text of a text
     * view; null when the view is of an unsupported type.
     */
    fun readValue(view: View, viewGoal: ViewGoal): String? {
        if (!ViewTypeMatcher.test(view)) return null
        return when {
            viewGoal.viewType == ViewType.SWITCH && view is CompoundButton -> view.isChecked.toString()
            view is TextView -> view.text?.toString()
            else -> null
        }
    }
}
