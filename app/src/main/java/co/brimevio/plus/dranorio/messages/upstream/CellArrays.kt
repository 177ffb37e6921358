package co.brimevio.plus.dranorio.messages.upstream

import com.squareup.moshi.Json

/*
 * One entry of the cell list the cell-info collector sends: a cell the device sees, by radio
 * technology. Values the modem does not report are null. `registered` is true for the cell the
 * device is camped on.
 */

/** A GSM cell. */
data class CellArrayGSM(
        @Json(name = "registered") val registered: Boolean,
        @Json(name = "mcc") val mcc: String?,
        @Json(name = "mnc") val mnc: String?,
        @Json(name = "lac") val lac: Int?,
        @Json(name = "cid") val cid: Int?,
        @Json(name = "arfcn") val arfcn: Int?,
        @Json(name = "bsic") val bsic: Int?,
        @Json(name = "dbm") val dbm: Int?,
        @Json(name = "level") val level: Int?,
        @Json(name = "cell_type") val cellType: String = "gsm"
)

/** A CDMA cell. */
data class CellArrayCDMA(
        @Json(name = "registered") val registered: Boolean,
        @Json(name = "network_id") val networkId: Int?,
        @Json(name = "system_id") val systemId: Int?,
        @Json(name = "base_station_id") val baseStationId: Int?,
        @Json(name = "lat") val latitude: Int?,
        @Json(name = "long") val longitude: Int?,
        @Json(name = "dbm") val dbm: Int?,
        @Json(name = "ecio") val ecio: Int?,
        @Json(name = "level") val level: Int?,
        @Json(name = "cell_type") val cellType: String = "cdma"
)

/** An LTE cell. */
data class CellArrayLTE(
        @Json(name = "registered") val registered: Boolean,
        @Json(name = "mcc") val mcc: String?,
        @Json(name = "mnc") val mnc: String?,
        @Json(name = "tac") val tac: Int?,
        @Json(name = "ci") val ci: Int?,
        @Json(name = "pci") val pci: Int?,
        @Json(name = "earfcn") val earfcn: Int?,
        @Json(name = "dbm") val dbm: Int?,
        @Json(name = "rsrp") val rsrp: Int?,
        @Json(name = "rsrq") val rsrq: Int?,
        @Json(name = "timing_advance") val timingAdvance: Int?,
        @Json(name = "level") val level: Int?,
        @Json(name = "cell_type") val cellType: String = "lte"
)

/** A WCDMA (UMTS) cell. */
data class CellArrayWCDMA(
        @Json(name = "registered") val registered: Boolean,
        @Json(name = "mcc") val mcc: String?,
        @Json(name = "mnc") val mnc: String?,
        @Json(name = "lac") val lac: Int?,
        @Json(name = "cid") val cid: Int?,
        @Json(name = "psc") val psc: Int?,
        @Json(name = "uarfcn") val uarfcn: Int?,
        @Json(name = "dbm") val dbm: Int?,
        @Json(name = "level") val level: Int?,
        @Json(name = "cell_type") val cellType: String = "wcdma"
)

/** A cell of another technology (e.g. NR, TD-SCDMA); only its class name and signal are kept. */
data class CellArrayUnknown(
        @Json(name = "registered") val registered: Boolean,
        @Json(name = "technology") val technology: String,
        @Json(name = "dbm") val dbm: Int?,
        @Json(name = "level") val level: Int?,
        @Json(name = "cell_type") val cellType: String = "unknown"
)
