package app.utils

import co.brimevio.plus.common.Duration
import java.util.concurrent.TimeUnit

/*
 * Short ways to write a co.brimevio.plus.common.Duration: 500L.millis, 5L.seconds, 1L.hours,
 * 7L.days(), or millis(500L), seconds(1L).
 */

val Long.millis: Duration get() = Duration(this, TimeUnit.MILLISECONDS)

val Long.seconds: Duration get() = Duration(this, TimeUnit.SECONDS)

val Long.hours: Duration get() = Duration(this, TimeUnit.HOURS)

fun Long.days(): Duration = Duration(this, TimeUnit.DAYS)

fun millis(amount: Long): Duration = amount.millis

fun seconds(amount: Long): Duration = amount.seconds

/** A delay given in whole seconds, as a Duration. */
fun toDuration(seconds: Long): Duration = seconds.seconds

/** A timeout given in whole seconds, as a Duration. */
fun timeoutOf(seconds: Int): Duration = seconds.toLong().seconds

object TimeUtils {
    @JvmStatic
    fun days(amount: Long): Duration = amount.days()
}
