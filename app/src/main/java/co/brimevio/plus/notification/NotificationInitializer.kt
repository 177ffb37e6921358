package co.brimevio.plus.notification

import android.content.Context
import app.component2.NotificationModuleComponent
import app.core.api.AppComponent
import app.handler.CancelNotificationHandler
import app.handler.NotificationMessageHandler
import app.handler.ParseFailedReporter
import app.log.BrimevioLog
import app.notification.ActionTypeRegistrar
import app.notification.BootRescheduler
import app.notification.InitializerCallback
import app.notification.NotificationScheduler
import co.brimevio.plus.common.bootedSinceLastCheck
import co.brimevio.plus.internal.ComponentNotAvailableException
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.internal.task.TaskInjector
import co.brimevio.plus.notification.messages.downstream.CancelNotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.tasks.NotificationBuildTask
import io.reactivex.Completable
import io.reactivex.functions.Action
import m.a.a.json.Initializer
import app.notification.NotificationComponent as NotificationApi
import app.sdk.core.notification.component.NotificationComponent as NotificationComponentImpl

/**
 * Initializer of the notification module ("notification"): builds and publishes its component,
 * adds the action and notification JSON adapters, and in postInitialize ([InitTask]) subscribes
 * the notification message handlers.
 */
class NotificationInitializer : Initializer() {

    lateinit var notificationComponent: NotificationModuleComponent

    override fun preInitialize(context: Context) {
        BrimevioLog.logger.info("Initialization", "Initializing Brimevio notification component")

        val coreComponent = ComponentRegistry[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")

        coreComponent.moshiProvider.configure(ActionTypeRegistrar)

        val component = NotificationComponentImpl(coreComponent)
        notificationComponent = component

        ComponentRegistry.putComponent(MODULE_NAME, NotificationModuleComponent::class.java, component)
        ComponentRegistry.putApi(MODULE_NAME, NotificationApi::class.java, component.getDispatcher())
        ComponentRegistry.registerHook(TaskInjector { task ->
            if (task is NotificationBuildTask) component.buildNotification(task)
        })
    }

    override fun postInitialize(context: Context): Completable = Completable.fromAction(InitTask(this))

    /**
     * Subscribes the handlers of notification, cancel and parse-failure messages, starts the
     * cached-message publisher, resets the badge each time the app comes to the foreground, and
     * after a reboot sets the alarms of scheduled notifications again.
     */
    class InitTask(val outer: NotificationInitializer) : Action {
        override fun run() {
            val component = outer.notificationComponent
            val handlers = component.getNotificationHandlers()
            val postOffice = handlers.postOffice
            postOffice.subscribeWithErrorHandler(NotificationMessage.Parser(), NotificationMessageHandler(handlers),
                ParseFailedReporter(handlers))
            postOffice.subscribe(CancelNotificationMessage.Parser(), CancelNotificationHandler(handlers))

            val scheduler = component.getNotificationCtrl()
            scheduler.startCachedMessagePublisher()

            val callback = InitializerCallback(this)
            component.getLifecycle().foregroundEvents.subscribe({ callback(it) },
                { BrimevioLog.error("Notification", "Badge reset failed", it) })

            rescheduleAfterBoot(scheduler)
        }
    }

    companion object {
        /** Module name, also used in "component not available" errors. */
        const val MODULE_NAME = "notification"

        /**
         * Sets the alarms of scheduled notifications again when the device restarted since the
         * SDK last ran (alarms are lost on reboot); called at start and by [BootReceiver], and
         * only the first of them after a boot does it.
         */
        @Synchronized
        fun rescheduleAfterBoot(scheduler: NotificationScheduler) {
            if (bootedSinceLastCheck(scheduler.context, "brimevio_notification_state")) BootRescheduler(scheduler).invoke(true)
        }
    }
}
