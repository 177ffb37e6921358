/*
 * Maps an activity goal to a Completable for this activity. It first waits for the store's
 * cancellation completable over the goal's view goals, then runs the activity goal reach check on
 * the cpu scheduler.
 */
package app.analytics.goals.store

import android.app.Activity
import app.init.cpuThread
import app.log.BrimevioLog as plog
import io.reactivex.Completable
import io.reactivex.functions.Function

internal class ActivityGoalChecker(
    private val goalManager: GoalManager,
    private val activity: Activity
) : Function<ActivityGoal, Completable> {

    override fun apply(activityGoal: ActivityGoal): Completable {

        val cancelCompletable = goalManager.goalStore.listenActivityGoalCancellation(activityGoal.viewGoals, activity)
        val activityGoalReachChecker = goalManager.activityGoalReachChecker
        plog.trace("Analytics", "Goal", "Checking whether Activity goal has been reached")
        // defer builds the check task's Completable only on subscription, so no check runs until
        // the cancellation part has completed.
        val completeCompletable = Completable.defer(ActivityGoalCheckTask(activityGoalReachChecker, activityGoal))
            .subscribeOn(cpuThread())
        return cancelCompletable.andThen(completeCompletable)
    }
}
