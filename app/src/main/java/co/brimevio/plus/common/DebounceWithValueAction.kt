package co.brimevio.plus.common

import java.util.concurrent.TimeUnit

/**
 * Adds [value] to the key's pending values and debounces the key like [DebounceAction]. When
 * the key has been quiet for the delay, [action] receives every value collected since the last
 * run, oldest first, and the list starts over.
 */
class DebounceWithValueAction<T : Any>(val key: String,
                                       val delay: Long,
                                       val timeUnit: TimeUnit,
                                       val action: (List<T>) -> Unit,
                                       val value: T) : () -> Unit {
    override fun invoke() {
        Debouncer.pendingValues.getOrPut(key) { mutableListOf() }.add(value)
        DebounceAction(key, delay, timeUnit) {
            @Suppress("UNCHECKED_CAST")
            val values = Debouncer.pendingValues.remove(key).orEmpty() as List<T>
            if (values.isNotEmpty()) action(values)
        }.invoke()
    }
}
