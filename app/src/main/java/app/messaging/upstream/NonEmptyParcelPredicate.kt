/*
 * Passes only parcels that hold at least one message, so empty parcels are filtered out.
 */
package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.functions.Predicate

object NonEmptyParcelPredicate : Predicate<MessageParcel> {
    override fun test(parcel: MessageParcel): Boolean = parcel.messages.isNotEmpty()
}
