package app.messaging.local

import io.reactivex.functions.BiConsumer

/** Adds each message's size to the running total in `total[0]`. */
class ParcelSizeCollector(private val upstreamManager: UpstreamManager) : BiConsumer<IntArray, QueuedMessage> {
    override fun accept(total: IntArray, message: QueuedMessage) {
        total[0] += message.size
    }
}
