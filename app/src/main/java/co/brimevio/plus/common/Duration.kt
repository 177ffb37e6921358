package co.brimevio.plus.common

import java.util.concurrent.TimeUnit

/**
 * A class that represents time durations. It provides functions to convert durations to different
 * time units and to simplify calculations involving durations.
 */
open class Duration(private val amount: Long,
                    private val unit: TimeUnit) {
    /** The amount, counted in [timeUnit]. */
    val time: Long get() = amount

    val timeUnit: TimeUnit get() = unit

    /** Property form of [inMillis]. */
    val inMillis: Long get() = unit.toMillis(amount)

    /** Same as [inMillis]. */
    fun toMillis() = inMillis()

    /**
     * Converts this duration to days as a [Long] value, truncated towards zero.
     */
    fun inDays() = unit.toDays(amount)

    /**
     * Converts this duration to hours as a [Long] value, truncated towards zero.
     */
    fun inHours() = unit.toHours(amount)

    /**
     * Converts this duration to seconds as a [Long] value, truncated towards zero.
     */
    fun inSeconds() = unit.toSeconds(amount)

    /**
     * Converts this duration to milliseconds as a [Long] value, truncated towards zero.
     */
    fun inMillis() = unit.toMillis(amount)

    /**
     * Returns a human-readable string representation of this duration.
     */
    fun toReadableString(): String {
        // Example: 90061001 ms gives "1 days 1 hours 1 minutes 1 seconds 1 milliseconds"; units
        // that come out zero are omitted.
        val inMillis = inMillis()

        // Without this early return, zero would yield an empty string.
        if (inMillis == 0L) {
            return "0"
        }

        var remainder = inMillis
        var readable = ""

        val millisPerDay = 86400000L
        val days = remainder / millisPerDay
        if (days > 0) {
            readable += "$days days"
        }

        remainder %= millisPerDay
        val millisPerHour = 3600000L
        val hours = remainder / millisPerHour
        if (hours > 0) {
            readable += " $hours hours"
        }

        remainder %= millisPerHour
        val millisPerMinute = 60000L
        val minutes = remainder / millisPerMinute
        if (minutes > 0) {
            readable += " $minutes minutes"
        }

        remainder %= millisPerMinute
        val millisPerSecond = 1000L
        val seconds = remainder / millisPerSecond
        if (seconds > 0) {
            readable += " $seconds seconds"
        }

        remainder %= millisPerSecond
        if (remainder > 0) {
            readable += " $remainder milliseconds"
        }

        return readable.trim()
    }

    /**
     * Compares at millisecond precision, so durations differing by less than one millisecond
     * compare as equal.
     */
    operator fun compareTo(other: Duration): Int {
        val thisInMillis = inMillis()
        val otherInMillis = other.inMillis()
        return when {
            thisInMillis < otherInMillis -> -1
            thisInMillis == otherInMillis -> 0
            else -> 1
        }
    }

    /**
     * Durations are equal when they span the same number of milliseconds, regardless of unit.
     */
    override fun equals(other: Any?): Boolean {
        return other is Duration && inMillis() == other.inMillis()
    }

    /**
     * Hashes the millisecond count, matching equals so equal durations in different units hash
     * alike.
     */
    override fun hashCode(): Int {
        return inMillis().hashCode()
    }

    /**
     * Prints only the bare millisecond count, with no unit.
     */
    override fun toString(): String {
        return inMillis().toString()
    }

    /**
     * The result is always in milliseconds and can be negative; e.g. 2 seconds minus 500 ms gives
     * 1500 ms.
     */
    operator fun minus(other: Duration): Duration {
        return Duration(this.inMillis() - other.inMillis(), TimeUnit.MILLISECONDS)
    }
}
