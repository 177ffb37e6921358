package app.messaging.local

import io.reactivex.functions.Function

/** True when the collected size total reaches [maxParcelSize], i.e. the messages fill a parcel. */
class MaxParcelSizeFilter(private val maxParcelSize: Int) : Function<IntArray, Boolean> {
    override fun apply(total: IntArray): Boolean = total[0] >= maxParcelSize
}
