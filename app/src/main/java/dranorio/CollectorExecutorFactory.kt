/*
 * Supplies CollectorExecutor instances through dependency injection, as a javax.inject Provider.
 * The factory only stores one Provider per executor dependency and resolves them when an executor
 * is asked for, so creating the factory builds nothing. Each executor keeps the objects it is
 * given and opens its map of last collection times from the config source.
 */
package dranorio

import app.dranorio.upstream.ConfigUploader
import app.dranorio.upstream.DeviceInfoCollector
import app.dranorio.upstream.DisplaySource
import app.dranorio.upstream.FloatingMessageProvider
import app.dranorio.upstream.LocationInfo
import app.dranorio.upstream.PreferenceStore
import app.dranorio.upstream.TelephonyInfo
import app.messaging.local.UpstreamManager
import co.brimevio.plus.common.ConfigSource
import javax.inject.Provider

/**
 * Builds a [CollectorExecutor]. Each get() creates a new instance and reads every provider once,
 * in constructor order.
 */
class CollectorExecutorFactory(
    val upstreamManagerProvider: Provider<UpstreamManager>,
    val configUploaderProvider: Provider<ConfigUploader>,
    val preferenceStoreProvider: Provider<PreferenceStore>,
    val deviceInfoCollectorProvider: Provider<DeviceInfoCollector>,
    val displaySourceProvider: Provider<DisplaySource>,
    val floatingMessageProviderProvider: Provider<FloatingMessageProvider>,
    val telephonyInfoProvider: Provider<TelephonyInfo>,
    val locationInfoProvider: Provider<LocationInfo>,
    val configSourceProvider: Provider<ConfigSource>
) : Provider<CollectorExecutor> {
    /**
     * Each call constructs a new CollectorExecutor, which calls createStoredMap on the config
     * source again for every executor returned.
     */
    override fun get(): CollectorExecutor = CollectorExecutor(
        upstreamManagerProvider.get(),
        configUploaderProvider.get(),
        preferenceStoreProvider.get(),
        deviceInfoCollectorProvider.get(),
        displaySourceProvider.get(),
        floatingMessageProviderProvider.get(),
        telephonyInfoProvider.get(),
        locationInfoProvider.get(),
        configSourceProvider.get()
    )
}
