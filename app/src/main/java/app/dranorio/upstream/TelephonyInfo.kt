package app.dranorio.upstream

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.DisplayInfo
import co.brimevio.plus.dranorio.messages.upstream.CellArrayCDMA
import co.brimevio.plus.dranorio.messages.upstream.CellArrayGSM
import co.brimevio.plus.dranorio.messages.upstream.CellArrayLTE
import co.brimevio.plus.dranorio.messages.upstream.CellArrayUnknown
import co.brimevio.plus.dranorio.messages.upstream.CellArrayWCDMA
import com.squareup.moshi.Moshi
import dranorio.cellarray.adapters.CellArrayCdmaFactory
import dranorio.cellarray.adapters.CellArrayGsmFactory
import dranorio.cellarray.adapters.CellArrayLteFactory
import dranorio.cellarray.adapters.CellArrayUnknownFactory
import dranorio.cellarray.adapters.CellArrayWcdmaFactory
import javax.inject.Provider

/**
 * The cell-info collector's data: every cell the modem reports (serving and neighbouring), as
 * `CellArray*` entries. Reading cells needs the fine location permission; without it, or without
 * telephony, there is nothing to send.
 */
class TelephonyInfo(
    private val context: Context,
    private val telephonyManager: TelephonyManager?,
    private val displayInfo: DisplayInfo,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    /** The cells as JSON values, with the network operator; null when no cell can be read. */
    fun collect(moshi: Moshi): Map<String, Any?>? {
        val cells = readCells()
        if (cells.isEmpty()) return null
        return mapOf(
            "network_operator" to telephonyManager?.networkOperator?.takeIf { it.isNotEmpty() },
            "cells" to cells.map { toJsonValue(moshi, it) }
        )
    }

    /** The reported cells, each as one of the `CellArray*` classes. */
    @SuppressLint("MissingPermission")
    fun readCells(): List<Any> {
        val tm = telephonyManager ?: return emptyList()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return emptyList()
        val cells = try {
            tm.allCellInfo
        } catch (e: SecurityException) {
            null
        } ?: return emptyList()
        return cells.map { toCellArray(it) }
    }

    private fun toJsonValue(moshi: Moshi, cell: Any): Any? = when (cell) {
        is CellArrayGSM -> CellArrayGsmFactory(moshi).toJsonValue(cell)
        is CellArrayCDMA -> CellArrayCdmaFactory(moshi).toJsonValue(cell)
        is CellArrayLTE -> CellArrayLteFactory(moshi).toJsonValue(cell)
        is CellArrayWCDMA -> CellArrayWcdmaFactory(moshi).toJsonValue(cell)
        is CellArrayUnknown -> CellArrayUnknownFactory(moshi).toJsonValue(cell)
        else -> null
    }

    @Suppress("DEPRECATION")
    private fun toCellArray(cell: CellInfo): Any {
        val atLeastN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        val atLeastP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        return when (cell) {
            is CellInfoGsm -> {
                val id = cell.cellIdentity
                val signal = cell.cellSignalStrength
                CellArrayGSM(
                    registered = cell.isRegistered,
                    mcc = if (atLeastP) id.mccString else id.mcc.known()?.toString(),
                    mnc = if (atLeastP) id.mncString else id.mnc.known()?.toString(),
                    lac = id.lac.known(), cid = id.cid.known(),
                    arfcn = if (atLeastN) id.arfcn.known() else null,
                    bsic = if (atLeastN) id.bsic.known() else null,
                    dbm = signal.dbm.known(), level = signal.level
                )
            }
            is CellInfoCdma -> {
                val id = cell.cellIdentity
                val signal = cell.cellSignalStrength
                CellArrayCDMA(
                    registered = cell.isRegistered,
                    networkId = id.networkId.known(), systemId = id.systemId.known(),
                    baseStationId = id.basestationId.known(),
                    latitude = id.latitude.known(), longitude = id.longitude.known(),
                    dbm = signal.dbm.known(), ecio = signal.cdmaEcio.known(), level = signal.level
                )
            }
            is CellInfoLte -> {
                val id = cell.cellIdentity
                val signal = cell.cellSignalStrength
                val atLeastO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                CellArrayLTE(
                    registered = cell.isRegistered,
                    mcc = if (atLeastP) id.mccString else id.mcc.known()?.toString(),
                    mnc = if (atLeastP) id.mncString else id.mnc.known()?.toString(),
                    tac = id.tac.known(), ci = id.ci.known(), pci = id.pci.known(),
                    earfcn = if (atLeastN) id.earfcn.known() else null,
                    dbm = signal.dbm.known(),
                    rsrp = if (atLeastO) signal.rsrp.known() else null,
                    rsrq = if (atLeastO) signal.rsrq.known() else null,
                    timingAdvance = signal.timingAdvance.known(), level = signal.level
                )
            }
            is CellInfoWcdma -> {
                val id = cell.cellIdentity
                val signal = cell.cellSignalStrength
                CellArrayWCDMA(
                    registered = cell.isRegistered,
                    mcc = if (atLeastP) id.mccString else id.mcc.known()?.toString(),
                    mnc = if (atLeastP) id.mncString else id.mnc.known()?.toString(),
                    lac = id.lac.known(), cid = id.cid.known(), psc = id.psc.known(),
                    uarfcn = if (atLeastN) id.uarfcn.known() else null,
                    dbm = signal.dbm.known(), level = signal.level
                )
            }
            else -> {
                val signal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) cell.cellSignalStrength else null
                CellArrayUnknown(
                    registered = cell.isRegistered,
                    technology = cell.javaClass.simpleName,
                    dbm = signal?.dbm?.known(), level = signal?.level
                )
            }
        }
    }

    /** Null for the "unavailable" value the telephony API reports. */
    private fun Int.known(): Int? = takeIf { it != Int.MAX_VALUE && it != Int.MIN_VALUE }
}

/** Builds a [TelephonyInfo]; the telephony manager may be null (no telephony). */
class TelephonyInfoFactory(
    val contextProvider: Provider<Context>,
    val telephonyManagerProvider: Provider<TelephonyManager>,
    val displayInfoProvider: Provider<DisplayInfo>,
    val applicationInfoHelperProvider: Provider<ApplicationInfoHelper>
) : Provider<TelephonyInfo> {
    override fun get(): TelephonyInfo = TelephonyInfo(
        contextProvider.get(), telephonyManagerProvider.get(), displayInfoProvider.get(),
        applicationInfoHelperProvider.get()
    )
}
