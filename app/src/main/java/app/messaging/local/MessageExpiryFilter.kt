package app.messaging.local

import co.brimevio.plus.common.Duration
import io.reactivex.functions.Predicate

/**
 * A RxJava predicate which is used to filter messages that have expired.
 * Expired messages will result in a true response from [test]
 */

class MessageExpiryFilter<T>(
        private val now: Duration,
        private val defaultAge: Duration
) : Predicate<QueuedMessage>
{
    override fun test(t: QueuedMessage): Boolean {
        // A per-message override takes precedence; the filter's default age applies only when the
        // message sets none.
        val maxAgeOverride = t.maxAgeOverride ?: defaultAge
        val age = now - t.message.timestamp

        return age >= maxAgeOverride
    }

}
