/*
 * Describes one installed app for upstream messages and builds that description from the package
 * manager. of() looks the package up, reads label, version and install times from PackageInfo, and
 * asks ApplicationInfoHelper for the installer and the hidden state.
 */
package co.brimevio.plus.messages.common

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import co.brimevio.plus.common.ApplicationInfoHelper
import com.squareup.moshi.Json

/** An app installed on the device, as upstream messages (e.g. the app list) describe it. */
class ApplicationDetail(
        @Json(name = "package_name") val packageName: String,
        @Json(name = "name") val name: String?,
        @Json(name = "version") val version: String?,
        @Json(name = "version_code") val versionCode: Long?,
        @Json(name = "installer") val installer: String?,
        @Json(name = "install_time") val installTime: Long?,
        @Json(name = "update_time") val updateTime: Long?,
        @Json(name = "hidden") val hidden: Boolean?
) {
    companion object {
        /** The details of installed package [packageName], or null when it is not installed. */
        @JvmStatic
        fun of(context: Context, packageName: String): ApplicationDetail? {
            val pm = context.packageManager
            // An unknown package ends the lookup with null rather than an exception.
            val info = try {
                pm.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                return null
            }
            val helper = ApplicationInfoHelper(context)
            @Suppress("DEPRECATION")
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
            // The label is null when PackageInfo has no applicationInfo.
            return ApplicationDetail(
                    packageName,
                    info.applicationInfo?.loadLabel(pm)?.toString(),
                    info.versionName,
                    versionCode,
                    helper.getInstallerPackageName(packageName),
                    info.firstInstallTime,
                    info.lastUpdateTime,
                    helper.isHidden(packageName)
            )
        }
    }
}
