/*
 * Builds the view for a centered or full-screen modal in-app message, including a row of generated
 * buttons. Construction registers the instance as an event listener with the in-app component.
 * getConfiguration sizes the window from the message type, and getView inflates a layout and fills
 * its tagged children from the message. CENTER_MODAL chooses the modal layout and wrap-content
 * size, and every other type gets the full-screen layout and match-parent size. piamSettings must
 * be assigned and showBitmap called before getView, because getView reads both once while building
 * the view.
 */
package app.inapp.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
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

class ModalMessageView(val message: PiamMessage) : InAppDisplayer(){
    init {
        // If the registry has no InAppComponent, construction throws
        // ComponentNotAvailableException.
        registry
                .get(InAppComponent::class.java)
                ?.addEventListener(this)
                ?: throw ComponentNotAvailableException("inappmessaging")
    }

    /**
     * This is the image handed over by showBitmap; null hides the image view.
     */
    private var bitmap: Bitmap? = null
    /**
     * Must be set before getView, which reads it first; an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var piamSettings: PiamSettings
    override fun getPiamMessage(): PiamMessage {
        return message
    }

    override fun getConfiguration(): PopupConfiguration {
        // Any type other than CENTER_MODAL, including a banner type, is treated as
        // FULL_SCREEN_MODAL.
        return when(message.type){
            LayoutType.CENTER_MODAL -> {
                PopupConfiguration(
                    LayoutType.CENTER_MODAL,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            }
            else -> {
                PopupConfiguration(
                    LayoutType.FULL_SCREEN_MODAL,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            }
        }

    }

    override fun getView(): View {
        // A layout id of 0 means no custom default, so the built-in layout is picked by type; a
        // non-zero id is used for both modal types.
        val defaultLayout = when {
            piamSettings.defaultLayoutResource == 0 -> {
                if (message.type == LayoutType.CENTER_MODAL)
                    R.layout.piam_modal
                else
                    R.layout.piam_fullscreen
            }
            else -> piamSettings.defaultLayoutResource
        }
        // A preset view in piamSettings is used as it is; an exception while getting it or
        // inflating the custom id lands in the catch, which inflates the built-in layout for the
        // type.
        val contentView = try {
            // A custom layout that can't be inflated falls back to the built-in one
            piamSettings.view ?: View.inflate(context, defaultLayout, null)
        } catch (e: Exception) {
            Logger.warn("InAppMessaging", "Custom default layout seems invalid. Falling back to default layout.")
            if (message.type == LayoutType.CENTER_MODAL)
                View.inflate(context, R.layout.piam_modal, null)
            else
                View.inflate(context, R.layout.piam_fullscreen, null)
        }

        (contentView.findViewWithTag<CardView>("piam_container"))
                ?.run {
                    message.background?.let { setCardBackgroundColor(Color.parseColor(it)) }
                }

        (contentView.findViewWithTag<View>("piam_scroll_limit"))
                ?.run {
                    // The height is given in dp and converted to pixels, so 300 at density 2.0
                    // gives 600; with no height, the layout's own value stays.
                    message.height?.let {
                        layoutParams.height = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                it.toFloat(),
                                this.context.applicationContext.resources.displayMetrics
                        ).toInt()
                    }
                }

        (contentView.findViewWithTag<TextView>("piam_title"))
                ?.run {
                    val entity = message.title
                    // A present title keeps the visibility the layout declares, because this
                    // branch does not set it; a null title hides the view.
                    when (entity != null) {
                        true -> {
                            text = entity.text ?: ""
                            gravity = Gravity.CENTER
                            entity.color?.let { setTextColor(Color.parseColor(it)) }
                            // The size is turned into a whole number, and TextView then applies it
                            // in scaled pixels.
                            entity.size?.let { textSize = it.toInt().toFloat() }
                            when(entity.backgroundColor){
                                // Without its own background colour, the title takes the container
                                // card's background drawable so that it blends in; with no
                                // container, null is passed.
                                null -> ViewCompat.setBackground(this, contentView.findViewWithTag<ViewGroup>("piam_container")?.background)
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
                    // The content follows the same rules as the title, and a null content hides
                    // the view.
                    when(entity != null){
                        true -> {
                            text = entity.text ?: ""
                            entity.color?.let { setTextColor(Color.parseColor(it)) }
                            entity.size?.let { textSize = it.toInt().toFloat() }
                            when(entity.backgroundColor){
                                null -> ViewCompat.setBackground(this, contentView.findViewWithTag<ViewGroup>("piam_container")?.background)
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

        contentView.findViewWithTag<ImageView>("piam_close")

        (contentView.findViewWithTag<ImageView>("piam_image"))
                ?.run {
                    // Reads the bitmap stored by showBitmap; without one, the image view is
                    // hidden.
                    if (bitmap != null) {
                        visibility = View.VISIBLE
                        setImageBitmap(bitmap)
                    } else {
                        visibility = View.GONE
                    }
                }

        (contentView.findViewWithTag<LinearLayout>("piam_buttons"))
                ?.run {
                    // An empty button list hides the row; otherwise one Button per entry is
                    // appended in list order.
                    message.buttons.takeUnless { it.isEmpty() }?.let { buttons ->
                        visibility = View.VISIBLE
                        // A failure on any button, such as a bad colour string, is logged and
                        // stops the remaining buttons from being added, while earlier buttons stay
                        // in place.
                        try {

                            buttons.forEachIndexed { i, piamButton ->
                                val button = Button(this.context).apply {
                                    // Tags follow list position, so a three-button message gets
                                    // btn_0, btn_1 and btn_2.
                                    tag = "btn_$i"
                                    setBackgroundResource(R.drawable.bg_button)
                                    piamButton.backgroundColor?.let {
                                        // SRC_ATOP tints only the opaque pixels of bg_button, so
                                        // the button keeps its shape while its colour changes.
                                        background.setColorFilter(
                                                Color.parseColor(it),
                                                PorterDuff.Mode.SRC_ATOP
                                        )
                                    }
                                    piamButton.textColor?.let { setTextColor(Color.parseColor(it)) }
                                    piamButton.textSize?.let { textSize = it.toInt().toFloat() }
                                    // RIGHT and LEFT keep the text vertically centred; a null
                                    // direction takes the LEFT branch.
                                    when (piamButton.textDirection) {
                                        Alignment.RIGHT -> gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                                        Alignment.CENTER -> gravity = Gravity.CENTER
                                        else -> gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                    }
                                    // The padding and the margins below are raw pixels, not dp.
                                    setPadding(8, 4, 8, 4)
                                    text = piamButton.text ?: ""
                                    isAllCaps = false
                                }
                                // Each button is 85 pixels tall on every screen density and as
                                // wide as its text.
                                val params = LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        85
                                )
                                params.setMargins(4, 2, 4, 2)
                                addView(button, params)
                            }
                        } catch (t: Throwable) {
                            Logger.error("InAppMessaging", "Could not add the in-app message buttons", t)
                        }
                    } ?: kotlin.run {
                        visibility = View.GONE
                    }
                }

        return contentView
    }

    /**
     * Only stores the image; it appears on the next getView call.
     */
    override fun showBitmap(image: Bitmap) {
        bitmap = image
    }
}
