package co.brimevio.plus.utils

import co.brimevio.plus.common.WifiAccessPoint
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The kind of network the device is connected to.
 */
sealed class NetworkType {
    /** Connected over wifi; [wifiInfo] is null when the access point cannot be read. */
    class Wifi(val wifiInfo: WifiAccessPoint?) : NetworkType()

    /** Connected over the cellular network [name] (e.g. "lte") of [operator]. */
    class Mobile(val name: String?, val operator: String?) : NetworkType()

    /** Connected over another transport (ethernet, VPN, ...). */
    object Other : NetworkType()

    /** Not connected. */
    object None : NetworkType()

    /** Moshi adapter methods: the type is written as `{"type": ..., ...}`. */
    class Adapter {
        @ToJson
        fun toJson(type: NetworkType): Map<String, Any?> = when (type) {
            is Wifi -> mapOf(
                "type" to "wifi",
                "ssid" to type.wifiInfo?.ssid,
                "mac" to type.wifiInfo?.mac,
                "signal" to type.wifiInfo?.signalLevel
            )
            is Mobile -> mapOf("type" to "mobile", "name" to type.name, "operator" to type.operator)
            Other -> mapOf("type" to "other")
            None -> mapOf("type" to "none")
        }

        @FromJson
        fun fromJson(json: Map<String, Any?>): NetworkType = when (json["type"]) {
            "wifi" -> Wifi(
                (json["ssid"] as? String)?.let { ssid ->
                    WifiAccessPoint(ssid, json["mac"] as? String ?: "", (json["signal"] as? Number)?.toInt() ?: 0)
                }
            )
            "mobile" -> Mobile(json["name"] as? String, json["operator"] as? String)
            "other" -> Other
            else -> None
        }
    }
}
