package app.leitner.data

import academy.capsule.leitner.app.android.G
import academy.capsule.leitner.app.android.NotificationReceiver
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import java.io.InputStream
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONException

/**
 * Small helpers shared by the screens. Reminders are alarms that reach NotificationReceiver;
 * request codes 1 and 2 are the daily reminders, which repeat each day, so a reminder that finds
 * the app in front and posts nothing is not lost; other codes are one-shot and free for callers
 * (LeitnerActivity books 3).
 */
object AppUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = Math.round(dp * context.resources.displayMetrics.density)

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    @JvmStatic
    fun readStream(input: InputStream): String = input.bufferedReader(Charsets.UTF_8).use { it.readText() }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    /**
     * Books the daily reminders again from the prefs firstReminder / secondReminder ("H:M", "" = off),
     * each at its next occurrence. A reminder that is off has its alarm cancelled.
     */
    @JvmStatic
    fun scheduleNotification(context: Context) {
        scheduleDailyReminder(context, "firstReminder", "10:0", 1)
        scheduleDailyReminder(context, "secondReminder", "20:0", 2)
    }

    /**
     * Same as scheduleNotification; with no activity, the last tracked one lends its context.
     */
    @JvmStatic
    fun scheduleReminders(activity: Activity?) {
        val context = activity ?: G.activities.lastOrNull() ?: return
        scheduleNotification(context.applicationContext)
    }

    /**
     * One alarm per requestCode: booking a code again replaces its earlier time.
     */
    @JvmStatic
    fun scheduleReminder(context: Context, time: Calendar, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, reminderIntent(context, requestCode))
    }

    private fun scheduleDailyReminder(context: Context, key: String, default: String, requestCode: Int) {
        val value = G.preferences.getString(key, default) ?: ""
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (value == "") {
            alarmManager.cancel(reminderIntent(context, requestCode))
            return
        }
        val (hour, minute) = value.split(":").map { it.toInt() }
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, hour)
        time.set(Calendar.MINUTE, minute)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        if (!time.after(Calendar.getInstance())) time.add(Calendar.DAY_OF_YEAR, 1)
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.timeInMillis, AlarmManager.INTERVAL_DAY, reminderIntent(context, requestCode))
    }

    private fun reminderIntent(context: Context, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, Intent(context, NotificationReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)

    /**
     * The Persian name of the stored package, or "" when the package is not stored.
     */
    @JvmStatic
    fun getPackageTitle(context: Context, packageId: Int): String {
        val cursor = AppDatabase.getInstance(context).readableDatabase
            .rawQuery("select packageNameFa from packages where packageId = ?", arrayOf(packageId.toString()))
        cursor.use { return if (it.moveToFirst()) it.getString(0) ?: "" else "" }
    }

    /**
     * Videos come with a purchase: true once any package is in promoted_packages_details.
     */
    @JvmStatic
    fun hasVideoAccess(context: Context): Boolean {
        return try {
            JSONArray(G.preferences.getString("promoted_packages_details", "[]")).length() > 0
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Sets the pref that SplashActivity reads to send a user without a token to Login, not Intro.
     */
    @JvmStatic
    fun markIntroShown(context: Context) {
        G.preferences.edit().putBoolean("is_show_intro", true).apply()
    }

    /**
     * The per-screen setup BaseActivity does (portrait, tracked in G.activities), for a screen
     * that may not have had it; running it twice changes nothing.
     */
    @JvmStatic
    fun prepareActivity(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (!G.activities.contains(activity)) G.activities.add(activity)
    }
}
