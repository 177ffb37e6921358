package app.analytics.goals.store

/**
 * Runtime form of an activity-reach goal, or of a fragment-reach goal when [fragmentKey] is set:
 * reached when [activityName] (simple class name) resumes, or the fragment with that session key.
 */
data class ActivityGoal(
        val name: String,
        val activityName: String,
        val fragmentKey: String?,
        val viewGoals: List<GoalWrapper>
) : GoalIdentity() {
    override fun getGoalName(): String = name
    override fun getGoalId(): String = name
}
