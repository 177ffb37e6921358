/*
 * Lets a Moshi builder read and write Goal values polymorphically. It creates a runtime adapter
 * factory for Goal keyed by the goal_type label. Each GoalType name is tied to its concrete goal
 * class and to that class's own adapter factory. The factory is then added to the builder, so this
 * must run before build().
 */
package analytics.session

import app.goal.model.GoalType
import app.analytics.goals.store.ActivityReachGoalAdapterFactory
import app.sdk.core.analytics.store.ButtonClickGoalAdapterFactory
import app.analytics.goals.store.FragmentReachGoalAdapterFactory
import app.sdk.core.analytics.store.Goal
import co.brimevio.plus.analytics.goal.ActivityReachGoal
import co.brimevio.plus.analytics.goal.ButtonClickGoal
import co.brimevio.plus.analytics.goal.FragmentReachGoal
import co.brimevio.plus.utils.moshi.RuntimeJsonAdapterFactory
import com.squareup.moshi.Moshi

class GoalAdapterConfigurer : (Moshi.Builder) -> Unit {
    override fun invoke(moshiBuilder: Moshi.Builder) {
        val goalAdapterFactory = RuntimeJsonAdapterFactory.of<Goal>(Goal::class.java, "goal_type")
        goalAdapterFactory.registerSubtype(GoalType.ACTIVITY_REACH.toString(), ActivityReachGoal::class.java, ActivityReachGoalAdapterFactory)
        goalAdapterFactory.registerSubtype(GoalType.FRAGMENT_REACH.toString(), FragmentReachGoal::class.java, FragmentReachGoalAdapterFactory)
        goalAdapterFactory.registerSubtype(GoalType.BUTTON_CLICK.toString(), ButtonClickGoal::class.java, ButtonClickGoalAdapterFactory)
        moshiBuilder.add(goalAdapterFactory)
    }
}
