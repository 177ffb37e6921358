package app.callbacks

import academy.capsule.leitner.app.android.G
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.views.LoadingOverlay
import app.ui.views.TypefaceApplier

/**
 * Base for the app's activities. It locks them to portrait, keeps each live instance in
 * G.activities between onCreate and onDestroy, and holds a self reference. It also holds an
 * optional LoadingOverlay that response callbacks hide.
 */
open class BaseActivity: AppCompatActivity()
{
    var presenter:LoadingOverlay? = null
    lateinit var self: BaseActivity

    public override fun onCreate(bundle: Bundle?)
    {
        super.onCreate(bundle)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Every created activity is added to G.activities, and removed when it is destroyed.
        G.activities.add(this)
        self = this
    }

    override fun onDestroy()
    {
        G.activities.remove(this)
        super.onDestroy()
    }

    override fun setContentView(layoutResId: Int)
    {
        delegate.setContentView(layoutResId)
        // Runs after the layout is inflated, so the whole view tree under decorView exists when
        // typefaces are applied.
        TypefaceApplier(window.decorView)
    }
}
