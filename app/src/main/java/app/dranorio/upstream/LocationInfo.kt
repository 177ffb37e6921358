package app.dranorio.upstream

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import app.core.ManifestConfig
import co.brimevio.plus.common.Duration
import co.brimevio.plus.common.GeoUtils
import co.brimevio.plus.common.NetworkInfoHelper
import co.brimevio.plus.utils.NetworkType
import io.reactivex.Maybe
import java.util.concurrent.TimeUnit
import javax.inject.Provider

/**
 * The location collector's data: a fresh fix (or the last known one) with its accuracy, and the
 * kind of connection at that moment. Nothing is read when the host app turned tracking off in its
 * manifest, when location is switched off, or without location permission.
 */
class LocationInfo(
    private val context: Context,
    private val geoUtils: GeoUtils,
    private val networkInfoHelper: NetworkInfoHelper,
    private val manifestConfig: ManifestConfig
) {
    fun collect(): Maybe<Map<String, Any?>> {
        if (!manifestConfig.trackingEnabled || !isLocationEnabled()) return Maybe.empty()
        return geoUtils.requestLocation(LOCATION_TIMEOUT).map { location ->
            mapOf(
                "lat" to location.latitude,
                "long" to location.longitude,
                "accuracy" to location.accuracy,
                "altitude" to location.takeIf { it.hasAltitude() }?.altitude,
                "speed" to location.takeIf { it.hasSpeed() }?.speed,
                "provider" to location.provider,
                "time" to location.time,
                "network" to NetworkType.Adapter().toJson(networkInfoHelper.getNetworkType())["type"]
            )
        }
    }

    private fun isLocationEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    companion object {
        private val LOCATION_TIMEOUT = Duration(30, TimeUnit.SECONDS)
    }
}

/** Builds a [LocationInfo]; each get() reads every provider once, in constructor order. */
class LocationInfoFactory(
    val contextProvider: Provider<Context>,
    val geoUtilsProvider: Provider<GeoUtils>,
    val networkInfoHelperProvider: Provider<NetworkInfoHelper>,
    val manifestConfigProvider: Provider<ManifestConfig>
) : Provider<LocationInfo> {
    override fun get(): LocationInfo = LocationInfo(
        contextProvider.get(), geoUtilsProvider.get(), networkInfoHelperProvider.get(), manifestConfigProvider.get()
    )
}
