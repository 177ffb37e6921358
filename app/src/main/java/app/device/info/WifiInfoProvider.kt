/*
 * Reports the Wi-Fi MAC and SSID as parcel data. They are read synchronously from the app
 * component's network helper and returned in an already-completed Single.
 */
package app.device.info

import app.core.api.AppComponent
import app.messaging.local.ParcelSource
import co.brimevio.plus.internal.ComponentNotAvailableException
import io.reactivex.Single
import m.a.a.json.NotificationHolder

class WifiInfoProvider(private val nested: Boolean) : ParcelSource() {
    override fun createParcelData(): Single<Map<String, Any?>> {
        val appComponent = NotificationHolder[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")

        val wifi = appComponent.networkInfoHelper().getWifiInfo()

        // With no Wi-Fi info the result is an empty map without the wifi wrapper, even when nested
        // is true.
        return if (wifi != null) {
            val wifiInfoMap = mapOf(
                "mac" to wifi.mac,
                "ssid" to wifi.ssid)

            Single.just(
                if (nested) {
                    mapOf("wifi" to wifiInfoMap)
                } else {
                    wifiInfoMap
                }
            )

        } else {
            Single.just(emptyMap())
        }
    }
}
