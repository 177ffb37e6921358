package dranorio

import android.content.Context
import app.dranorio.upstream.ConfigUploader
import app.dranorio.upstream.DeviceInfoCollector
import app.dranorio.upstream.DisplaySource
import app.dranorio.upstream.FloatingMessageProvider
import app.dranorio.upstream.LocationInfo
import app.dranorio.upstream.TelephonyInfo
import app.log.BrimevioLog
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.dranorio.messages.downstream.CollectorCommandMessage
import dranorio.geofence.modes.ExecutionMode
import dranorio.geofence.remove.GeofenceManager
import io.reactivex.schedulers.Schedulers
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig

/**
 * Carries out the server's collector commands ([CollectorCommandMessage]): the named collectors
 * (all when none is named) run now, or are scheduled again with their current settings. It also
 * holds the module's collaborators for other one-off work on the collected data.
 */
class CollectorTask(
    val context: Context,
    val configSource: ConfigSource,
    val brimevioConfig: SdkConfig,
    val collectorExecutor: CollectorExecutor,
    val moshiProvider: MoshiProvider,
    val configUploader: ConfigUploader,
    val deviceInfoCollector: DeviceInfoCollector,
    val displaySource: DisplaySource,
    val telephonyInfo: TelephonyInfo,
    val floatingMessageProvider: FloatingMessageProvider,
    val locationInfo: LocationInfo,
    val geofenceManager: GeofenceManager,
    val collectorScheduler: CollectorScheduler
) : (CollectorCommandMessage) -> Unit {

    override fun invoke(message: CollectorCommandMessage) {
        val collectors = if (message.collectors.isEmpty()) {
            DranorioCollector.values().toList()
        } else {
            message.collectors.mapNotNull { name ->
                DranorioCollector.byName(name).also {
                    if (it == null) BrimevioLog.warn("Dranorio", "Unknown collector in command", "Collector" to name)
                }
            }
        }
        collectors.forEach { run(it, message.mode) }
    }

    /** Runs [collector] now on a background thread, or schedules it, as [mode] says. */
    fun run(collector: DranorioCollector, mode: ExecutionMode) {
        when (mode) {
            ExecutionMode.IMMEDIATE -> collectorExecutor.collect(collector)
                .subscribeOn(Schedulers.io())
                .subscribe({}, { CollectErrorHandler(collector).invoke(it) })
            ExecutionMode.SCHEDULE -> collectorScheduler.scheduleCollector(collector)
        }
    }
}
