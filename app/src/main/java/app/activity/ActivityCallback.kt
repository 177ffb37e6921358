package app.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** Something that owns an [activity] (e.g. a screen controller). */
interface ActivityHost {
    val activity: Activity
}

/**
 * A callback made for [outer]'s activity; [finishLater] closes that activity from any thread,
 * through an [ActivityFinisher] posted to the main thread.
 */
class ActivityCallback(val outer: ActivityHost) {
    fun finishLater(delayMillis: Long = 0L) {
        Handler(Looper.getMainLooper()).postDelayed(ActivityFinisher(this), delayMillis)
    }
}
