/*
 * An upstream message whose data is an arbitrary payload, written as JSON through Moshi's adapter
 * for Any, so the payload's runtime type decides the output.
 */
package app.messaging.upstream

import co.brimevio.plus.messaging.UpstreamMessage
import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PayloadUpstreamMessage(messageType : Int, messageId: String, time : Duration, val payload: Any?) : UpstreamMessage(messageType, messageId, time) {
    override fun writeData(moshi: Moshi, jsonWriter: JsonWriter) {
        moshi.adapter(Any::class.java).toJson(jsonWriter, payload)
    }
}
