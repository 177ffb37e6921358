package app.json

import android.content.Context
import android.content.pm.PackageManager
import co.brimevio.plus.common.ApplicationInfoHelper

/**
 * Facts about the host application that the SDK reports: package, version and SDK levels.
 * Read from the package manager when first asked for.
 */
class AppConfig(private val context: Context) {
    val packageName: String get() = context.packageName

    private val packageInfo by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    val versionName: String? get() = packageInfo?.versionName

    val versionCode: Long? get() = ApplicationInfoHelper.getVersionCode(context)

    val targetSdkVersion: Int get() = context.applicationInfo.targetSdkVersion

    /** When the app was first installed, in epoch milliseconds (0 when unknown). */
    val firstInstallTime: Long get() = packageInfo?.firstInstallTime ?: 0L

    /** When the app was last updated, in epoch milliseconds (0 when unknown). */
    val lastUpdateTime: Long get() = packageInfo?.lastUpdateTime ?: 0L

    /** The version of this SDK, sent along with registration. */
    val sdkVersion: String get() = SDK_VERSION

    companion object {
        const val SDK_VERSION = "2.0.0"
    }
}
