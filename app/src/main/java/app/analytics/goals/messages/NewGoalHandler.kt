/*
 * Handles a new-goal message by collecting its activity, fragment and button goals into one list
 * and running a chain on the cpu scheduler. GoalAddHandler is applied to each goal, then the
 * store's removeGoals completable runs with the same list, then GoalDataSetHandler is applied to
 * each goal. On completion, GoalsStatsLogger logs the store's goals.
 */
package app.analytics.goals.messages

import app.analytics.goals.store.Goal
import app.analytics.goals.store.GoalAddHandler
import app.analytics.goals.store.GoalDataSetHandler
import app.analytics.goals.store.GoalsStatsLogger
import app.init.cpuThread
import co.brimevio.plus.analytics.messages.downstream.NewGoalMessage
import app.utils.rx.subscribeLogged
import io.reactivex.Observable

internal class NewGoalHandler(private val module: GoalModule) : (NewGoalMessage) -> Unit {

    override operator fun invoke(goalMessage: NewGoalMessage) {

        val goalStore = module.goalManager.goalStore

        // The list keeps the order of activity goals, then fragment goals, then button goals, and
        // each stage walks the goals in that order.
        val newGoals = mutableListOf<Goal>().also {
            it.addAll(goalMessage.activityGoals)
            it.addAll(goalMessage.fragmentGoals)
            it.addAll(goalMessage.buttonGoals)
        }

        // Each andThen stage starts only after the previous one completes, so an error in any
        // stage skips every later stage, including the stats log.
        Observable.fromIterable(newGoals)
                .subscribeOn(cpuThread())
                .observeOn(cpuThread())
                .doOnNext(GoalAddHandler(goalStore))
                .ignoreElements()
                .andThen(goalStore.removeGoals(newGoals))
            .andThen(
                Observable.fromIterable(newGoals)
                    .doOnNext(GoalDataSetHandler(goalStore))
                    .ignoreElements())

                .doOnComplete(GoalsStatsLogger(goalStore))
                .subscribeLogged("Goal")
    }
}
