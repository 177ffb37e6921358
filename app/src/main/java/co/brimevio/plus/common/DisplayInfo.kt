package co.brimevio.plus.common

import android.content.Context
import android.graphics.Point

/**
 * Provides info about the device's display
 */
class DisplayInfo(private val context: Context) {
    /**
     * Returns screen size in pixels
     */
    fun screenSize() = Point().also {
        // A new Point is built per call, filled from the current display metrics.
        context.resources.displayMetrics.apply { it.set(widthPixels, heightPixels) }
    }
}
