/*
 * Maps a Moshi instance to a newly constructed DownloadAppActionJsonAdapter, exposed as the JSON
 * adapter for DownloadAppAction values.
 */
package app.action

import co.brimevio.plus.notification.actions.DownloadAppAction
import co.brimevio.plus.notification.actions.DownloadAppActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object DownloadAppActionAdapter : (Moshi) -> JsonAdapter<DownloadAppAction> {
    override fun invoke(moshi: Moshi) = DownloadAppActionJsonAdapter(moshi)
}
