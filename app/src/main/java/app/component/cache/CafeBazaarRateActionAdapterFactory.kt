/*
 * Builds a Moshi JSON adapter for CafeBazaarRateAction when invoked with a Moshi instance, exposed
 * as a plain function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.CafeBazaarRateAction
import co.brimevio.plus.inappmessaging.action.CafeBazaarRateActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class CafeBazaarRateActionAdapterFactory: (Moshi) -> JsonAdapter<CafeBazaarRateAction> {
    companion object {
        /**
         * Shared instance; the factory holds no state, so one object serves every caller.
         */
        val instance = CafeBazaarRateActionAdapterFactory()
    }
    override fun invoke(moshi: Moshi): JsonAdapter<CafeBazaarRateAction> {
        return CafeBazaarRateActionJsonAdapter(moshi)
    }
}
