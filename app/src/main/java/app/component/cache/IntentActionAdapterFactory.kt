/*
 * Builds a Moshi JSON adapter for IntentAction when invoked with a Moshi instance, exposed as a
 * plain function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.IntentAction
import co.brimevio.plus.inappmessaging.action.IntentActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class IntentActionAdapterFactory: (Moshi) -> JsonAdapter<IntentAction> {
    companion object {
        val instance = IntentActionAdapterFactory()
    }
    /**
     * Constructs a fresh adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): JsonAdapter<IntentAction> {
        return IntentActionJsonAdapter(moshi)
    }
}
