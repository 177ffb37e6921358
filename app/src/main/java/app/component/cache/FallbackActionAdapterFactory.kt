/*
 * Builds a Moshi JSON adapter for FallbackAction when invoked with a Moshi instance, exposed as a
 * plain function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.FallbackAction
import co.brimevio.plus.inappmessaging.action.FallbackActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class FallbackActionAdapterFactory: (Moshi) -> JsonAdapter<FallbackAction> {
    companion object {
        val instance = FallbackActionAdapterFactory()
    }
    /**
     * Constructs a fresh adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): JsonAdapter<FallbackAction> {
        return FallbackActionJsonAdapter(moshi)
    }
}
