package co.brimevio.plus.dranorio.messages.upstream

import app.sdk.core.messaging.TypedUpstreamMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The data one collector gathered, sent upstream as message type [typeId]. The JSON body is
 * [data] itself, one field per collected value.
 */
class CollectorDataMessage(typeId: Int, val data: Map<String, Any?>) :
        TypedUpstreamMessage<CollectorDataMessage>(typeId, { Adapter(it, typeId) }) {

    /** Writes [data] as a JSON object and reads it back as a message of type [typeId]. */
    class Adapter(moshi: Moshi, private val typeId: Int) : JsonAdapter<CollectorDataMessage>() {
        private val mapAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

        override fun fromJson(reader: JsonReader): CollectorDataMessage? =
                mapAdapter.fromJson(reader)?.let { CollectorDataMessage(typeId, it) }

        override fun toJson(writer: JsonWriter, value: CollectorDataMessage?) {
            if (value == null) writer.nullValue() else mapAdapter.toJson(writer, value.data)
        }
    }
}
