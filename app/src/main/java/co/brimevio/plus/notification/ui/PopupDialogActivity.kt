package co.brimevio.plus.notification.ui

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import app.action.ActionDependencies
import app.action.NotificationActionContext
import app.action.NotificationActionHandler
import app.component2.NotificationModuleComponent
import app.init.Schedulers
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.notification.actions.DialogAction
import co.brimevio.plus.notification.messages.downstream.NotificationButton
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.utils.ImageDownloader
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import m.a.a.json.MoshiProvider

/**
 * Shows the dialog of a notification's [DialogAction] ([EXTRA_ACTION]) over whatever is on
 * screen; a dialog button runs its own action, then the screen closes.
 */
class PopupDialogActivity : Activity() {
    lateinit var moshi: MoshiProvider
    lateinit var dispatcher: ActionDependencies
    lateinit var upstreamManager: UpstreamManager
    lateinit var imageDownloader: ImageDownloader

    private var imageLoad: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = ComponentRegistry[NotificationModuleComponent::class.java]
        if (component == null) {
            finish()
            return
        }
        component.showPopupDialog(this)
        val action = try {
            intent.getStringExtra(EXTRA_ACTION)?.let { moshi.adapter(NotificationActionHandler::class.java).fromJson(it) }
        } catch (e: Exception) {
            null
        }
        val message = try {
            intent.getStringExtra(EXTRA_NOTIFICATION)?.let { moshi.adapter(NotificationMessage::class.java).fromJson(it) }
        } catch (e: Exception) {
            null
        }
        if (action !is DialogAction || message == null) {
            BrimevioLog.warn("Notification", "Dialog opened without a dialog action")
            finish()
            return
        }
        showDialog(action, message)
    }

    private fun showDialog(action: DialogAction, message: NotificationMessage) {
        val builder = AlertDialog.Builder(this)
            .setTitle(action.title)
            .setMessage(action.content)
            .setOnDismissListener { finish() }
        val image = ImageView(this).apply { adjustViewBounds = true }
        if (!action.url.isNullOrBlank()) builder.setView(image)
        val buttons = action.buttons.take(3)
        buttons.getOrNull(0)?.let { builder.setPositiveButton(it.text) { _, _ -> run(it, message) } }
        buttons.getOrNull(1)?.let { builder.setNegativeButton(it.text) { _, _ -> run(it, message) } }
        buttons.getOrNull(2)?.let { builder.setNeutralButton(it.text) { _, _ -> run(it, message) } }
        builder.show()

        val url = action.url
        if (!url.isNullOrBlank()) {
            imageLoad = Single.fromCallable<Bitmap> { imageDownloader.download(url) }
                .subscribeOn(Schedulers.io)
                .observeOn(Schedulers.main)
                .subscribe({ image.setImageBitmap(it) },
                    { BrimevioLog.warn("Notification", "Dialog image could not be loaded", it, "Url" to url) })
        }
    }

    private fun run(button: NotificationButton, message: NotificationMessage) {
        button.action.createObservable(NotificationActionContext(message, applicationContext, dispatcher.moshi))
            .subscribeOn(Schedulers.io)
            .subscribe({}, { BrimevioLog.error("Notification", "Dialog button action failed", it) })
    }

    override fun onDestroy() {
        imageLoad?.dispose()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ACTION = "action"
        const val EXTRA_NOTIFICATION = "notification"
    }
}
