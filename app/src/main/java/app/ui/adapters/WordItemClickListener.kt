/*
 * Passes a row tap to the adapter's WordClickListener, with the position kept from bind time.
 */
package app.ui.adapters

import android.view.View

class WordItemClickListener(val adapter: WordAdapter, val position: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.onItemClickedListener.onItemClicked(position)
    }
}
