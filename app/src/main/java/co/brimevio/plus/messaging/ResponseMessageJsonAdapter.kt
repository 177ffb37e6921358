/*
 * Reads and writes ResponseMessage as a JSON object holding an integer-coded status and an error
 * string, handing each field to an adapter taken from the supplied Moshi instance. On reading,
 * status is required and error may be absent. An explicit null in either field throws
 * JsonDataException, and unknown keys are skipped. On writing, both keys are emitted for any
 * non-null value.
 */
package co.brimevio.plus.messaging

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class ResponseMessageJsonAdapter(moshi: Moshi) : JsonAdapter<ResponseMessage>() {

    /**
     * The order of these names sets the indices that selectName returns: 0 for status, 1 for error
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status","error")

    private val statusAdapter: JsonAdapter<ResponseMessage.Status> = moshi.adapter(ResponseMessage.Status::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ResponseMessage {
        var status: ResponseMessage.Status? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")

                1 -> error = stringAdapter.fromJson(reader)
                                ?: throw JsonDataException("Non-null value 'error' was null at ${reader.path}")

                -1 -> {
                    // For an unrecognised key, the name and its value must both be skipped so that
                    // the next hasNext and selectName start at the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When error is absent, a temporary instance is built so that the default value comes from
        // the constructor declaration rather than being repeated here.
        return ResponseMessage(
            status = status ?: throw JsonDataException("Required property 'status' missing at ${reader.path}"),
            error = error ?: ResponseMessage(status = status).error
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ResponseMessage?) {
        // A null value throws here instead of writing JSON null, so nullable values must go
        // through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)

        writer.name("error")
        stringAdapter.toJson(writer, value.error)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ResponseMessage)"
    }
}
