/*
 * Application entry point that installs multidex, starts Firebase and the core SDK, then loads
 * four fonts, the app's private preferences and the screen width into companion statics that other
 * code reads directly. These statics stay null or zero, and preferences stays uninitialized, until
 * onCreate has run, so reading them earlier yields null or throws.
 */
package academy.capsule.leitner.app.android

import academy.capsule.leitner.android.R
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import cn.jzvd.Jzvd
import co.brimevio.plus.CoreInitializer
import com.google.firebase.FirebaseApp

class G : MultiDexApplication() {

    companion object {
        @JvmField
        var yekanFont: Typeface? = null
        var yekanEnNumFont: Typeface? = null
        var lalezarFont: Typeface? = null
        @JvmField
        var calibriFont: Typeface? = null
        lateinit var preferences: SharedPreferences

        /**
         * The JVM name avoids a clash with the getter Kotlin generates for the lateinit property;
         * Java callers use G.preferencesOf().
         */
        @JvmName("preferencesOf")
        fun getPreferences() = preferences
        var screenWidth: Int = 0

        @JvmField
        var activities = ArrayList<Activity>()

        @JvmStatic
        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }

        @JvmStatic
        fun logMessage(message: String) {
            // Intentionally empty.
        }

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs here, before onCreate, so classes in secondary dex files can load by the time
        // initialization starts.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // on a device the firebase-common AAR's FirebaseInitProvider does this; the manifest declares the registrars
        FirebaseApp.initializeApp(this)
        CoreInitializer.start(this)
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true

        yekanFont = ResourcesCompat.getFont(this, R.font.b_yekan)
        yekanEnNumFont = ResourcesCompat.getFont(this, R.font.b_yekan_en_num)
        calibriFont = ResourcesCompat.getFont(this, R.font.calibri)
        lalezarFont = ResourcesCompat.getFont(this, R.font.lalezar)
        preferences = getSharedPreferences(
            packageName, Context.MODE_PRIVATE
        )
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // Width in pixels of the default display, read once here at startup.
        screenWidth = display.width
    }

}
