package app.analytics.goals.store

import app.analytics.session.SessionIdProvider
import app.init.cpuThread
import app.messaging.local.UpstreamManager
import co.brimevio.plus.messaging.UpstreamMessage
import app.log.BrimevioLog as plog
import app.utils.isNotNullOrEmpty
import io.reactivex.Completable

class ButtonGoalChecker(
    private val postOffice: UpstreamManager,
    private val sessionIdProvider: SessionIdProvider
) {

    /**
     * Queues a removal message only when the goal has view goals; with null or empty view goals it
     * completes without sending anything.
     */
    internal fun checkButtonGoal(goal: ButtonGoal): Completable {
        plog.trace("Analytics", "Goal", "Checking whether button goal has been reached")
        // Deferred so the view-goal check runs at subscription time, on the CPU thread.
        return Completable.defer {
            if (!isNotNullOrEmpty(goal.viewGoals)) {
                Completable.complete()
            } else
                Completable.fromCallable {
                    postOffice.queueUpstreamMessage(
                        UpstreamMessage.obtain(ButtonGoalRemovalMessage("button", goal.id))
                    )
                }
        }.subscribeOn(cpuThread())
    }
}
