package co.brimevio.plus.dranorio.messages

/**
 * Numeric message types of the data-collection ("dranorio") module, in one place so parsers and
 * upstream messages cannot drift apart. The code base gives no values for these; they were
 * chosen here outside the ranges the other modules use (up to 55).
 */
object DranorioMessageTypes {
    /** Upstream: the installed apps (app-list collector). */
    const val APP_LIST = 60
    /** Upstream: device, SIM and display facts. */
    const val DEVICE_INFO = 61
    /** Upstream: the cells the device sees. */
    const val CELL_INFO = 62
    /** Upstream: the current connection (wifi, mobile, public address). */
    const val NETWORK_INFO = 63
    /** Upstream: the device's location. */
    const val LOCATION = 64
    /** Upstream: the device has rebooted. */
    const val BOOT_COMPLETED = 65
    /** Downstream: add or update a geofence. */
    const val GEOFENCE = 66
    /** Downstream: remove a geofence. */
    const val REMOVE_GEOFENCE = 67
    /** Downstream: run or schedule collectors. */
    const val COLLECTOR_COMMAND = 68
}
