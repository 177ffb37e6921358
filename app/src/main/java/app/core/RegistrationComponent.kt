package app.core

import android.content.Context
import android.os.Build
import app.DeliveryController
import app.log.BrimevioLog
import app.messaging.local.SendPriority
import app.messaging.local.UpstreamManager
import app.messaging.local.token.TokenStore
import app.sync.state.SyncStateStore
import app.sync.state.SyncStatus
import app.task.worker.TaskEnqueuer
import app.utils.rx.subscribeLogged
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.messages.upstream.RegistrationMessage
import co.brimevio.plus.tasks.RegistrationTask
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Locale
import java.util.TimeZone

/**
 * Registers the device with the server: a registration message (type 10, carrying the FCM
 * token) is sent whenever the token is new and user consent is given, on request
 * ([performRegistration]), and again when an earlier registration did not finish. The token's
 * [SyncStatus] in [syncStateStore] follows it: GENERATED, SYNCING, SYNCED.
 *
 * Needs the app context, the task enqueuer, the topic manager, the FCM token store, the sync
 * state store, the upstream manager, the SDK lifecycle and the consent manager; [start] is
 * called once when the SDK starts.
 */
class RegistrationComponent(
    val context: Context,
    val taskScheduler: TaskEnqueuer,
    val topicManager: TopicManager,
    val tokenStore: TokenStore,
    val syncStateStore: SyncStateStore,
    val upstreamManager: UpstreamManager,
    val lifecycle: BrimevioLifecycle,
    val consentManager: ConsentManager
) {
    private val deliveryController = DeliveryController(upstreamManager)

    /** Starts following the token state. */
    fun start() {
        val state = syncStateStore.tokenState
        when (state) {
            SyncStatus.SYNCED -> lifecycle.registrationComplete()
            SyncStatus.NO_TOKEN, SyncStatus.UNAVAILABLE -> tokenStore.onTokenUpdated()
            else -> Unit
        }
        // An unfinished registration is sent again once the user has consented.
        consentManager.awaitUserConsent()
            .subscribeLogged("Registration") { TokenStateListener(this).invoke(syncStateStore.tokenState) }
        // A new token registers while the user's consent is given, and when it is given again.
        consentManager.consentProvideRelay.distinctUntilChanged()
            .switchMap { given -> if (given) syncStateStore.states else Observable.empty() }
            .filter(GeneratedStatePredicate)
            .subscribeLogged("Registration", onNext = RegistrationOnConsent(this))
    }

    /** Schedules a registration task with [cause]. */
    fun performRegistration(cause: String) {
        BrimevioLog.debug("Registration", "Registration requested", "Cause" to cause)
        taskScheduler.scheduleTask(RegistrationTask.Options(), mapOf("cause" to cause))
    }

    /**
     * Sends the registration message and completes when it has been delivered; fails after
     * [timeoutSeconds]. Runs in the registration task.
     */
    fun register(cause: String, timeoutSeconds: Long): Completable = Completable.defer {
        if (tokenStore.getToken() == null) {
            tokenStore.onTokenUpdated()
            return@defer Completable.error(IllegalStateException("No FCM token available yet"))
        }
        val message = createMessage(cause)
        syncStateStore.update(SyncStatus.SYNCING)
        deliveryController.awaitDelivery(message.messageId, timeoutSeconds)
            .doOnSubscribe {
                upstreamManager.prepareMessage(message, SendPriority.IMMEDIATE,
                    persist = false, requiresRegistration = false)
            }
    }.doOnComplete {
        syncStateStore.update(SyncStatus.SYNCED)
        lifecycle.registrationComplete()
        BrimevioLog.info("Registration", "Registration successful", "Cause" to cause)
    }

    private fun createMessage(cause: String): RegistrationMessage {
        val helper = ApplicationInfoHelper(context)
        return RegistrationMessage(
            cause = cause,
            appVersion = helper.getApplicationVersion(),
            osVersion = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString(),
            brand = Build.BRAND ?: "",
            model = Build.MODEL ?: "",
            locale = Locale.getDefault().toString(),
            timeZone = TimeZone.getDefault().id,
            installer = helper.getInstallerPackageName()
        )
    }
}
