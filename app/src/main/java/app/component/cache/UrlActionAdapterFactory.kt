/*
 * Builds a Moshi JSON adapter for UrlAction when invoked with a Moshi instance, exposed as a plain
 * function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.UrlAction
import co.brimevio.plus.inappmessaging.action.UrlActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class UrlActionAdapterFactory: (Moshi) -> JsonAdapter<UrlAction> {
    companion object {
        val instance = UrlActionAdapterFactory()
    }
    /**
     * Constructs a fresh adapter on every call; nothing is cached.
     */
    override fun invoke(moshi: Moshi): JsonAdapter<UrlAction> {
        return UrlActionJsonAdapter(moshi)
    }
}
