/*
 * For each signal, reads the stored messages and keeps the Pending ones. It folds them with
 * ParcelSizeSupplier and ParcelSizeCollector, then maps the folded value against the configured
 * maxParcelSize into the Boolean that decides whether a send happens.
 */
package app.messaging.local

import app.extensions.maxParcelSize
import io.reactivex.Single
import io.reactivex.functions.Function

class MessageStoreReader(val upstreamManager: UpstreamManager) :
    Function<UpstreamManager.UpstreamSignal, Single<Boolean>> {
    override fun apply(signal: UpstreamManager.UpstreamSignal): Single<Boolean> {
        val maxParcelSize = upstreamManager.brimevioConfig.maxParcelSize
        return upstreamManager.messageStore.readMessages()
            .filter(FailedMessageFilter)
            .collect(ParcelSizeSupplier, ParcelSizeCollector(upstreamManager))
            .map(MaxParcelSizeFilter(maxParcelSize))
    }
}
