/*
 * Decides whether a cached message still needs publishing, based on the last check time and the
 * last message.
 */
package app.notification

import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import app.utils.days
import java.util.concurrent.Callable

class UnpublishedMessageLoader(val mapper: CachedMessageMapper) : Callable<NotificationMessage?> {
    override fun call(): NotificationMessage? {
        val settings = mapper.settings
        val lastCheckTime = settings.lastCheckTime.get()

        val isOlderThanSevenDays =
            (System.currentTimeMillis() - lastCheckTime) >
                7L.days().inMillis()

        // A check older than seven days wipes the settings; -1 means no check was ever recorded,
        // so nothing is cleared.
        if (lastCheckTime != -1L && isOlderThanSevenDays) {
            settings.clear()
        }

        return if (lastCheckTime != -1L && !isOlderThanSevenDays) {
            val cachedMessage = settings.cachedMessage.get()
            val lastMessage = settings.lastMessage
            // A message with the same id as the last message still qualifies when extra or payload
            // is set.
            if (cachedMessage.id != lastMessage.id
                || cachedMessage.extra != null
                || cachedMessage.payload != null
            )
                cachedMessage
            else null

        } else null
    }
}
