/*
 * Shows a static about screen: a toolbar with a back button and the app icon, then two justified
 * text blocks. Their text comes from shared preferences under "about_text" and "about_text_team",
 * and both get the same spacing, size, colour and Yekan typeface. TypefaceApplier runs last, after
 * every view is set up.
 */
package academy.capsule.leitner.app.android.views.activities

import academy.capsule.leitner.android.R
import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.views.customs.JustifiedTextView
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.callbacks.BaseActivity
import app.leitner.data.ResourceIds
import app.ui.views.TypefaceApplier

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // Zero insets let the icon buttons added below sit flush against the toolbar edges.
        findViewById<Toolbar>(ResourceIds.toolbar).setContentInsetsAbsolute(0, 0)

        // Back icon
        app.ui.views.ToolbarIconButton.create(self,
            findViewById<Toolbar>(ResourceIds.toolbar),
            R.drawable.ic_back,
            Gravity.RIGHT,
            object : View.OnClickListener {
                // Back simply finishes the activity, returning to whatever screen launched it.
                override fun onClick(v: View) { finish() }
            })

        // App icon
        val icon = app.ui.views.ToolbarIconButton.create(this,
            findViewById<Toolbar>(ResourceIds.toolbar),
            R.drawable.pic_leitner_toolbar, Gravity.LEFT, null)
        // Replaces the params that create gave the button, so the app icon is sized to its own
        // drawable.
        icon.layoutParams = Toolbar.LayoutParams(
            Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT)

        val aboutText = findViewById<JustifiedTextView>(ResourceIds.jtxtText)
        // With an empty default, the block shows nothing if this text was never stored in
        // preferences.
        aboutText.text = G.getPreferences().getString("about_text", "")
        aboutText.setLineSpacing(18)
        // COMPLEX_UNIT_SP makes the 14 follow the user's font-scale setting.
        aboutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        aboutText.setTextColor(resources.getColor(R.color.textBlack))
        aboutText.setTypeFace(G.yekanFont)

        val aboutTextTeam = findViewById<JustifiedTextView>(ResourceIds.jtxtTextTeam)
        aboutTextTeam.text = G.getPreferences().getString("about_text_team", "")
        aboutTextTeam.setLineSpacing(18)
        aboutTextTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        aboutTextTeam.setTextColor(resources.getColor(R.color.textBlack))
        aboutTextTeam.setTypeFace(G.yekanFont)

        // Given the decor view, the root of the whole window, once every view above is configured.
        TypefaceApplier(window.decorView)
    }
}
