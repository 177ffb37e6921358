package co.brimevio.plus.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.init.Schedulers
import app.log.BrimevioLog
import app.notification.NotificationInteractionReporter
import app.task.worker.TaskEnqueuer
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.utils.HttpUtils
import java.io.File

/**
 * Downloads an app's APK for a notification action and opens the system installer for it.
 * When asked, the app is opened once it has been installed (while this process lives).
 */
class NotificationAppInstaller(
    private val context: Context,
    private val interactionReporter: NotificationInteractionReporter,
    private val taskEnqueuer: TaskEnqueuer,
    private val applicationInfoHelper: ApplicationInfoHelper,
    private val configSource: ConfigSource
) {
    private val httpUtils by lazy { HttpUtils() }

    /**
     * Installs [packageName] from [downloadUrl] for notification [messageId]; an app that is
     * already installed is just opened when [openImmediate] is set. [title] names the app in logs.
     */
    fun downloadAndInstallApp(messageId: String, packageName: String, downloadUrl: String,
                              openImmediate: Boolean, title: String?) {
        if (applicationInfoHelper.isPackageInstalled(packageName)) {
            BrimevioLog.debug("Notification", "App already installed", "Package Name" to packageName)
            if (openImmediate) openApp(packageName)
            return
        }
        val file = File(File(context.cacheDir, DOWNLOAD_DIR).apply { mkdirs() }, "$packageName.apk")
        BrimevioLog.info("Notification", "Downloading app", "Package Name" to packageName,
            "Title" to title, "Message Id" to messageId)
        httpUtils.downloadToFile(downloadUrl, file)
            .subscribeOn(Schedulers.io)
            .subscribe({
                if (openImmediate) openWhenInstalled(packageName)
                install(file)
            }, {
                BrimevioLog.error("Notification", "App download failed", it, "Package Name" to packageName,
                    "Message Id" to messageId)
            })
    }

    /** Opens the system installer for [apk]. */
    fun install(apk: File) {
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, fileProviderAuthority(context), apk)
        } else {
            Uri.fromFile(apk)
        }
        @Suppress("DEPRECATION")
        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setData(uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    private fun openApp(packageName: String) {
        context.packageManager.getLaunchIntentForPackage(packageName)
            ?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ?.let { context.startActivity(it) }
    }

    private fun openWhenInstalled(packageName: String) {
        val appContext = context.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.data?.schemeSpecificPart != packageName) return
                appContext.unregisterReceiver(this)
                openApp(packageName)
            }
        }
        appContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
    }

    companion object {
        const val DOWNLOAD_DIR = "brimevio_downloads"

        /** Authority of the FileProvider the app declares for downloaded APKs. */
        fun fileProviderAuthority(context: Context) = "${context.packageName}.brimevio.fileprovider"
    }
}
