/*
 * Reports PARSE_FAILED for the message whose id is stored under "message_id" in the metadata; a
 * missing or non-string id makes the cast throw.
 */
package app.handler

import app.notification.NotificationStatus

class ParseFailedMessageReporter (
        val handlers: NotificationHandlers
) : (Map<String, Any?>) -> Unit {
    override fun invoke(metadata: Map<String, Any?>) {
        handlers.notificationStatusReporter.reportStatusById(
                metadata["message_id"] as String,
                NotificationStatus.PARSE_FAILED)
    }
}
