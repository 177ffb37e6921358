/*
 * Creates the IntentAction JSON adapter from a Moshi instance, constructing a new
 * IntentActionJsonAdapter on each invocation.
 */
package app.action

import co.brimevio.plus.notification.actions.IntentAction
import co.brimevio.plus.notification.actions.IntentActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object IntentActionAdapter : (Moshi) -> JsonAdapter<IntentAction> {
    override fun invoke(moshi: Moshi) = IntentActionJsonAdapter(moshi)
}
