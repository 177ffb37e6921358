package app.common

import android.content.Context
import android.os.Build
import app.AppStorage
import co.brimevio.plus.common.DisplayInfo
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Describes the device for registration and reports: a random installation id kept in
 * [AppStorage], and hardware, OS, locale and screen facts.
 */
class DeviceInfo(
    private val context: Context,
    private val storage: AppStorage,
    private val displayInfo: DisplayInfo
) {
    /** A random id created on first use and kept for the life of the installation. */
    val deviceId: String get() = storage.getOrCreate("device_id") { UUID.randomUUID().toString() }

    val brand: String get() = Build.BRAND ?: ""
    val model: String get() = Build.MODEL ?: ""
    val manufacturer: String get() = Build.MANUFACTURER ?: ""
    val osVersion: String get() = Build.VERSION.RELEASE ?: ""
    val apiLevel: Int get() = Build.VERSION.SDK_INT

    val locale: String get() = Locale.getDefault().toString()
    val timeZone: String get() = TimeZone.getDefault().id

    /** True on a tablet-sized screen (smallest width of 600 dp or more). */
    val isTablet: Boolean get() = context.resources.configuration.smallestScreenWidthDp >= 600

    /** The facts above as a map, in the form they are sent upstream. */
    fun toMap(): Map<String, Any?> {
        val screen = displayInfo.screenSize()
        return mapOf(
            "device_id" to deviceId,
            "brand" to brand,
            "model" to model,
            "manufacturer" to manufacturer,
            "os_version" to osVersion,
            "api_level" to apiLevel,
            "locale" to locale,
            "time_zone" to timeZone,
            "tablet" to isTablet,
            "screen_width" to screen.x,
            "screen_height" to screen.y
        )
    }
}
