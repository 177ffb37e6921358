package app.analytics.goals.store

/**
 * Default values used in goal reports.
 */
object GoalDefaults {
    /** The funnel reported when none is tracked for a goal: empty. */
    val list: List<String> = emptyList()
}
