/*
 * Maps the enabled flag to a Flowable of at most one cached notification message.
 */
package app.notification

import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.Function

class EnabledStateMapper(val preferences: SettingsHolder)
    : Function<Boolean, Flowable<NotificationMessage>> {
    override fun apply(enabled: Boolean): Flowable<NotificationMessage> {

        // Maybe.fromCallable completes empty when the loader returns null, so the Flowable then
        // emits nothing; the loader gets this mapper and with it the preferences.
        return Maybe.fromCallable<NotificationMessage>(CachedMessageLoader(this)).toFlowable()
    }
}
