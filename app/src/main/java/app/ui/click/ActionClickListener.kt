/*
 * Adapts a lambda with no arguments into a View click listener and ignores the view.
 */
package app.ui.click

import android.view.View

class ActionClickListener(private val buttonOnClick: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        buttonOnClick()
    }
}
