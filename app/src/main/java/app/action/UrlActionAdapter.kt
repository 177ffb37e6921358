/*
 * Turns a Moshi instance into a new UrlActionJsonAdapter, exposed as the JSON adapter for
 * UrlAction values.
 */
package app.action

import co.brimevio.plus.notification.actions.UrlAction
import co.brimevio.plus.notification.actions.UrlActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object UrlActionAdapter : (Moshi) -> JsonAdapter<UrlAction> {
    override fun invoke(moshi: Moshi) = UrlActionJsonAdapter(moshi)
}
