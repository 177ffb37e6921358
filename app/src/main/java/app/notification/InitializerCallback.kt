/*
 * When invoked, resets the message handler's count to 0, reaching it through the init task's outer
 * initializer and its notification component.
 */
package app.notification

import co.brimevio.plus.notification.NotificationInitializer

internal class InitializerCallback(private val initializer: NotificationInitializer.InitTask)
    : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        initializer.outer.notificationComponent.getMessageHandler().setCount(0)
    }
}
