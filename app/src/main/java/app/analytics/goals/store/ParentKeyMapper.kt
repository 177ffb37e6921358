package app.analytics.goals.store

import analytics.session.SessionFragmentInfo
import io.reactivex.functions.Predicate

/**
 * Keeps the view goals shown in the fragment of [fragmentInfo], matched by its session key
 * (activity, fragment id and the ids of its parents).
 */
class ParentKeyMapper(private val fragmentInfo: SessionFragmentInfo) : Predicate<GoalWrapper> {
    override fun test(wrapper: GoalWrapper): Boolean = wrapper.viewGoal.fragment == fragmentInfo.key
}
