package app.dranorio.upstream

import app.transport.factory.NetworkUtils
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.GeoUtils
import co.brimevio.plus.common.NetworkInfoHelper
import co.brimevio.plus.utils.NetworkType
import io.reactivex.Single
import javax.inject.Provider

/**
 * The network collector's data: the current connection (wifi access point or mobile network and
 * operator), the public network as the lookup service sees it, and the last known location, so
 * the server can place the access point.
 */
class FloatingMessageProvider(
    private val networkInfoHelper: NetworkInfoHelper,
    private val networkUtils: NetworkUtils,
    private val geoUtils: GeoUtils,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    fun collect(): Single<Map<String, Any?>> {
        val local = mutableMapOf<String, Any?>(
            "connected" to networkInfoHelper.hasNetwork(),
            "network" to NetworkType.Adapter().toJson(networkInfoHelper.getNetworkType()),
            "mobile_network" to networkInfoHelper.getMobileNetworkName()
        )
        val publicNetwork = networkUtils.fetchPublicNetworkInfo()
            .map<Map<String, Any?>> { mapOf("public_network" to it) }
            .defaultIfEmpty(emptyMap())
            .toSingle()
        val location = geoUtils.getLastKnownLocation()
            .map<Map<String, Any?>> { mapOf("lat" to it.latitude, "long" to it.longitude, "accuracy" to it.accuracy) }
            .defaultIfEmpty(emptyMap())
            .toSingle()
        return Single.zip(publicNetwork, location) { public, place -> local + public + place }
    }
}

/** Builds a [FloatingMessageProvider]; each get() reads every provider once, in constructor order. */
class FloatingMessageProviderFactory(
    val networkInfoHelperProvider: Provider<NetworkInfoHelper>,
    val networkUtilsProvider: Provider<NetworkUtils>,
    val geoUtilsProvider: Provider<GeoUtils>,
    val applicationInfoHelperProvider: Provider<ApplicationInfoHelper>
) : Provider<FloatingMessageProvider> {
    override fun get(): FloatingMessageProvider = FloatingMessageProvider(
        networkInfoHelperProvider.get(), networkUtilsProvider.get(), geoUtilsProvider.get(),
        applicationInfoHelperProvider.get()
    )
}
