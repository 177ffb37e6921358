/*
 * Creates the Moshi JSON adapter for activity reach goals; as a plain (Moshi) -> adapter function
 * it can be passed wherever such a lambda fits.
 */
package app.analytics.goals.store

import co.brimevio.plus.analytics.goal.ActivityReachGoal
import co.brimevio.plus.analytics.goal.ActivityReachGoalJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object ActivityReachGoalAdapterFactory : (Moshi) -> JsonAdapter<ActivityReachGoal> {
    override fun invoke(moshi: Moshi): JsonAdapter<ActivityReachGoal> {
        return ActivityReachGoalJsonAdapter(moshi)
    }
}
