/*
 * Describes the in-app messaging component as a Hook that gives its parts access to shared
 * services: configuration, analytics, the message controller and the Android context. It also
 * takes the view objects used to show messages.
 */
package app.component.impl

import android.content.Context
import app.component3.InAppConfig
import app.component3.PiamDependencies
import app.component3.PiamMessageReceiver
import app.component.dispatch.Dependencies
import app.inapp.lifecycle.ActivityTracker
import app.inapp.view.BannerMessageView
import app.inapp.view.BaseInAppDisplayer
import app.inapp.view.FullScreenHtmlView
import app.inapp.view.ModalMessageView
import core.analytics.InAppAnalytics
import m.a.a.json.Hook

interface InAppComponent:
        Hook {

    val config: InAppConfig
    val analytics: InAppAnalytics
    val handlers: PiamDependencies
    val activityTracker: ActivityTracker
    val piamController: PiamMessageReceiver
    val context: Context
    /**
     * Bundle passed to the dispatch handlers, which reach the message controller and upstream
     * manager only through it.
     */
    val components: Dependencies

    fun addActionListener(listener: FullScreenHtmlView)

    fun setStartupHandler(handler: BannerMessageView)

    fun setPendingDisplay(display: BaseInAppDisplayer)

    fun addEventListener(listener: ModalMessageView)
}
