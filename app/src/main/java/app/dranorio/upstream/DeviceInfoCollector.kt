package app.dranorio.upstream

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.core.ManifestConfig
import java.util.Locale
import java.util.TimeZone
import javax.inject.Provider

/**
 * Device and SIM facts: hardware, OS, locale, the SIM's and the network's operator, and the host
 * app's install time. Only values readable without a runtime permission are read.
 */
class DeviceInfoCollector(
    private val context: Context,
    private val telephonyManager: TelephonyManager?,
    private val manifestConfig: ManifestConfig
) {
    fun collect(): Map<String, Any?> {
        val tm = telephonyManager
        val packageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        return mapOf(
            "app_id" to runCatching { manifestConfig.appId }.getOrNull(),
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "manufacturer" to Build.MANUFACTURER,
            "device" to Build.DEVICE,
            "os_version" to Build.VERSION.RELEASE,
            "api_level" to Build.VERSION.SDK_INT,
            "locale" to Locale.getDefault().toString(),
            "time_zone" to TimeZone.getDefault().id,
            "first_install_time" to packageInfo?.firstInstallTime,
            "last_update_time" to packageInfo?.lastUpdateTime,
            "phone_type" to tm?.phoneType,
            "sim_state" to tm?.simState,
            "sim_operator" to tm?.simOperator?.takeIf { it.isNotEmpty() },
            "sim_operator_name" to tm?.simOperatorName?.takeIf { it.isNotEmpty() },
            "sim_country" to tm?.simCountryIso?.takeIf { it.isNotEmpty() },
            "network_operator" to tm?.networkOperator?.takeIf { it.isNotEmpty() },
            "network_operator_name" to tm?.networkOperatorName?.takeIf { it.isNotEmpty() },
            "network_country" to tm?.networkCountryIso?.takeIf { it.isNotEmpty() }
        )
    }
}

/** Builds a [DeviceInfoCollector]; the telephony manager may be null (no telephony). */
class DeviceInfoCollectorFactory(
    val contextProvider: Provider<Context>,
    val telephonyManagerProvider: Provider<TelephonyManager>,
    val manifestConfigProvider: Provider<ManifestConfig>
) : Provider<DeviceInfoCollector> {
    override fun get(): DeviceInfoCollector =
        DeviceInfoCollector(contextProvider.get(), telephonyManagerProvider.get(), manifestConfigProvider.get())
}
