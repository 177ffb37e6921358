/*
 * Creates the Moshi JSON adapter for fragment reach goals; as a plain (Moshi) -> adapter function
 * it can be passed wherever such a lambda fits.
 */
package app.analytics.goals.store

import co.brimevio.plus.analytics.goal.FragmentReachGoal
import co.brimevio.plus.analytics.goal.FragmentReachGoalJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object FragmentReachGoalAdapterFactory : (Moshi) -> JsonAdapter<FragmentReachGoal> {
    override fun invoke(moshi: Moshi): JsonAdapter<FragmentReachGoal> {
        return FragmentReachGoalJsonAdapter(moshi)
    }
}
