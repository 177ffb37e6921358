package app.ui.adapters

import android.view.View
import app.leitner.data.ApiRequest
import kotlinx.android.synthetic.main.adapter_article.view.*

class ArticleBookmarkCallback(val itemView : View) : ApiRequest.ItemListener{

    override fun onAdded(response: String, statusCode: Int) {}

    override fun onRemoved(response: String, statusCode: Int) {}

    // Only this callback restores the toggle and hides the progress bar. onAdded and onRemoved
    // leave the row loading.
    override fun onUpdated(response: String, statusCode: Int) {
        itemView.toggleBtnBookmark.visibility = View.VISIBLE
        itemView.prg.visibility = View.GONE
    }

}
