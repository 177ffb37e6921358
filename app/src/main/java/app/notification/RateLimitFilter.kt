/*
 * Lets a message pass only if no timestamp has been recorded yet or the last one is at least one
 * hour old.
 */
package app.notification

import app.utils.hours
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import io.reactivex.functions.Predicate

/**
 * Rate limit messages
 */

class RateLimitFilter(private val preferences: SettingsHolder): Predicate<NotificationMessage> {
    override fun test(message: NotificationMessage): Boolean {

        // -1 marks no stored timestamp; e.g. a last timestamp 30 minutes ago fails, exactly 60
        // minutes ago passes.
        return preferences.lastTimestamp == -1L || System.currentTimeMillis() - preferences.lastTimestamp >= 1L.hours.inMillis()
    }
}
