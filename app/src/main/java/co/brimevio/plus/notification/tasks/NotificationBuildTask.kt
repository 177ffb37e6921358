package co.brimevio.plus.notification.tasks

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import app.log.BrimevioLog
import app.notification.NotificationErrorHandler
import app.notification.NotificationReporter
import app.notification.NotificationScheduler
import app.notification.NotificationStatus
import app.task.worker.AppendTaskBase
import app.task.worker.TaskExecutor
import app.utils.seconds
import co.brimevio.plus.common.Duration
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import m.a.a.json.MoshiProvider
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

/**
 * Task that builds and shows one notification, then reports it PUBLISHED. A failed build is
 * retried; once the attempts are used up it is reported FAILED. The notification module injects
 * the fields (`NotificationModuleComponent.buildNotification`).
 */
class NotificationBuildTask : TaskExecutor {
    lateinit var notificationController: NotificationScheduler
    lateinit var notificationErrorHandler: NotificationErrorHandler
    lateinit var notificationStatusReporter: NotificationReporter
    lateinit var moshi: MoshiProvider

    /** One task per message; [workType] asks for a network when the message has media. */
    class Options(messageId: String, override val workType: NetworkType = NetworkType.NOT_REQUIRED) : AppendTaskBase() {
        override val taskClass: KClass<out TaskExecutor> get() = NotificationBuildTask::class
        override val taskId: String = "notification_build_$messageId"
        override val maxAttempts: Int get() = MAX_ATTEMPTS
        override val backoffPolicy: Duration get() = 30L.seconds
    }

    override fun perform(input: Data): ListenableWorker.Result {
        val message = readMessage(input) ?: return ListenableWorker.Result.failure()
        return try {
            val notification = notificationController.build(message).timeout(BUILD_TIMEOUT_SECONDS, TimeUnit.SECONDS).blockingGet()
            notificationController.notify(message, notification)
            notificationStatusReporter.reportStatus(message, NotificationStatus.PUBLISHED)
            BrimevioLog.info("Notification", "Notification published", "Message Id" to message.messageId)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            BrimevioLog.warn("Notification", "Building notification failed, it will be retried", e,
                "Message Id" to message.messageId)
            ListenableWorker.Result.retry()
        }
    }

    override fun onMaximumRetriesReached(input: Data) {
        val message = readMessage(input) ?: return
        BrimevioLog.error("Notification", "Notification could not be built", "Message Id" to message.messageId)
        notificationStatusReporter.reportStatus(message, NotificationStatus.FAILED)
    }

    private fun readMessage(input: Data): NotificationMessage? = try {
        input.getString(DATA_MESSAGE)?.let { NotificationMessageJsonAdapter(moshi.moshi).fromJson(it) }
    } catch (e: Exception) {
        BrimevioLog.error("Notification", "Invalid notification in build task", e)
        null
    }

    companion object {
        /** Input key of the message JSON. */
        const val DATA_MESSAGE = "notification_message"
        /** Enough runs for the image steps to use up their own attempts and be skipped. */
        const val MAX_ATTEMPTS = 10
        const val BUILD_TIMEOUT_SECONDS = 180L
    }
}
