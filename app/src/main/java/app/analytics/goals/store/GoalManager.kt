package app.analytics.goals.store

/**
 * Groups the goal store with the checkers that report reached goals.
 */
class GoalManager(
        val goalStore: GoalStore,
        val activityGoalReachChecker: ActivityGoalReachChecker,
        val buttonGoalChecker: ButtonGoalChecker
)
