package app.notification

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.NetworkType
import app.cache.WakeLockConfig
import app.init.Schedulers
import app.log.BrimevioLog
import app.task.worker.TaskEnqueuer
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.common.ConfigSource
import co.brimevio.plus.common.Duration
import co.brimevio.plus.notification.InteractionStats
import co.brimevio.plus.notification.ScheduledNotificationReceiver
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import co.brimevio.plus.notification.tasks.NotificationBuildTask
import co.brimevio.plus.utils.ImageDownloader
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import m.a.a.json.MoshiProvider
import m.a.a.json.SdkConfig
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Decides what happens to an incoming notification message: it is dropped when expired or
 * disabled, kept for later when the system blocks notifications, scheduled with an alarm when
 * it has a future [NotificationMessage.scheduledTime], else published at once. Publishing runs
 * a [NotificationBuildTask], which builds ([build]), shows ([notify]) and reports it.
 */
class NotificationScheduler(
    val context: Context,
    val dependencies: NotificationDependencies,
    val statusReporter: NotificationReporter,
    val interactionReporter: NotificationInteractionReporter,
    val wakeLockConfig: WakeLockConfig,
    val taskEnqueuer: TaskEnqueuer,
    val moshi: MoshiProvider,
    val settings: NotificationSettings,
    val holder: NotificationTask,
    val errorHandler: NotificationErrorHandler,
    val lifecycle: BrimevioLifecycle,
    val applicationInfoHelper: ApplicationInfoHelper,
    val imageDownloader: ImageDownloader,
    val sdkConfig: SdkConfig,
    val configSource: ConfigSource
) {
    private var cachedPublisher: Disposable? = null

    /** Entry point of downstream notification messages. */
    fun handleNotification(message: NotificationMessage) {
        val expiry = message.expiry
        when {
            expiry != null && expiry.before(Date()) -> {
                BrimevioLog.debug("Notification", "Expired notification dropped", "Message Id" to message.messageId)
                statusReporter.reportStatus(message, NotificationStatus.EXPIRED)
            }
            !settings.isNotificationEnabled() -> {
                BrimevioLog.debug("Notification", "Notifications are disabled by the app", "Message Id" to message.messageId)
                statusReporter.reportStatus(message, NotificationStatus.BRIMEVIO_DISABLED)
            }
            !NotificationManagerCompat.from(context).areNotificationsEnabled() -> {
                BrimevioLog.debug("Notification", "Notifications are disabled in system settings, message kept for later",
                    "Message Id" to message.messageId)
                holder.cacheMessage(message)
                statusReporter.reportStatus(message, NotificationStatus.SYSTEM_DISABLED)
            }
            else -> NotificationMessageHandler(holder, this).apply(message)
        }
    }

    /**
     * Sets an alarm for a message with a future scheduled time and keeps it until then (true);
     * publishes any other message at once (false).
     */
    fun schedule(message: NotificationMessage): Boolean {
        val time = message.scheduledTime
        if (time != null && time.after(Date())) {
            holder.putScheduled(message)
            reschedule(message)
            BrimevioLog.debug("Notification", "Notification scheduled", "Message Id" to message.messageId,
                "Time" to time.toString())
            return true
        }
        onPublished(message)   // first: the notification may be shown, and clicked, before publish returns
        publish(message)
        return false
    }

    /** (Re)sets the alarm of a scheduled message; messages without a time are due now. */
    @SuppressLint("MissingPermission")
    fun reschedule(message: NotificationMessage) {
        val wrapperId = message.wrapperId ?: message.messageId
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val intent = Intent(context, ScheduledNotificationReceiver::class.java)
            .putExtra(ScheduledNotificationReceiver.EXTRA_WRAPPER_ID, wrapperId)
        val pendingIntent = PendingIntent.getBroadcast(context, wrapperId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val time = message.scheduledTime?.time ?: System.currentTimeMillis()
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent)
    }

    /** Hands [message] to a [NotificationBuildTask]. */
    fun publish(message: NotificationMessage) {
        acquireWakeLock()
        val json = NotificationMessageJsonAdapter(moshi.moshi).toJson(message)
        val needsNetwork = listOf(message.imageUrl, message.iconUrl, message.smallIconUrl,
            message.backgroundImageUrl, message.soundUrl).any { !it.isNullOrBlank() }
        taskEnqueuer.scheduleTask(NotificationBuildTask.Options(message.messageId,
            if (needsNetwork) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED),
            mapOf(NotificationBuildTask.DATA_MESSAGE to json))
    }

    /** Bookkeeping once [message] went to publishing: time, interaction stats, badge. */
    fun onPublished(message: NotificationMessage) {
        TimestampUpdater(holder).invoke()
        interactionReporter.interactions[message.messageId] =
            InteractionStats(message.messageId, publishTime = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS))
        holder.setCount(holder.badgeCount + (message.badgeCount ?: 1))
    }

    /** Builds the notification of [message] (blocking steps run on the caller's thread). */
    fun build(message: NotificationMessage) = NotificationBuilder(dependencies, message).build()

    /** Shows [notification] for [message]. */
    fun notify(message: NotificationMessage, notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(message.notificationId(), notification)
    }

    /** Forgets the scheduled [message]. */
    fun removeScheduled(message: NotificationMessage) = holder.removeScheduled(message)

    /**
     * Each time the app comes to the foreground, publishes the cached message (15 s later) if it
     * is still valid and no cached message was published in the last hour.
     */
    fun startCachedMessagePublisher() {
        cachedPublisher?.dispose()
        cachedPublisher = lifecycle.foregroundEvents
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(Schedulers.cpuThread)
            .concatMap { enabled ->
                EnabledStateMapper(holder).apply(enabled)
                    .doOnError { BrimevioLog.error("Notification", "Loading the cached notification failed", it) }
                    .onErrorResumeNext(Flowable.empty())
            }
            .filter(RateLimitFilter(holder))
            .filter { NotificationManagerCompat.from(context).areNotificationsEnabled() }
            .doOnNext(DelayedNotificationLogger())
            .delay(15, TimeUnit.SECONDS, Schedulers.cpuThread)
            .doOnNext(PublishedNotificationLogger())
            .subscribe({
                holder.onCachedMessagePublished(it)
                onPublished(it)
                publish(it)
            }, { BrimevioLog.error("Notification", "Publishing the cached notification failed", it) })
    }

    private fun acquireWakeLock() {
        try {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, wakeLockConfig.wakeLockTag).acquire(WAKE_LOCK_MILLIS)
        } catch (e: Exception) {
            // Without the WAKE_LOCK permission the work is still enqueued.
            BrimevioLog.debug("Notification", "No wake lock for publishing: ${e.message}")
        }
    }

    private companion object {
        const val WAKE_LOCK_MILLIS = 10_000L
    }
}
