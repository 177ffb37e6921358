/*
 * Emits true when the store reads no messages and false otherwise, after logging the raw
 * any-message result.
 */
package app.messaging.upstream

import io.reactivex.Observable
import java.util.concurrent.Callable

class HasPendingMessages(private val owner: UpstreamSender) : Callable<Observable<Boolean>> {
    override fun call(): Observable<Boolean> {
        val anyMessage = owner.messageStore.readMessages()
                .any { true }
        return anyMessage.doOnSuccess(EmptySenderLogger).map(InvertBoolean).toObservable()
    }
}
