package co.brimevio.plus

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The SDK's start-up and app-state signals.
 *
 * * [preInitRelay] turns true when every module has run its `preInitialize`;
 * * [initialized] turns true when every module has run its `postInitialize`;
 * * [workManagerInitialized] turns true once WorkManager was found to be usable;
 * * [registrationRelay] turns true when the device is registered with the server;
 * * [foregroundEvents] emits each time the app comes to the foreground.
 */
class BrimevioLifecycle {
    val preInitRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val initialized: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val workManagerInitialized: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
    val registrationRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)

    private val appStateRelay = PublishRelay.create<Boolean>()

    /** True while at least one activity of the app is started. */
    @Volatile
    var isAppInForeground: Boolean = false
        private set

    /** Emits true each time the app moves to the foreground. */
    val foregroundEvents: Observable<Boolean> = appStateRelay.filter { it }

    /** Emits false each time the app moves to the background. */
    val backgroundEvents: Observable<Boolean> = appStateRelay.filter { !it }

    fun onAppForeground() {
        isAppInForeground = true
        appStateRelay.accept(true)
    }

    fun onAppBackground() {
        isAppInForeground = false
        appStateRelay.accept(false)
    }

    /** Marks pre-initialization of all modules as done. */
    fun preInitComplete() = preInitRelay.accept(true)

    /** Marks the device as registered; [waitForRegistration] callers resume. */
    fun registrationComplete() = registrationRelay.accept(true)

    /** Marks the registration as lost (e.g. a new token), until the next [registrationComplete]. */
    fun registrationLost() = registrationRelay.accept(false)

    val isRegistered: Boolean get() = registrationRelay.value == true
    val isInitialized: Boolean get() = initialized.value == true

    /** Completes once all modules have pre-initialized (at once when they already have). */
    fun waitForPreInit(): Completable = waitFor(preInitRelay)

    /** Completes once all modules have initialized. */
    fun waitForInit(): Completable = waitFor(initialized)

    /** Completes once the device is registered. */
    fun waitForRegistration(): Completable = waitFor(registrationRelay)

    /** Completes once the SDK is initialized and WorkManager is usable, so tasks can be scheduled. */
    fun waitForReady(): Completable = waitForInit().andThen(waitFor(workManagerInitialized))

    private fun waitFor(relay: BehaviorRelay<Boolean>): Completable =
        relay.filter { it }.take(1).ignoreElements()
}
