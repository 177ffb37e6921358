package app.messaging.local.token

import app.init.Schedulers
import app.log.BrimevioLog
import app.messaging.fcm.PreferenceStore
import app.messaging.fcm.topic.FcmServiceManager
import app.sync.state.SyncStateStore
import app.sync.state.SyncStatus
import co.brimevio.plus.BrimevioLifecycle

/**
 * The device's FCM token. When FCM reports a token change ([onTokenUpdated]) the token is
 * fetched again; a token that differs from the stored one is stored and marked GENERATED in
 * [syncStateStore], which makes the registration run again.
 *
 * Needs the FCM service manager, the FCM preference store, the sync state store and the SDK
 * lifecycle.
 */
class TokenStore(
    private val fcmServiceManager: FcmServiceManager,
    private val preferenceStore: PreferenceStore,
    private val syncStateStore: SyncStateStore,
    private val lifecycle: BrimevioLifecycle
) {
    /** The stored FCM token, or null before one was fetched. */
    fun getToken(): String? = preferenceStore.getString(KEY_TOKEN)

    /** Takes [token] (FCM's new token), or fetches the token when none is given, when it changed. */
    fun onTokenUpdated(token: String? = null) {
        if (token != null) return onToken(token)
        fcmServiceManager.fetchToken()
            .subscribeOn(Schedulers.io)
            .observeOn(Schedulers.cpuThread)
            .subscribe({ onToken(it) }, { error ->
                BrimevioLog.logger.error("FCM", "Fetching FCM token failed", error)
                if (getToken() == null) syncStateStore.update(SyncStatus.UNAVAILABLE)
            })
    }

    @Synchronized
    private fun onToken(token: String) {
        if (token == getToken() && syncStateStore.tokenState != SyncStatus.NO_TOKEN &&
            syncStateStore.tokenState != SyncStatus.UNAVAILABLE) {
            BrimevioLog.logger.trace("FCM", "FCM token unchanged")
            return
        }
        BrimevioLog.logger.debug("FCM", "New FCM token received")
        preferenceStore.putString(KEY_TOKEN, token)
        if (lifecycle.isRegistered) lifecycle.registrationLost()
        syncStateStore.update(SyncStatus.GENERATED)
    }

    companion object {
        const val KEY_TOKEN = "fcm_token"
    }
}
