/*
 * Runs a handler's dispatch on the given action context as a Callable and returns Unit once
 * dispatch returns.
 */
package app.action

import java.util.concurrent.Callable

class CallableAction<V>(val handler: NotificationActionHandler,
                        val component: NotificationActionContext
                       ) : Callable<Any> {
    override fun call(): Any {
        handler.dispatch(component)
        return Unit
    }
}
