/*
 * Joins one fixed parcel with each incoming stamp map into a StampedParcel.
 */
package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.functions.Function

internal class StampMapper(private val parcel: MessageParcel) : Function<Map<String, Any?>, StampedParcel> {
    override fun apply(t: Map<String, Any?>) = StampedParcel(parcel, t)
}
