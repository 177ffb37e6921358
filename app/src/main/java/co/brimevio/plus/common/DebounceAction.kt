/*
 * Coalesces calls per key: the first invoke registers a debounced subject in Debouncer.subjects,
 * and every invoke emits into it, so bursts closer than delay reach DebounceSubscriber once.
 */
package co.brimevio.plus.common

import app.init.cpuThread
import app.utils.rx.subscribeLogged as subscribeTo
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class DebounceAction(val key: String,
                              val delay: Long,
                              val timeUnit: TimeUnit,
                              val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        // A later instance with the same key reuses the first instance's subscriber.
        if (!Debouncer.subjects.containsKey(key)) {
            val subject = PublishSubject.create<Boolean>()
            Debouncer.subjects[key] = subject

            subject
                .debounce(delay, timeUnit, cpuThread())
                .subscribeTo(onNext = DebounceSubscriber(this, subject))
        }

        Debouncer.subjects[key]?.onNext(true)
    }

}
