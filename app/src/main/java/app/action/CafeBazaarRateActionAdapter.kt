/*
 * Turns a Moshi instance into a CafeBazaarRateAction JSON adapter, building a new
 * CafeBazaarRateActionJsonAdapter on every invocation of this function object.
 */
package app.action

import co.brimevio.plus.notification.actions.CafeBazaarRateAction
import co.brimevio.plus.notification.actions.CafeBazaarRateActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object CafeBazaarRateActionAdapter : (Moshi) -> JsonAdapter<CafeBazaarRateAction> {
    override fun invoke(moshi: Moshi) = CafeBazaarRateActionJsonAdapter(moshi)
}
