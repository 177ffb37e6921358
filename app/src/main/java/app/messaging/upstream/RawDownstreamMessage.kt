/*
 * Holds a downstream message's id, type and raw data, and toString leaves out the data.
 */
package app.messaging.upstream

open class RawDownstreamMessage (
        val messageId: String,
        val type: Int,
        val rawData: Any
) {
    override fun toString() = "RawDownstreamMessage[Id=$messageId Type=$type]"
}
