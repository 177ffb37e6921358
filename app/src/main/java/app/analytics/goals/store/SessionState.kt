package app.analytics.goals.store

/**
 * What GoalReachedTask needs to report [goal]: the checker that found it reached ([manager],
 * with the session id and the upstream sender).
 */
class SessionState(val manager: ActivityGoalReachChecker, val goal: ActivityGoal)
