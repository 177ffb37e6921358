/*
 * Reports the current network type as parcel data. The type is read synchronously from the app
 * component's network helper and returned in an already-completed Single.
 */
package app.device.info

import app.core.api.AppComponent
import app.messaging.local.ParcelSource
import co.brimevio.plus.internal.ComponentNotAvailableException
import co.brimevio.plus.utils.NetworkType
import io.reactivex.Single
import m.a.a.json.NotificationHolder

class NetworkInfoProvider(private val nested: Boolean) : ParcelSource() {
    override fun createParcelData(): Single<Map<String, Any?>> {
        val appComponent = NotificationHolder[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")

        val networkInfo = appComponent
            .networkInfoHelper()
            .getNetworkType()

        // Wifi gives type wifi and the SSID as name, which is null when wifiInfo is missing.
        // Mobile adds name and operator. Any other type gives an empty map.
        val unNested = when(networkInfo) {
            is NetworkType.Wifi -> {
                mapOf("type" to "wifi", "name" to networkInfo.wifiInfo?.ssid)
            }
            is NetworkType.Mobile -> {
                mapOf("type" to "mobile", "name" to networkInfo.name, "operator" to networkInfo.operator)
            }
            else -> {
                emptyMap()
            }
        }

        // Unlike the location and Wi-Fi providers, an empty result here is still wrapped under
        // network when nested is true.
        return Single.just(
            if (nested) {
                mapOf("network" to unNested)
            } else {
                unNested
            })
    }
}
