/*
 * Builds the view for a top or bottom banner in-app message and tells the display layer where to
 * place it. Construction registers the instance with the in-app component. getConfiguration picks
 * the window gravity from the message type. getView inflates a layout and fills its tagged
 * children (container, board, title, content, image) from the message. piamSettings must be
 * assigned before getView runs, and showBitmap must be called first for the image to appear,
 * because getView reads the stored bitmap only once while building the view.
 */
package app.inapp.view

import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.core.json.registry
import app.log.BrimevioLog as Logger
import app.core.piam.R
import m.a.a.piam.layout.Alignment
import m.a.a.piam.layout.LayoutType
import app.component3.PiamSettings
import app.component.impl.InAppComponent
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.internal.ComponentNotAvailableException
import androidx.core.view.ViewCompat

class BannerMessageView(val message: PiamMessage) : InAppDisplayer(){

    /**
     * If the registry has no InAppComponent, construction throws ComponentNotAvailableException,
     * so no banner exists without the component.
     */
    init {
        registry
                .get(InAppComponent::class.java)
                ?.setStartupHandler(this)
                ?: throw ComponentNotAvailableException("inappmessaging")
    }

    /**
     * Set by showBitmap and read once by getView; null hides the image view.
     */
    private var bitmap: Bitmap? = null
    /**
     * Must be assigned before getView, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var piamSettings: PiamSettings

    override fun getPiamMessage(): PiamMessage {
        return message
    }

    override fun getConfiguration(): PopupConfiguration {

        // Only TOP_BANNER goes to the top; any other type, including non-banner types, is shown as
        // BOTTOM_BANNER, and both sizes wrap the content.
        return when(message.type){
            LayoutType.TOP_BANNER -> {
                PopupConfiguration(LayoutType.TOP_BANNER,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        Gravity.TOP)
            }
            else -> {
                PopupConfiguration(LayoutType.BOTTOM_BANNER,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM)
            }
        }

    }

    override fun getView(): View {
        // A layout id of 0 means no custom default was configured, so the built-in banner layout
        // is used.
        val defaultLayout = when {
            piamSettings.defaultLayoutResource == 0 -> R.layout.piam_banner
            else -> piamSettings.defaultLayoutResource
        }
        // A preset view in piamSettings is returned as it is and is not inflated.
        val contentView = try {
            // A custom layout that can't be inflated falls back to the built-in one
            piamSettings.view ?: View.inflate(context, defaultLayout, null)
        } catch (e: Exception) {
            Logger.warn("InAppMessaging", "Custom default layout seems invalid. Falling back to default layout.")
            View.inflate(context, R.layout.piam_banner, null)
        }

        (contentView.findViewWithTag<CardView>("piam_container"))
                ?.run { message.background?.let { setCardBackgroundColor(Color.parseColor(it)) } }

        (contentView.findViewWithTag<ViewGroup>("piam_board"))
                ?.run {
                    // The height is given in dp and converted to pixels, so 60 at density 3.0
                    // gives 180; with no height, the layout's own value stays.
                    message.height?.let {
                        layoutParams.height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                it.toFloat(),
                                this.context.applicationContext.resources.displayMetrics)
                                .toInt()
                    }
                }

        (contentView.findViewWithTag<TextView>("piam_title"))
                ?.run {
                    val entity = message.title
                    // A null title hides the view; a present one is made visible, and a null text
                    // becomes an empty string.
                    when (entity != null) {
                        true -> {
                            visibility = View.VISIBLE
                            text = entity.text ?: ""
                            entity.color?.let { setTextColor(Color.parseColor(it)) }
                            // The size is turned into a whole number, and TextView then applies it
                            // in scaled pixels.
                            entity.size?.let { textSize = it.toInt().toFloat() }
                            when(entity.backgroundColor){
                                // Without a background colour, the view gets the background of the
                                // view tagged piam_container, searched from the title view itself;
                                // if none is found, null is passed.
                                null -> ViewCompat.setBackground(this, findViewWithTag<ViewGroup>("piam_container")?.background)
                                else -> setBackgroundColor(Color.parseColor(entity.backgroundColor))
                            }
                            // A null or unrecognized direction falls back to LEFT.
                            gravity = when(entity.direction){
                                Alignment.LEFT -> Gravity.LEFT
                                Alignment.CENTER -> Gravity.CENTER
                                Alignment.RIGHT -> Gravity.RIGHT
                                else -> Gravity.LEFT
                            }
                        }
                        else -> {
                            visibility = View.GONE
                        }
                    }
                }

        (contentView.findViewWithTag<TextView>("piam_content"))
                ?.run {
                    val entity = message.content
                    // The content follows the same rules as the title.
                    when(entity != null){
                        true -> {
                            visibility = View.VISIBLE
                            text = entity.text ?: ""
                            entity.color?.let { setTextColor(Color.parseColor(it)) }
                            entity.size?.let { textSize = it.toInt().toFloat() }
                            when(entity.backgroundColor){
                                null -> ViewCompat.setBackground(this, findViewWithTag<ViewGroup>("piam_container")?.background)
                                else -> setBackgroundColor(Color.parseColor(entity.backgroundColor))
                            }
                            gravity = when(entity.direction){
                                Alignment.LEFT -> Gravity.LEFT
                                Alignment.CENTER -> Gravity.CENTER
                                Alignment.RIGHT -> Gravity.RIGHT
                                else -> Gravity.LEFT
                            }
                        }
                        else -> {
                            visibility = View.GONE
                        }
                    }
                }

        (contentView.findViewWithTag<ImageView>("piam_image"))
                ?.run {
                    // Only a bitmap stored before this call appears; a later showBitmap does not
                    // update a view that is already built.
                    if (bitmap != null) {
                        visibility = View.VISIBLE
                        setImageBitmap(bitmap)
                    } else {
                        visibility = View.GONE
                    }
                }

        contentView.findViewWithTag<ImageView>("piam_close")

        return contentView
    }

    /**
     * Only stores the image for the next getView call.
     */
    override fun showBitmap(image: Bitmap) {
        bitmap = image
    }
}
