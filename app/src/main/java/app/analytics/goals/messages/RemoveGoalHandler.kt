/*
 * Handles a remove-goal message by running a GoalRemovalTask on the cpu scheduler with the goal
 * store and the message's goal names.
 */
package app.analytics.goals.messages

import app.analytics.goals.store.GoalRemovalTask
import app.init.cpuThread
import co.brimevio.plus.analytics.messages.downstream.RemoveGoalMessage
import app.utils.rx.subscribeLogged
import io.reactivex.Completable

internal class RemoveGoalHandler(private val module: GoalModule) : (RemoveGoalMessage) -> Unit {

    override operator fun invoke(goalMessage: RemoveGoalMessage) {
        val goalStore = module.goalManager.goalStore

        val deletedGoals = goalMessage.goalNames

        // fromCallable runs the task when the Completable is subscribed; if the task throws, the
        // Completable ends with that error.
        Completable.fromCallable(GoalRemovalTask(goalStore, deletedGoals))
                .subscribeOn(cpuThread())
                .observeOn(cpuThread())
                .subscribeLogged("Goal")
    }
}
