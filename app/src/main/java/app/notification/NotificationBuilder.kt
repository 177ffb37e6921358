package app.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.action.NotificationActionHandler
import app.common.IdGenerator
import app.log.BrimevioLog
import co.brimevio.plus.notification.NotificationActionService
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import co.brimevio.plus.utils.ImageDownloader
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import m.a.a.json.SdkConfig
import java.util.concurrent.TimeUnit

/** The build state under the names the build steps use. */
typealias NotificationHolder = NotificationBuilder
typealias NotificationBuilderMapper = NotificationBuilder
typealias NotificationBuildState = NotificationBuilder

/**
 * Builds the [Notification] of one [message]: runs the build steps ([steps]) on a new
 * `Notification.Builder`, collects the steps' errors, finalizes, then plays the message's own
 * sound. Each step goes through [runStep], which counts its failures for the message and skips
 * the step once it failed too often ([NotificationErrorHandler.hasExceededAttempts]).
 */
class NotificationBuilder(
    val dependencies: NotificationDependencies,
    val message: NotificationMessage
) {
    /** This object; the steps read everything through `state`. */
    val state: NotificationBuilder get() = this

    val context: Context get() = dependencies.context
    val errorHandler: NotificationErrorHandler get() = dependencies.errorHandler
    val imageDownloader: ImageDownloader get() = dependencies.imageDownloader
    val notificationSettings: NotificationSettings get() = dependencies.notificationSettings
    val brimevioConfig: SdkConfig get() = dependencies.brimevioConfig

    /** Same as [imageDownloader]. */
    val bitmapLoader: ImageDownloader get() = imageDownloader

    /** Same as [notificationSettings]. */
    val settings: NotificationSettings get() = notificationSettings

    /** Writes the message into the intents of the action service. */
    val serializer: JsonAdapter<NotificationMessage> by lazy { NotificationMessageJsonAdapter(dependencies.moshi.moshi) }

    /** Marker a step emits when it succeeded; [ErrorFilter] drops it. */
    val noError: Exception = Exception("No error")

    /** What a completed step emits (see [DelayedResultMapper]). */
    val result: Exception get() = noError

    /** Builds the notification; fails with a [NotificationBuildException] when a step failed. */
    fun build(): Single<Notification> {
        val createBuilder = runStep(NotificationStep.CREATE_BUILDER, Single.fromCallable(CreateBuilderCallable(this)), null)
            ?: return Single.error(buildException(listOf(IllegalStateException("Create builder step exceeded its attempts"))))
        return createBuilder
            .flatMap { builder ->
                Observable.fromIterable(steps(builder))
                    .map(StepResultMapper(this))
                    .concatMap {
                        @Suppress("UNCHECKED_CAST")
                        it as Observable<Any>
                    }
                    .filter(ErrorFilter(this))
                    .toList()
                    .flatMap(BuildResultMapper(this, builder))
            }
            .flatMap(NotificationBuildFinalizer(this))
            .flatMap(SoundDownloadStep(this))
    }

    /** The build steps, in the order they run on [builder]. */
    fun steps(builder: Notification.Builder): List<StepHandler> = listOf(
        StepHandler(NotificationStep.SMALL_ICON, SetSmallIconAction(this, builder), SmallIconApplier(this, builder)),
        StepHandler(NotificationStep.CONTENT, ContentTextLambda(this, builder)),
        StepHandler(NotificationStep.TICKER, { builder.setTicker(message.title ?: message.bigTitle) }),
        StepHandler(NotificationStep.STYLE, TextStyleApplier(this, builder)),
        StepHandler(NotificationStep.IMAGE, BigPictureStyleApplier(this, builder)),
        StepHandler(NotificationStep.ICON, LargeIconAction(this, builder)),
        StepHandler(NotificationStep.BACKGROUND_IMAGE, CustomContentViewLambda(this, builder)),
        StepHandler(NotificationStep.CHANNEL_ID, NotificationChannelLambda(this, builder)),
        StepHandler(NotificationStep.PRIORITY, SetPriorityAction(this, builder)),
        StepHandler(NotificationStep.LED, LedSettingAction(this, builder)),
        StepHandler(NotificationStep.SOUND, DefaultSoundApplier(this, builder)),
        StepHandler(NotificationStep.AUTO_CANCEL, AutoCancelSetter(this, builder)),
        StepHandler(NotificationStep.ON_GOING, OngoingFlagLambda(this, builder)),
        StepHandler(NotificationStep.BADGE, BadgeNumberApplier(this, builder)),
        StepHandler(NotificationStep.DIALOG_ICON, DialogActionHandler(this)),
        StepHandler(NotificationStep.ACTION_INTENT, { setContentIntent(builder) }),
        StepHandler(NotificationStep.DISMISS_INTENT, DeleteIntentSetter(this, builder)),
        StepHandler(NotificationStep.BUTTONS, AddButtonsAction(this, builder))
    )

    /** A click on the notification body runs the message's default action. */
    private fun setContentIntent(builder: Notification.Builder) {
        builder.setContentIntent(PendingIntent.getService(context, IdGenerator.generateInt(),
            createActionIntent(message, message.defaultAction, null),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * Runs [source] as [step] of this message, then [fallback] if [source] fails; a failure is
     * counted. Once the step failed its allowed number of times for this message only the
     * fallback is used, and without one null is returned, so the caller skips the step.
     */
    fun runStep(step: NotificationStep, source: Completable, fallback: Completable?): Completable? {
        if (errorHandler.hasExceededAttempts(message.messageId, step)) {
            logSkipped(step)
            return fallback
        }
        val counted = source.doOnError { onStepFailed(step, it) }
        return if (fallback != null) counted.onErrorResumeNext { fallback } else counted
    }

    /** [runStep] for a step that produces a value. */
    fun <T> runStep(step: NotificationStep, source: Single<T>, fallback: Single<T>?): Single<T>? {
        if (errorHandler.hasExceededAttempts(message.messageId, step)) {
            logSkipped(step)
            return fallback
        }
        // Asynchronous steps (sound playback) must not hold the build forever.
        val counted = source.timeout(STEP_TIMEOUT_SECONDS, TimeUnit.SECONDS).doOnError { onStepFailed(step, it) }
        return if (fallback != null) counted.onErrorResumeNext(fallback) else counted
    }

    /** Same as [runStep]. */
    fun <T> performStep(step: NotificationStep, source: Single<T>, fallback: Single<T>?): Single<T>? =
        runStep(step, source, fallback)

    /** Builds the notification from the fully set-up [builder]. */
    fun finalize(builder: Notification.Builder): Notification = builder.build()

    /** One exception for the failures collected while building. */
    fun wrapError(errors: List<Throwable>): Throwable = createBuildException(message, errors)

    fun buildException(errors: List<*>): NotificationBuildException =
        createBuildException(message, errors.filterIsInstance<Throwable>())

    /** Creates (API 26+) the channel [channelId]; [priority] -2..2 sets its importance. */
    fun createNotificationChannel(channelId: String, channelName: String, silent: Boolean, priority: Int?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val importance = when (priority) {
            -2 -> NotificationManager.IMPORTANCE_MIN
            -1 -> NotificationManager.IMPORTANCE_LOW
            1, 2 -> NotificationManager.IMPORTANCE_HIGH
            else -> NotificationManager.IMPORTANCE_DEFAULT
        }
        val channel = NotificationChannel(channelId, channelName, importance)
        if (silent) channel.setSound(null, null)
        channel.enableVibration(true)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }

    /**
     * The intent the action service gets when the notification or its button [buttonId] (null
     * for the body) is clicked; it carries the message and the [action] to run.
     */
    fun createActionIntent(message: NotificationMessage, action: NotificationActionHandler, buttonId: String?): Intent {
        val intent = Intent(context, NotificationActionService::class.java)
            .putExtra(NotificationActionService.EXTRA_NOTIFICATION, serializer.toJson(message))
            .putExtra(NotificationActionService.EXTRA_RESPONSE_ACTION, "clicked")
            .putExtra(NotificationActionService.EXTRA_ACTION,
                dependencies.moshi.adapter(NotificationActionHandler::class.java).toJson(action))
        if (buttonId != null) intent.putExtra(NotificationActionService.EXTRA_BUTTON_ID, buttonId)
        return intent
    }

    private fun logSkipped(step: NotificationStep) =
        BrimevioLog.warn("Notification", "Skipping notification build step, it failed too many times",
            "Step" to step.name, "Message Id" to message.messageId)

    /** Counts the failure; a step that failed too often is skipped in later builds. */
    private fun onStepFailed(step: NotificationStep, t: Throwable) {
        errorHandler.countStep(message, step)
        BrimevioLog.warn("Notification", "Notification build step failed", t,
            "Step" to step.name, "Message Id" to message.messageId)
    }

    companion object {
        const val STEP_TIMEOUT_SECONDS = 60L

        fun createBuildException(message: NotificationMessage, errors: List<Throwable>) =
            NotificationBuildException(message.messageId, errors)

        fun createBuildException(state: NotificationBuilder, errors: List<Throwable>) =
            createBuildException(state.message, errors)
    }
}

/** Building the notification of message [messageId] failed with [errors]. */
class NotificationBuildException(val messageId: String, val errors: List<Throwable>) :
    Exception("Building notification $messageId failed: ${errors.joinToString { it.toString() }}", errors.firstOrNull())
