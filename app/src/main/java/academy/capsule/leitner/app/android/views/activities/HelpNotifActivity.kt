/*
 * Shows the notification help screen with the shared toolbar: a back button on the right that
 * closes the activity, the logo on the left, and the app typeface applied across the window.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R

import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.Toolbar

import app.callbacks.BaseActivity
import app.leitner.data.ResourceIds
import app.ui.views.ToolbarIconButton
import app.ui.views.TypefaceApplier

class HelpNotifActivity: BaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView( R.layout.activity_help_notif )

        //Toolbar
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)
        // The content insets are cleared just before this, so both toolbar icons sit flush with
        // the toolbar edges.
        ToolbarIconButton.create(this, findViewById<Toolbar>(ResourceIds.toolbar), R.drawable.ic_back, Gravity.RIGHT, object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        val img = ToolbarIconButton.create(this, findViewById<Toolbar>(ResourceIds.toolbar), R.drawable.pic_leitner_toolbar, Gravity.LEFT, null )
        img.setLayoutParams( Toolbar.LayoutParams( Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT ) )

        //Typeface
        val view = window.decorView
        // Built with the window's decor view, the root above both the layout and the toolbar, once
        // both are in place.
        TypefaceApplier( view )
    }
}
