/*
 * Turns the goal held in a SessionState into a GoalReachedMessage and hands it to the manager's
 * messenger. Both the values and the unseen view goals come from the goal store, read from the
 * goal's viewGoals. The type is FRAGMENT_REACH when the goal has a fragment key, else
 * ACTIVITY_REACH.
 */
package app.analytics.goals.store

import app.goal.model.GoalType
import app.log.BrimevioLog as Logs
import app.messaging.SendPriority
import co.brimevio.plus.analytics.messages.upstream.GoalReachedMessage
import java.util.concurrent.Callable

/**
 * Reports the goal held in SessionState as reached, tagged with the current session id.
 */
internal class GoalReachedTask(private val context: SessionState) : Callable<Unit> {

    override fun call() {
        val valueMap = context.manager.goalStore.viewGoalValues(context.goal.viewGoals)
        // Read from the same viewGoals as the values above, so both lists describe one set of view
        // goals.
        val valueList = context.manager.goalStore.unseenViewGoals(context.goal.viewGoals)

        // The final list is always empty.
        val message = GoalReachedMessage(
                context.manager.sessionIdProvider.getSessionId(),
                if (context.goal.fragmentKey == null) GoalType.ACTIVITY_REACH else GoalType.FRAGMENT_REACH,
                context.goal.name,
                valueMap,
                valueList,
                GoalDefaults.list,
                emptyList()
        )

        // Logged before sending, so the entry appears even if sendMessage throws.
        Logs.logger.info(
                "Analytics", "Goal", "Activity goal has been reached",
                "Session Id" to context.manager.sessionIdProvider.getSessionId()
        )
        context.manager.messenger.sendMessage(message, SendPriority.SOON)
    }
}
