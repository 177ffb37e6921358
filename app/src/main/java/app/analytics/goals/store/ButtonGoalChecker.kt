package app.analytics.goals.store

import app.analytics.session.SessionIdProvider
import app.init.cpuThread
import app.messaging.local.UpstreamManager
import app.goal.model.GoalType
import co.brimevio.plus.analytics.messages.upstream.GoalReachedMessage
import app.log.BrimevioLog as plog
import app.utils.isNotNullOrEmpty
import io.reactivex.Completable

class ButtonGoalChecker(
    private val postOffice: UpstreamManager,
    private val sessionIdProvider: SessionIdProvider,
    private val goalStore: GoalStore
) {

    /**
     * Sends the goal-reached message, with the session id and the view goals' values, only when the
     * goal has view goals; with null or empty view goals it completes without sending anything.
     */
    internal fun checkButtonGoal(goal: ButtonGoal): Completable {
        plog.trace("Analytics", "Goal", "Checking whether button goal has been reached")
        // Deferred so the view-goal check runs at subscription time, on the CPU thread.
        return Completable.defer {
            if (!isNotNullOrEmpty(goal.viewGoals)) {
                Completable.complete()
            } else
                Completable.fromCallable {
                    postOffice.sendMessage(GoalReachedMessage(sessionIdProvider.getSessionId(), GoalType.BUTTON_CLICK, goal.name,
                        goalStore.viewGoalValues(goal.viewGoals), goalStore.unseenViewGoals(goal.viewGoals), GoalDefaults.list, emptyList()))
                }
        }.subscribeOn(cpuThread())
    }
}
