package app.utils.rx

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import kotlin.jvm.internal.Ref

/**
 * Cuts [source] into batches whose summed value ([valueOf] per item) stays within [maxValue]:
 * when the next item would push the sum over the limit, the batch so far is emitted and a new
 * one begins with that item. An item whose value alone exceeds the limit makes a batch of its
 * own. The last batch is emitted when the source completes. [value] and [buffer] hold the state
 * of the open batch.
 */
class BufferWithValueOnSubscribe<T>(
        private val source: Observable<T>,
        private val value: Ref.IntRef,
        private val maxValue: Int,
        private val buffer: Ref.ObjectRef<MutableList<T>>,
        private val valueOf: (T) -> Int
) : ObservableOnSubscribe<List<T>> {

    override fun subscribe(emitter: ObservableEmitter<List<T>>) {
        val disposable = source.subscribe({ item ->
            val itemValue = valueOf(item)
            if (buffer.element.isNotEmpty() && value.element + itemValue > maxValue) flush(emitter)
            buffer.element.add(item)
            value.element += itemValue
        }, {
            emitter.tryOnError(it)
        }, {
            flush(emitter)
            emitter.onComplete()
        })
        emitter.setDisposable(disposable)
    }

    private fun flush(emitter: ObservableEmitter<List<T>>) {
        val batch = buffer.element
        if (batch.isEmpty()) return
        buffer.element = ArrayList()
        value.element = 0
        emitter.onNext(batch)
    }
}
