/*
 * Serializes a message parcel with extra stamp entries written after the parcel's own fields,
 * choosing a typed JSON value for each entry.
 */
package app.messaging.upstream

import app.messaging.local.MessageParcel
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StampedParcel(
        parcel: MessageParcel,
        private val stamp: Map<String, Any?>) : MessageParcel(parcel.parcelId, parcel.messages) {
    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        // Stamp entries follow the parcel's own fields; super.toJson must leave the enclosing JSON
        // object open for these names.
        super.toJson(moshi, writer)
        stamp.forEach { (name, stamp) ->
            writer.name(name)
            // Types without a branch, such as Float, Short or nested maps, are written as their
            // toString text; for example, 1.5f becomes the string "1.5".
            when (stamp) {
                is String -> writer.value(stamp)
                is Int -> writer.value(stamp)
                is Boolean -> writer.value(stamp)
                is Long -> writer.value(stamp)
                is Double -> writer.value(stamp)
                null -> writer.nullValue()
                else -> writer.value(stamp.toString())
            }
        }
    }

}
