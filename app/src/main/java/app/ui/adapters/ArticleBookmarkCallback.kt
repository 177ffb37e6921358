/*
 * Handles the bookmark request's reply: only onUpdated acts, showing the toggle again and hiding
 * the progress view, which undoes what BookmarkToggleListener did; onAdded and onRemoved do
 * nothing.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import android.view.View
import app.leitner.data.ApiRequest

class ArticleBookmarkCallback(val itemView : View) : ApiRequest.ItemListener{

    override fun onAdded(response: String, statusCode: Int) {}

    override fun onRemoved(response: String, statusCode: Int) {}

    override fun onUpdated(response: String, statusCode: Int) {
        itemView.findViewById<View>(R.id.toggleBtnBookmark).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.prg).visibility = View.GONE
    }

}
