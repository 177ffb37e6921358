/*
 * Base for in-app message displayers. Constructing any subclass registers the new instance as the
 * InAppComponent's pending display, or throws ComponentNotAvailableException when that component
 * is absent. Subclasses supply the view, configuration and show/dismiss behaviour. The lateinit
 * context, popup window and interaction manager must be assigned before use.
 */
package app.inapp.view

import android.app.Activity
import android.content.Context
import android.view.View
import co.brimevio.plus.internal.ComponentRegistry
import app.component3.PiamInteractionManager
import app.component.impl.InAppComponent
import co.brimevio.plus.internal.ComponentNotAvailableException

abstract class BaseInAppDisplayer {

    /**
     * Runs before any subclass initializer, so the displayer is registered before its own fields
     * are set.
     */
    init {
        val inAppMessaging =
            ComponentRegistry[InAppComponent::class.java] ?: throw ComponentNotAvailableException(
                "inappmessaging"
            )
        inAppMessaging.setPendingDisplay(this)
    }

    abstract val isDismissed : Boolean

    lateinit var context: Context

    lateinit var piamPopupView: PiamPopupWindow

    lateinit var piamInteractionManager: PiamInteractionManager

    abstract fun getView(): View

    abstract fun getConfiguration(): PopupConfiguration

    abstract fun show(activity: Activity?)

    abstract fun dismiss()

    /**
     * Closes the window and marks the view dismissed, as [dismiss] does.
     */
    open fun dismiss2() = dismiss()

}
