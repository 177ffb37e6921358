package app.inapp.view

import android.app.Activity
import android.content.Context
import android.view.View
import app.core.component.PusheComponents
import app.component3.PiamInteractionManager
import app.component.impl.InAppComponent
import co.brimevio.plus.internal.ComponentNotAvailableException

abstract class BaseInAppDisplayer {

    /**
     * Building any displayer throws ComponentNotAvailableException unless InAppComponent is
     * registered, then registers this instance as pending display.
     */
    init {
        val inAppMessaging =
            PusheComponents[InAppComponent::class.java] ?: throw ComponentNotAvailableException(
                "inappmessaging"
            )
        inAppMessaging.setPendingDisplay(this)
    }

    abstract val isDismissed : Boolean

    /**
     * These lateinit fields must be assigned before show or dismiss, or access throws.
     */
    lateinit var context: Context

    lateinit var piamPopupView: PiamPopupWindow

    lateinit var piamInteractionManager: PiamInteractionManager

    abstract val view: View

    abstract val configuration: PopupConfiguration

    abstract fun show(activity: Activity?)

    abstract fun dismiss()

}
