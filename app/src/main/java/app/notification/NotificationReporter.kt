/*
 * Sends a status report upstream for a message, attaching its recorded step and error counts and
 * the steps that hit their attempt limits, then deletes those stats.
 */
package app.notification

import app.common.IdGenerator
import app.messaging.local.UpstreamManager
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.upstream.NotificationReportMessage

class NotificationReporter(
    private val postOffice: UpstreamManager,
    private val notificationErrorHandler: NotificationErrorHandler
) {
    fun reportStatus(message: NotificationMessage, status: NotificationStatus) {
        reportStatusById(message.id, status)
    }

    fun reportStatusById(messageId: String, status: NotificationStatus) {
        val statusCode = status.statusCode
        val errorStats = notificationErrorHandler.statsStore[messageId]
        // Empty count maps are sent as null rather than as empty maps.
        val stepCount = errorStats?.stepCounts?.takeIf { it.isNotEmpty() }
        val errorCount = errorStats?.errorCounts?.takeIf { it.isNotEmpty() }
        // Only steps whose counted attempts reach their limit are listed; an empty list also
        // becomes null.
        val stepsExceeded = errorStats?.stepCounts?.keys
            ?.filter { notificationErrorHandler.hasExceededAttempts(messageId, it) }
            .let { if (it.isNullOrEmpty()) null else it }

        val reportId = IdGenerator.instance.generateId(5)
        val notificationReportMessage = NotificationReportMessage(
            messageId,
            statusCode,
            stepCount,
            errorCount,
            stepsExceeded,
            reportId
        )
        postOffice.prepareMessage(notificationReportMessage)
        // Clearing after queuing means a later report for the same id carries no counts.
        notificationErrorHandler.statsStore.remove(messageId)
    }
}
