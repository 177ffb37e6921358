package app.sync.state

import android.content.Context
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * The registration state of the FCM token ([SyncStatus]): no token yet, token generated but not
 * registered, registration running, registered. Kept in SharedPreferences; [states] emits the
 * current state and every change.
 *
 * Needs the app context.
 */
class SyncStateStore(context: Context) {
    private val prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val relay: BehaviorRelay<SyncStatus> = BehaviorRelay.createDefault(
        prefs.getString(KEY_TOKEN_STATE, null)
            ?.let { name -> SyncStatus.values().firstOrNull { it.name == name } }
            ?: SyncStatus.NO_TOKEN
    )

    /** The current token state. */
    val tokenState: SyncStatus get() = relay.value ?: SyncStatus.NO_TOKEN

    /** The current state, then each change. */
    val states: Observable<SyncStatus> get() = relay.distinctUntilChanged()

    @Synchronized
    fun update(state: SyncStatus) {
        prefs.edit().putString(KEY_TOKEN_STATE, state.name).apply()
        relay.accept(state)
    }

    companion object {
        const val PREFERENCES_NAME = "brimevio_sync_state"
        const val KEY_TOKEN_STATE = "token_state"
    }
}
