/*
 * Casts each item it accepts to a change and queues it on the owner.
 */
package m.a.a.json

import io.reactivex.functions.Consumer

class ChangeCollector<T>(private val owner: SdkConfig) : Consumer<Any> {
    override fun accept(t: Any) {
        owner.pendingChanges.add(t as SdkConfig.Change)
    }
}
