/*
 * Wraps construction of AppActionJsonAdapter as a function of Moshi, so each call builds a new
 * AppAction adapter.
 */
package app.action

import co.brimevio.plus.notification.actions.AppAction
import co.brimevio.plus.notification.actions.AppActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object AppActionAdapter : (Moshi) -> JsonAdapter<AppAction> {
    override fun invoke(moshi: Moshi) = AppActionJsonAdapter(moshi)
}
