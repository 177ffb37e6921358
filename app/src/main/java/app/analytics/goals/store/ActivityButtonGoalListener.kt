package app.analytics.goals.store

import android.app.Activity
import android.view.View
import android.widget.Button
import app.init.cpuThread
import app.ui.click.ActionClickListener
import co.brimevio.plus.analytics.AnalyticsException
import app.utils.getOnClickListener
import app.utils.rx.subscribeLogged
import io.reactivex.functions.Consumer

/**
 * The activity counterpart of ButtonGoalListener: wraps the click listener of a button shown
 * directly in [activity] so that a click records the goal's view values and reports the goal.
 */
class ActivityButtonGoalListener(
        private val goalManager: GoalManager,
        private val goal: ButtonGoal,
        private val activity: Activity
) : Consumer<View> {

    override fun accept(view: View) {
        if (view !is Button) {
            throw AnalyticsException("Setting listener for button-click goal failed, no button was found with the given id", "Id" to goal.id)
        }
        val originalListener = getOnClickListener(view)
        // Already wrapped: don't stack goal tracking on repeated resumes.
        if (originalListener is ActionClickListener) return

        view.setOnClickListener(ActionClickListener {
            originalListener?.onClick(view)
            goalManager.goalStore
                    .updateViewGoalValues(goal.viewGoals, activity)
                    .andThen(goalManager.buttonGoalChecker.checkButtonGoal(goal))
                    .subscribeOn(cpuThread())
                    .subscribeLogged("Goal")
        })
    }
}
