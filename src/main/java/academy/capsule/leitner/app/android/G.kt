package academy.capsule.leitner.app.android

import academy.capsule.leitner.android.R
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.WindowManager
import android.widget.Toast
import q.h.f.b.h
import q.r.e
import q.r.f
import r.a.g_2

class G : f() {

    companion object {
        var yekanFont: Typeface? = null
        var yekanEnNumFont: Typeface? = null
        var lalezarFont: Typeface? = null
        var calibriFont: Typeface? = null
        /**
         * Reading this before onCreate has assigned it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var preferences: SharedPreferences
        var screenWidth: Int = 0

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
        e.f(this)
    }

    override fun onCreate() {
        super.onCreate()
        s.c.a.f.a()
        g_2.L = true

        // The fonts stay null until onCreate has run.
        yekanFont = h.c(this, R.font.b_yekan)
        yekanEnNumFont = h.c(this, R.font.b_yekan_en_num)
        calibriFont = h.c(this, R.font.calibri)
        lalezarFont = h.c(this, R.font.lalezar)
        preferences = getSharedPreferences(
            packageName, Context.MODE_PRIVATE
        )
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        // This is read once, so screenWidth stays 0 before onCreate and does not follow later size
        // or rotation changes.
        screenWidth = display.width
    }

}
