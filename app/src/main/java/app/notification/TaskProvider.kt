package app.notification

import app.log.BrimevioLog
import co.brimevio.plus.utils.ImageDownloader

/** Publishes scheduled notifications when their alarm fires. */
class TaskProvider(val scheduler: NotificationScheduler, val imageDownloader: ImageDownloader) {

    /**
     * Publishes the scheduled message [wrapperId] and forgets it; the message's images are
     * fetched into the cache first. Unknown ids (cancelled meanwhile) are only logged.
     */
    fun publishScheduled(wrapperId: String) {
        val message = scheduler.holder.scheduledMessages[wrapperId]
        if (message == null) {
            BrimevioLog.debug("Notification", "Scheduled notification not found", "Wrapper Id" to wrapperId)
            return
        }
        listOfNotNull(message.imageUrl, message.iconUrl, message.backgroundImageUrl)
            .filter { it.isNotBlank() }
            .forEach { imageDownloader.preload(it) }
        scheduler.publish(message)
        scheduler.onPublished(message)
        scheduler.holder.removeScheduled(message)
    }
}
