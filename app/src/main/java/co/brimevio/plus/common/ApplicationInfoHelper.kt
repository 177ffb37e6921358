package co.brimevio.plus.common

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/**
 * Reads facts about the host app (and other installed apps) from the package manager.
 */
class ApplicationInfoHelper(private val context: Context) {

    /**
     * An app is hidden when it has no launcher entry, i.e. the user cannot open it from the
     * launcher (e.g. its launcher activity was disabled).
     */
    fun isHidden(packageName: String = context.packageName): Boolean {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        return context.packageManager.queryIntentActivities(launcherIntent, 0).isEmpty()
    }

    /** Whether the host app is hidden (see [isHidden]). */
    fun isAppHidden(): Boolean = isHidden(context.packageName)

    fun getApplicationVersion(packageName: String = context.packageName): String? =
        getPackageInfo(context, packageName, 0)?.versionName

    fun getApplicationVersionCode(packageName: String = context.packageName): Long? =
        getVersionCode(context, packageName)

    /** The package that installed [packageName] (e.g. an app store), or null when unknown. */
    @Suppress("DEPRECATION")
    fun getInstallerPackageName(packageName: String = context.packageName): String? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            context.packageManager.getInstallerPackageName(packageName)
        }
    } catch (e: Exception) {
        null
    }

    /** The `<meta-data>` entries of the host app's `<application>` element. */
    fun getApplicationMetaData(): Bundle? = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun isPackageInstalled(packageName: String): Boolean = getPackageInfo(context, packageName, 0) != null

    /** Package names of the installed apps that the user can launch. */
    fun getLaunchablePackages(): List<String> {
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return context.packageManager.queryIntentActivities(launcherIntent, 0)
            .map { it.activityInfo.packageName }
            .distinct()
    }

    companion object {
        /**
         * The version code of [packageName] (the host app when null), read with package-manager
         * [flags]; null when the package is not installed.
         */
        @Suppress("DEPRECATION")
        fun getVersionCode(context: Context, packageName: String? = null, flags: Int = 0): Long? {
            val info = getPackageInfo(context, packageName ?: context.packageName, flags) ?: return null
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
            else info.versionCode.toLong()
        }

        private fun getPackageInfo(context: Context, packageName: String, flags: Int): PackageInfo? = try {
            context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
