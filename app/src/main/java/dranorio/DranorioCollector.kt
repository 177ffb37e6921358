package dranorio

import co.brimevio.plus.dranorio.CollectorSettings
import co.brimevio.plus.dranorio.messages.DranorioMessageTypes
import java.util.concurrent.TimeUnit

/**
 * The data collectors of the module. Each has a [collectorName] (used in config keys, task ids
 * and server commands), the upstream [messageType] of its data, and the settings it runs with
 * until the config says otherwise.
 */
enum class DranorioCollector(
    val collectorName: String,
    val messageType: Int,
    val defaultSettings: CollectorSettings
) {
    /** The installed apps; needs the user's app-list consent. */
    AppList("app_list", DranorioMessageTypes.APP_LIST, CollectorSettings(repeatIntervalMillis = TimeUnit.DAYS.toMillis(7))),

    /** Device, SIM and display facts. */
    DeviceInfo("device_info", DranorioMessageTypes.DEVICE_INFO, CollectorSettings(repeatIntervalMillis = TimeUnit.DAYS.toMillis(1))),

    /** The cells the device sees (needs location permission). */
    CellInfo("cell_info", DranorioMessageTypes.CELL_INFO, CollectorSettings(repeatIntervalMillis = TimeUnit.HOURS.toMillis(6))),

    /** The current connection and the public address. */
    NetworkInfo("network_info", DranorioMessageTypes.NETWORK_INFO, CollectorSettings(repeatIntervalMillis = TimeUnit.HOURS.toMillis(6))),

    /** The device's location (needs location permission). */
    Location("location", DranorioMessageTypes.LOCATION, CollectorSettings(repeatIntervalMillis = TimeUnit.HOURS.toMillis(6)));

    companion object {
        /** The collector called [name], or null. */
        fun byName(name: String?): DranorioCollector? = values().firstOrNull { it.collectorName == name }
    }
}
