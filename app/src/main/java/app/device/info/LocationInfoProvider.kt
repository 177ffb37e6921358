/*
 * Builds parcel data from a single location request made through the app component's geo
 * utilities. An empty result is replaced by a sentinel Location and mapped to an empty map. A real
 * fix becomes lat and long entries, placed under a location key when nested is true.
 */
package app.device.info

import android.location.Location
import app.core.api.AppComponent
import app.messaging.local.ParcelSource
import app.utils.timeoutOf
import co.brimevio.plus.internal.ComponentNotAvailableException
import io.reactivex.Single
import m.a.a.json.NotificationHolder

class LocationInfoProvider(private val nested: Boolean) : ParcelSource() {
    // Stands in for "no location" when the lookup yields nothing
    private val emptyLocation = Location("")

    override fun createParcelData(): Single<Map<String, Any?>> {
        val appComponent = NotificationHolder[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")

        return appComponent.geoUtils()
            .requestLocation(timeoutOf(10))
            .toSingle(emptyLocation)
            .map { location ->
                if (location == emptyLocation) {
                    emptyMap<String, Any?>()
                } else {
                    val data = mapOf(
                        "lat" to location.latitude,
                        "long" to location.longitude
                    )

                    if (nested) {
                        mapOf("location" to data)
                    } else {
                        data
                    }
                }
            }
    }
}
