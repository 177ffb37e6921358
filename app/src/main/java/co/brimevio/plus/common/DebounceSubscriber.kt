package co.brimevio.plus.common

import io.reactivex.subjects.PublishSubject

/**
 * Fires a [DebounceAction] once its key has been quiet for the delay: the key's subject is
 * completed and forgotten first, so a call arriving while the action runs opens a new window,
 * and then the action runs. Runs on cpuThread, like every access to Debouncer's maps.
 */
class DebounceSubscriber(private val debounceAction: DebounceAction,
                         private val subject: PublishSubject<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (Debouncer.subjects[debounceAction.key] === subject) Debouncer.subjects.remove(debounceAction.key)
        subject.onComplete()
        debounceAction.action()
    }
}
