package app.analytics.goals.store

/**
 * Runtime form of a button-click goal: the button with resource id name [id], in [activity]
 * (simple class name) or, when [activity] is null, in the fragment with session key [fragmentKey].
 */
data class ButtonGoal(
        val name: String,
        val id: String,
        val activity: String?,
        val fragmentKey: String?,
        val viewGoals: List<GoalWrapper>
) : GoalIdentity() {
    override fun getGoalName(): String = name
    override fun getGoalId(): String = name
}
