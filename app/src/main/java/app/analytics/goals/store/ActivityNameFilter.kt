package app.analytics.goals.store

import io.reactivex.functions.Predicate

/**
 * Keeps the view goals shown directly in the activity named [activityName].
 */
class ActivityNameFilter(private val activityName: String) : Predicate<GoalWrapper> {
    override fun test(wrapper: GoalWrapper): Boolean =
            wrapper.viewGoal.activity == activityName && wrapper.viewGoal.fragment == null
}
