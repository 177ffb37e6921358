package co.brimevio.plus.dranorio

import co.brimevio.plus.common.Duration
import com.squareup.moshi.Json
import java.util.concurrent.TimeUnit

/**
 * How one collector runs: whether it is [enabled], how often ([repeatIntervalMillis], at least
 * WorkManager's 15 minutes) and in which window at the end of each interval
 * ([flexIntervalMillis], any time in the interval when null). Kept in the SDK config as JSON, so
 * the server can change it with a config update.
 */
data class CollectorSettings(
        @Json(name = "enabled") val enabled: Boolean = true,
        @Json(name = "repeat_interval") val repeatIntervalMillis: Long,
        @Json(name = "flex_interval") val flexIntervalMillis: Long? = null,
        @Json(name = "requires_network") val requiresNetwork: Boolean = true
) {
    val repeatInterval: Duration
        get() = Duration(maxOf(repeatIntervalMillis, MIN_INTERVAL_MILLIS), TimeUnit.MILLISECONDS)

    val flexInterval: Duration?
        get() = flexIntervalMillis?.let { Duration(it.coerceIn(MIN_FLEX_MILLIS, repeatInterval.inMillis()), TimeUnit.MILLISECONDS) }

    companion object {
        /** WorkManager's shortest period. */
        val MIN_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15)
        /** WorkManager's shortest flex window. */
        val MIN_FLEX_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
