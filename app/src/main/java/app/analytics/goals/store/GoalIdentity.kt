/*
 * Abstract type that exposes a goal's name and id as strings.
 */
package app.analytics.goals.store

abstract class GoalIdentity {
    abstract fun getGoalName(): String
    abstract fun getGoalId(): String
}
