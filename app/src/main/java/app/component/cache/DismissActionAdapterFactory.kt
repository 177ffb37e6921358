/*
 * Builds a Moshi JSON adapter for DismissAction when invoked with a Moshi instance, exposed as a
 * plain function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.DismissAction
import co.brimevio.plus.inappmessaging.action.DismissActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class DismissActionAdapterFactory: (Moshi) -> JsonAdapter<DismissAction> {
    companion object {
        val instance = DismissActionAdapterFactory()
    }
    /**
     * Constructs a fresh adapter on every call; nothing is cached here.
     */
    override fun invoke(moshi: Moshi): JsonAdapter<DismissAction> {
        return DismissActionJsonAdapter(moshi)
    }
}
