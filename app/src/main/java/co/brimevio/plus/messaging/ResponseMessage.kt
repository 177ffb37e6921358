/*
 * Models a response that has a status and an error text, and ties a generated JSON adapter to a
 * message type through ResponseMessageCache. Status travels as an integer, and the nested
 * Status.Adapter converts it in both directions. Any unrecognised integer becomes NONE rather than
 * failing the parse.
 */
package co.brimevio.plus.messaging

import app.messaging.local.TypedAdapterHolder
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
open class ResponseMessage
constructor(
        @Json(name = "status") val status: Status,
        @Json(name = "error") val error: String = ""
) {
    class ResponseMessageCache(messageType: Int) : TypedAdapterHolder<ResponseMessage>(
            messageType,
            { ResponseMessageJsonAdapter(it) }
    )

    enum class Status(val value: Int) {
        SUCCESS(0), FAIL(1), NONE(-1);

        class Adapter {
            @FromJson
            fun fromJson(value: Int): Status {
                // This scans the three constants in order; for example, an input of 7 matches none
                // of them, so the elvis returns NONE (-1).
                return Status.values().firstOrNull {
                    it.value == value
                } ?: NONE
            }
            @ToJson
            fun toJson(responseStatus: Status): Int {
                return responseStatus.value
            }
        }
    }
}
