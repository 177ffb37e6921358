package co.brimevio.plus.analytics.goal

import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

// JSON adapters of the goal subtypes, made reflectively by moshi-kotlin. The polymorphic goal
// factory picks the subtype by "goal_type" and hands the object to one of these without the label.

class ActivityReachGoalJsonAdapter(moshi: Moshi) :
        ReflectiveJsonAdapter<ActivityReachGoal>(moshi, ActivityReachGoal::class.java)

class FragmentReachGoalJsonAdapter(moshi: Moshi) :
        ReflectiveJsonAdapter<FragmentReachGoal>(moshi, FragmentReachGoal::class.java)

class ButtonClickGoalJsonAdapter(moshi: Moshi) :
        ReflectiveJsonAdapter<ButtonClickGoal>(moshi, ButtonClickGoal::class.java)
