/*
 * Keeps per-message counts of build errors and step attempts in a stored map, and decides from
 * config or built-in defaults whether a step has been tried too often. countError and countStep
 * each read the current stats, raise one counter and write the whole record back under the message
 * id.
 */
package app.notification

import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.common.ReadOnlyDataMap
import m.a.a.json.MoshiProvider
import app.json.SdkConfig
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import app.utils.days

class NotificationErrorHandler(
    private val brimevioConfig: SdkConfig,
    brimevioStorage: ConfigSource,
    moshi: MoshiProvider
) {
    /**
     * Entries are keyed by message id and kept for three days.
     */
    val statsStore: ReadOnlyDataMap<NotificationStats> = brimevioStorage.createStoredMap(
        "notif_error_stats",
        NotificationStats::class.java,
        NotificationStats.Adapter(moshi.moshi),
        defaultTtl
    )

    /**
     * A missing entry yields fresh stats that are not stored until a count is written.
     */
    fun getStats(message: NotificationMessage): NotificationStats {
        return statsStore[message.id] ?: NotificationStats()
    }

    fun countError(message: NotificationMessage, error: NotificationErrorCode) {
        val itemStats = getStats(message)
        itemStats.errorCounts.apply {
            this[error] = (this[error] ?: 0) + 1
        }
        statsStore[message.id] = itemStats
    }

    fun countStep(message: NotificationMessage, reason: NotificationStep) {
        val itemStats = getStats(message)
        itemStats.stepCounts.apply {
            this[reason] = (this[reason] ?: 0) + 1
        }
        statsStore[message.id] = itemStats
    }

    fun hasExceededAttempts(messageId: String, step: NotificationStep): Boolean {
        // The step's JSON form names the config override, so each step can have its own limit.
        val stringKey = brimevioConfig.moshi.adapter(NotificationStep::class.java).toJsonValue(step)

        val configkey = "notif_build_step_max_attempts_$stringKey"

        // If it has been overridden in config, try using that value
        val maxAttempts = brimevioConfig.readValue<Int>(configkey, -1).let {
            // Any negative configured value, including the -1 default, falls back to the ordinal
            // table.
            if (it >= 0) it
            // Default limits by the step's position in NotificationStep
            else when (step.ordinal) {
                1 -> 3
                4 -> 4
                5, 6 -> 5
                10 -> 6
                14, 18 -> 4
                22 -> 3
                else -> 2
            }
        }

        val attempts = statsStore[messageId]?.stepCounts?.get(step) ?: 0
        // For example, a step with ordinal 1 is exceeded once three attempts are counted.
        return attempts >= maxAttempts
    }

    companion object {
        @JvmField
        val defaultTtl = 3L.days()
    }
}
