package app.sdk.core.analytics.store

import co.brimevio.plus.analytics.goal.ButtonClickGoal
import co.brimevio.plus.analytics.goal.ButtonClickGoalJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Function object that builds the ButtonClickGoal JSON adapter from a given Moshi instance.
 */
object ButtonClickGoalAdapterFactory : (Moshi) -> JsonAdapter<ButtonClickGoal> {
    override fun invoke(moshi: Moshi): JsonAdapter<ButtonClickGoal> {
        return ButtonClickGoalJsonAdapter(moshi)
    }
}
