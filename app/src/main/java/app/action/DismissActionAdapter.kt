/*
 * Builds a fresh DismissActionJsonAdapter from the supplied Moshi each time it is invoked, typed
 * as a DismissAction adapter.
 */
package app.action

import co.brimevio.plus.notification.actions.DismissAction
import co.brimevio.plus.notification.actions.DismissActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object DismissActionAdapter : (Moshi) -> JsonAdapter<DismissAction> {
    override fun invoke(moshi: Moshi) = DismissActionJsonAdapter(moshi)
}
