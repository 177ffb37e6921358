/*
 * Shared registry and entry points for debouncing: subjects and pendingValues are global maps
 * keyed by string, and debounce or debounceWithValue wrap the call in an action whose delay is
 * converted to milliseconds, then hand it to schedule.
 */
package co.brimevio.plus.common

import app.utils.rx.schedule
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

object Debouncer {
    /**
     * Map of already subscribed debouncer subjects, by key
     */
    val subjects = mutableMapOf<String, PublishSubject<Boolean>>()

    /**
     * Values that are pending for debouncing, by key
     */
    val pendingValues = mutableMapOf<String, MutableList<Any>>()

    fun debounce(key: String,
                 time: Duration,
                 func: () -> Unit) {
        // For example, a Duration of 2 seconds becomes delay 2000 with TimeUnit.MILLISECONDS.
        DebounceAction(key, time.inMillis(), TimeUnit.MILLISECONDS, func).schedule()
    }

    fun <T: Any> debounceWithValue(identifier: String, value: T,
                                   delay: Duration,
                                   action: (List<T>) -> Unit) {
        DebounceWithValueAction(identifier, delay.inMillis(), TimeUnit.MILLISECONDS, action, value).schedule()
    }
}
