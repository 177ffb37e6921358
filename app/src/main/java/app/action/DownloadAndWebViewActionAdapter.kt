/*
 * Supplies the JSON adapter for DownloadAndWebViewAction as a function of Moshi; every call
 * constructs a new DownloadAndWebViewActionJsonAdapter.
 */
package app.action

import co.brimevio.plus.notification.actions.DownloadAndWebViewAction
import co.brimevio.plus.notification.actions.DownloadAndWebViewActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object DownloadAndWebViewActionAdapter : (Moshi) -> JsonAdapter<DownloadAndWebViewAction> {
    override fun invoke(moshi: Moshi) = DownloadAndWebViewActionJsonAdapter(moshi)
}
