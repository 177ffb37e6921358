/*
 * Supplies a new WebViewActionJsonAdapter for each Moshi it is given, serving as the JSON adapter
 * for WebViewAction.
 */
package app.action

import co.brimevio.plus.notification.actions.WebViewAction
import co.brimevio.plus.notification.actions.WebViewActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object WebViewActionAdapter : (Moshi) -> JsonAdapter<WebViewAction> {
    override fun invoke(moshi: Moshi) = WebViewActionJsonAdapter(moshi)
}
