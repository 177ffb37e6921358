/*
 * Turns one group of queued messages into sent parcel batches. Each apply call makes fresh Ref
 * cells, a list and an int counter starting at 0, so no two groups ever share buffer state.
 * BufferWithValueOnSubscribe fills these cells, guided by StoredIdSelector, and emits batches.
 * Each batch is mapped to its stored ids and built into a parcel. The parcel is sent through
 * ParcelBatchSender, and only non-empty results pass on.
 */
package app.messaging.local

import app.messaging.upstream.BatchParcelBuilder
import app.messaging.upstream.NonEmptyParcelPredicate
import app.messaging.upstream.ParcelBatchSender
import app.messaging.upstream.StoredIdSelector
import app.messaging.upstream.StoredMessageIds
import app.utils.rx.BufferWithValueOnSubscribe
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.observables.GroupedObservable
import java.util.ArrayList
import kotlin.jvm.internal.Ref

class ParcelBufferMapper(
    val upstreamManager: UpstreamManager,
    val bufferSize: Int
) : Function<GroupedObservable<Any, QueuedMessage>, Observable<*>> {
    override fun apply(localMessages: GroupedObservable<Any, QueuedMessage>): Observable<*> {
        // Buffer state shared with the subscriber that collects messages up to bufferSize
        val buffer = Ref.ObjectRef<MutableList<QueuedMessage>>()
        buffer.element = ArrayList()
        val bufferValue = Ref.IntRef()
        bufferValue.element = 0
        val batches = Observable.create(
            BufferWithValueOnSubscribe(localMessages, bufferValue, bufferSize, buffer, StoredIdSelector)
        )
        return batches
            .map(StoredMessageIds)
            .map(BatchParcelBuilder)
            .flatMapSingle(ParcelBatchSender(this))
            .filter(NonEmptyParcelPredicate)
    }
}
