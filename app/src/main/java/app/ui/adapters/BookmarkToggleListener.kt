/*
 * On every check change, swaps the row's toggle for its progress view and records the new state in
 * the article, then posts it; the toggle stays hidden until ArticleBookmarkCallback.onUpdated
 * shows it again.
 */
package app.ui.adapters

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.models.Article
import android.view.View
import android.widget.CompoundButton

class BookmarkToggleListener(val adapter: ArticleAdapter,val itemView: View,val article: Article) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        itemView.findViewById<View>(R.id.toggleBtnBookmark).visibility = View.GONE
        itemView.findViewById<View>(R.id.prg).visibility = View.VISIBLE

        if(isChecked){
            // Stored before the reply arrives, so a rebind of this row reads the new value.
            article.isBookmarked = 1
            ArticleAdapter.postBookmark(adapter,article.id,1,itemView)
        }
        else{
            article.isBookmarked = 0
            ArticleAdapter.postBookmark(adapter, article.id, 0, itemView)
        }
    }

}
