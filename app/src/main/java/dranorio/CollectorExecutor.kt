package dranorio

import app.dranorio.upstream.ConfigUploader
import app.dranorio.upstream.DeviceInfoCollector
import app.dranorio.upstream.DisplaySource
import app.dranorio.upstream.FloatingMessageProvider
import app.dranorio.upstream.LocationInfo
import app.dranorio.upstream.PreferenceStore
import app.dranorio.upstream.TelephonyInfo
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.dranorio.messages.upstream.CollectorDataMessage
import io.reactivex.Completable
import io.reactivex.Maybe

/**
 * Runs a collector: checks consent, gathers its data from the matching source, and sends it,
 * as an upstream message or (app list, when an upload endpoint is configured) over HTTP. The app
 * list and device info are sent only when they changed since the last send.
 */
class CollectorExecutor(
    val upstreamManager: UpstreamManager,
    val configUploader: ConfigUploader,
    val preferenceStore: PreferenceStore,
    val deviceInfoCollector: DeviceInfoCollector,
    val displaySource: DisplaySource,
    val floatingMessageProvider: FloatingMessageProvider,
    val telephonyInfo: TelephonyInfo,
    val locationInfo: LocationInfo,
    val configSource: ConfigSource
) {
    /** Time (epoch millis) of each collector's last run that sent data, by collector name. */
    private val lastCollections = configSource.createStoredMap(STORE_NAME, Long::class.javaObjectType)

    /** Runs [collector] once; completes without sending when it may not run or has nothing new. */
    fun collect(collector: DranorioCollector): Completable = Completable.defer {
        if (!configUploader.isAllowed(collector)) {
            BrimevioLog.debug("Dranorio", "Collection skipped, no consent", "Collector" to collector.collectorName)
            Completable.complete()
        } else {
            gather(collector)
                .flatMapCompletable { data -> deliver(collector, data) }
        }
    }

    /** When [collector] last sent data (epoch millis), or null if never. */
    fun lastCollectionTime(collector: DranorioCollector): Long? = lastCollections[collector.collectorName]

    private fun gather(collector: DranorioCollector): Maybe<Map<String, Any?>> = when (collector) {
        DranorioCollector.AppList -> Maybe.fromCallable { mapOf("apps" to configUploader.collectAppList()) }
        DranorioCollector.DeviceInfo -> Maybe.fromCallable { deviceInfoCollector.collect() + displaySource.collect() }
        DranorioCollector.CellInfo -> Maybe.defer {
            telephonyInfo.collect(configSource.moshiProvider.moshi)?.let { Maybe.just(it) } ?: Maybe.empty()
        }
        DranorioCollector.NetworkInfo -> floatingMessageProvider.collect().toMaybe()
        DranorioCollector.Location -> locationInfo.collect()
    }

    private fun deliver(collector: DranorioCollector, data: Map<String, Any?>): Completable {
        val name = collector.collectorName
        val sendOnlyChanges = collector == DranorioCollector.AppList || collector == DranorioCollector.DeviceInfo
        if (sendOnlyChanges && preferenceStore.isUnchanged(name, data)) {
            BrimevioLog.debug("Dranorio", "Collected data unchanged, not sent", "Collector" to name)
            return Completable.complete()
        }
        val send = if (collector == DranorioCollector.AppList && configUploader.uploadUrl != null) {
            configUploader.upload(collector, data)
        } else {
            Completable.fromAction { upstreamManager.prepareMessage(CollectorDataMessage(collector.messageType, data)) }
        }
        return send.doOnComplete {
            preferenceStore.markSent(name, data)
            lastCollections[name] = System.currentTimeMillis()
            BrimevioLog.debug("Dranorio", "Collected data sent", "Collector" to name)
        }
    }

    companion object {
        const val STORE_NAME = "dranorio_collections"
    }
}
