/*
 * Shows a PiamMessage in a popup. show loads the message image in the background and passes any
 * bitmap to the subclass. When the image stream completes, it either reports a dismissal because
 * there is no activity, or reports a trigger and shows the popup on the UI thread with click
 * listeners attached. imageDownloader and actionContextFactory must be assigned before show,
 * because BitmapSource and ButtonClickListener read them.
 */
package app.inapp.view

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import app.init.Schedulers
import app.log.BrimevioLog
import app.utils.rx.RxUtils
import app.component.cache.SerializationContext
import app.init.Threads
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.utils.ImageDownloader
import androidx.core.widget.PopupWindowCompat
import io.reactivex.Observable

abstract class InAppDisplayer : BaseInAppDisplayer() {

    lateinit var imageDownloader: ImageDownloader

    lateinit var actionContextFactory: SerializationContext

    abstract fun getPiamMessage(): PiamMessage

    /**
     * Starts true, so a displayer that was never shown reads as dismissed.
     */
    override var isDismissed = true

    /**
     * Closes the window, then records the state. ButtonClickListener ends a display through this
     * method.
     */
    override fun dismiss() {
        piamPopupView.dismiss()
        isDismissed = true
    }

    override fun show(activity: Activity?) {
        // A null imageUrl becomes empty, which BitmapSource treats as no image, so the stream
        // completes without a bitmap.
        val messageImage = getPiamMessage().imageUrl ?: ""

        // Downloads on the io scheduler and delivers on cpu. retry(2) resubscribes up to twice, so
        // a failing download is tried three times. The last error is then replaced by an empty
        // stream, so completion still leads to showing the popup.
        val images = Observable.create(BitmapSource(this, messageImage))
            .subscribeOn(Schedulers.io)
            .observeOn(Schedulers.cpu)
            .retry(2)
            .onErrorResumeNext(Observable.empty<Bitmap>())

        RxUtils.subscribeSafely(images, RxUtils.defaultErrorHandler,
            {
                BrimevioLog.logger.debug("InAppMessaging", "Completed Calling display")
                // With no activity, the message is reported as dismissed and nothing is shown.
                if (activity == null) {
                    BrimevioLog.logger.warn("InAppMessaging", "Not showing Piam since activity is null")
                    piamInteractionManager.dismiss(getPiamMessage())
                } else {
                    piamInteractionManager.trigger(getPiamMessage())

                    BrimevioLog.logger.trace(
                        "InAppMessaging", "WindowManager: Displaying a view",
                        Pair("Activity", activity.localClassName),
                        Pair("Type", getConfiguration().type.toString())
                    )
                    // The view and configuration are read before switching to the UI thread, where
                    // the window is changed.
                    val popupView = getView()
                    val windowConfiguration = getConfiguration()
                    Threads.uiThread {

                        BrimevioLog.logger.trace(
                            "InAppMessaging", "Ui thread wants to show popup",
                            Pair("Activity", activity.localClassName)
                        )

                        with(piamPopupView) {

                            PopupWindowCompat.setWindowLayoutType(piamPopupView, WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
                            // Closes any earlier showing of this same window before it is
                            // reconfigured and shown again.
                            dismiss()
                            isDismissed = true
                            setContentView(popupView)
                            width = windowConfiguration.width
                            height = windowConfiguration.height
                            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                            isTouchable = true

                            val rootView = activity.window.decorView
                            // Anchored to the activity's root view with zero offsets, so the
                            // configured gravity alone sets the position.
                            showAtLocation(
                                /* parent = */ rootView.rootView,
                                /* gravity = */ windowConfiguration.gravity,
                                /* x = */ 0,
                                /* y = */ 0
                            )

                            isDismissed = false

                            // Wire the message body, the close view and every "btn_<index>" view
                            val message = getPiamMessage()
                            // Wired after the popup is shown. A button with no matching
                            // "btn_<index>" view gets no listener.
                            piamPopupView.contentView?.let { contentView ->
                                contentView.setOnClickListener(
                                    ActionClickListener(this@InAppDisplayer, message)
                                )
                                contentView.findViewWithTag<View>("piam_close")
                                    ?.setOnClickListener(CloseClickListener(this@InAppDisplayer, message))
                                message.buttons.forEachIndexed { index, button ->
                                    contentView.findViewWithTag<View>("btn_$index")
                                        ?.setOnClickListener(
                                            ButtonClickListener(index, button, this@InAppDisplayer, message)
                                        )
                                }
                            }
                        }

                    }
                }
            },
            {
                BrimevioLog.logger.debug("InAppMessaging", "Bitmap received")
                showBitmap(it)
            }
        )

    }

    /**
     * Receives the downloaded bitmap. It is not called when the message has no image or every
     * download attempt fails.
     */
    abstract fun showBitmap(image: Bitmap)

}
