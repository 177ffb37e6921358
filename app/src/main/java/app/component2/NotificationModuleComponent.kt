/*
 * Declares what the notification module exposes. Some methods accept an activity, task or service
 * for the module to act on. Getters hand out the module's shared collaborators, such as the
 * scheduler, the handler bundle and the JSON provider.
 */
package app.component2

import app.handler.NotificationHandlers
import app.json.BaseComponent
import m.a.a.json.MoshiProvider
import app.notification.NotificationComponent
import app.notification.NotificationScheduler
import app.notification.NotificationTask
import app.notification.TaskProvider
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.notification.NotificationActionService
import co.brimevio.plus.notification.NotificationAppInstaller
import co.brimevio.plus.notification.tasks.NotificationBuildTask
import co.brimevio.plus.notification.ui.PopupDialogActivity
import co.brimevio.plus.notification.ui.WebViewActivity

/**
 * NotificationActionContext fetches an instance of this interface from NotificationHolder by its
 * class and throws ActionException when none is registered.
 */
interface NotificationModuleComponent : BaseComponent {
    fun showWebView(activity: WebViewActivity)

    fun showPopupDialog(activity: PopupDialogActivity)

    fun buildNotification(task: NotificationBuildTask)

    fun getLifecycle(): BrimevioLifecycle

    fun getMessageHandler(): NotificationTask

    fun injectActionService(service: NotificationActionService)

    fun getDispatcher(): NotificationComponent

    fun getNotificationCtrl(): NotificationScheduler

    fun getTaskProvider(): TaskProvider

    fun getAppInstaller(): NotificationAppInstaller

    fun getNotificationHandlers(): NotificationHandlers

    fun getMoshi(): MoshiProvider
}
