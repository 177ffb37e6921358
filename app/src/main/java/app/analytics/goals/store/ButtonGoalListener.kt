/*
 * Wraps a button's click listener for a button-click goal. On each click, the wrapper calls the
 * button's earlier listener, then updates the goal's view goal values from the fragment, then runs
 * the button goal check on the cpu scheduler.
 */
package app.analytics.goals.store

import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import app.ui.click.ActionClickListener
import app.init.cpuThread
import co.brimevio.plus.analytics.AnalyticsException
import app.utils.getOnClickListener
import app.utils.rx.subscribeLogged
import io.reactivex.functions.Consumer

internal class ButtonGoalListener(
        private val goalManager: GoalManager,
        private val goal: ButtonGoal,
        private val fragment: Fragment
) : Consumer<View> {

    override fun accept(view: View) {
        // A view that is not a Button fails with an AnalyticsException that carries the goal id.
        if (view !is Button) {
            throw AnalyticsException("Setting listener for button-click goal failed, no button was found with the given id", "Id" to goal.id)
        } else {
            val originalListener = getOnClickListener(view)

            // A button whose listener is already an ActionClickListener is left as is, so a
            // repeated call does not wrap it a second time.
            if (originalListener !is ActionClickListener) {
                val listener = ActionClickListener {
                    // If the button had no earlier listener, this is null and only the goal work
                    // runs.
                    originalListener?.apply { onClick(view) }
                    goalManager.goalStore
                            .updateViewGoalValues(goal.viewGoals, fragment)
                            .andThen(goalManager.buttonGoalChecker.checkButtonGoal(goal))
                            .subscribeOn(cpuThread())
                            .subscribeLogged("Goal")
                }
                view.setOnClickListener(listener)
            }
        }
    }
}
