/*
 * Carries a single message id, and the nested Factory builds this type's generated JSON adapter
 * from the value it is given.
 */
package co.brimevio.plus.inappmessaging.messages.downstream

import app.messaging.local.TypedAdapterHolder
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because id has no default and is non-null, Moshi's generated adapter fails when the id key is
 * missing or null.
 */
@JsonClass(generateAdapter = true)
class CancelPiamMessage(

    @Json(name = "id")
    val id: String

) {
    /**
     * Pairs type code 34 with CancelPiamMessageJsonAdapter.
     */
    class Factory : TypedAdapterHolder<CancelPiamMessage>(34, { CancelPiamMessageJsonAdapter(it) })
}
