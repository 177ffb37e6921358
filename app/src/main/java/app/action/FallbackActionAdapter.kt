/*
 * Function object that builds a new FallbackActionJsonAdapter from the given Moshi for each call,
 * typed as a FallbackAction adapter.
 */
package app.action

import co.brimevio.plus.notification.actions.FallbackAction
import co.brimevio.plus.notification.actions.FallbackActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object FallbackActionAdapter : (Moshi) -> JsonAdapter<FallbackAction> {
    override fun invoke(moshi: Moshi) = FallbackActionJsonAdapter(moshi)
}
