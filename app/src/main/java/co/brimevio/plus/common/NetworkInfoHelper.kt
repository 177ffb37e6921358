package co.brimevio.plus.common

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import co.brimevio.plus.utils.NetworkType

/**
 * Reads the device's current connection. Every read is guarded: without the needed permission
 * (ACCESS_NETWORK_STATE, ACCESS_WIFI_STATE, READ_PHONE_STATE) the affected detail is left out
 * instead of failing.
 */
class NetworkInfoHelper(
    private val context: Context,
    private val telephonyManager: TelephonyManager?
) {
    private val connectivityManager: ConnectivityManager?
        get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val wifiManager: WifiManager?
        get() = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    /** Whether there is a network connection with internet capability. */
    fun hasNetwork(): Boolean = try {
        val cm = connectivityManager
        val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
        caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    } catch (e: SecurityException) {
        false
    }

    /** The transport of the active network. */
    fun getNetworkType(): NetworkType {
        val caps = try {
            val cm = connectivityManager
            cm?.getNetworkCapabilities(cm.activeNetwork)
        } catch (e: SecurityException) {
            null
        } ?: return NetworkType.None

        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.Wifi(getWifiInfo())
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ->
                NetworkType.Mobile(getMobileNetworkName(), telephonyManager?.networkOperatorName)
            else -> NetworkType.Other
        }
    }

    /** The wifi access point the device is connected to, or null (no wifi or no permission). */
    @Suppress("DEPRECATION")
    fun getWifiInfo(): WifiAccessPoint? = try {
        val info = wifiManager?.connectionInfo
        if (info == null || info.networkId == -1) {
            null
        } else {
            WifiAccessPoint(
                info.ssid?.removeSurrounding("\"") ?: "",
                info.bssid ?: "",
                WifiManager.calculateSignalLevel(info.rssi, 5)
            )
        }
    } catch (e: SecurityException) {
        null
    }

    /** The generation of the cellular data network, e.g. "lte", or null when unknown. */
    @SuppressLint("MissingPermission")
    fun getMobileNetworkName(): String? = try {
        when (telephonyManager?.dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_GPRS -> "gprs"
            TelephonyManager.NETWORK_TYPE_EDGE -> "edge"
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "cdma"
            TelephonyManager.NETWORK_TYPE_UMTS -> "umts"
            TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B -> "evdo"
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA -> "hspa"
            TelephonyManager.NETWORK_TYPE_HSPAP -> "hspa+"
            TelephonyManager.NETWORK_TYPE_LTE -> "lte"
            TelephonyManager.NETWORK_TYPE_NR -> "nr"
            null, TelephonyManager.NETWORK_TYPE_UNKNOWN -> null
            else -> "other"
        }
    } catch (e: SecurityException) {
        null
    }
}
