/*
 * Lets an action either be wrapped in a Completable or be dispatched directly.
 */
package app.action

import io.reactivex.Completable

interface NotificationActionHandler {
    fun createObservable(actionContext: NotificationActionContext): Completable
    fun dispatch(actionContext: NotificationActionContext)
}
