/*
 * Configures a Moshi builder for notification JSON: a runtime factory ties one-letter action_type
 * labels to NotificationActionHandler subtypes and their adapters, and
 * NotificationJsonAdapterFactory supplies the message and button adapters. Both factories are
 * added to the same builder in one invoke call, so this must run before Moshi is built from that
 * builder.
 */
package app.notification

import co.brimevio.plus.notification.actions.AppAction
import co.brimevio.plus.notification.actions.CafeBazaarRateAction
import co.brimevio.plus.notification.actions.DialogAction
import co.brimevio.plus.notification.actions.DismissAction
import co.brimevio.plus.notification.actions.DownloadAndWebViewAction
import co.brimevio.plus.notification.actions.DownloadAppAction
import co.brimevio.plus.notification.actions.FallbackAction
import co.brimevio.plus.notification.actions.IntentAction
import co.brimevio.plus.notification.actions.UrlAction
import co.brimevio.plus.notification.actions.UserActivityAction
import co.brimevio.plus.notification.actions.WebViewAction
import co.brimevio.plus.utils.moshi.RuntimeJsonAdapterFactory
import app.action.AppActionAdapter
import app.action.CafeBazaarRateActionAdapter
import app.action.DialogActionAdapter
import app.action.DismissActionAdapter
import app.action.DownloadAndWebViewActionAdapter
import app.action.DownloadAppActionAdapter
import app.action.FallbackActionAdapter
import app.action.IntentActionAdapter
import app.action.NotificationActionHandler
import app.action.UrlActionAdapter
import app.action.UserActivityAdapter
import app.action.WebViewActionAdapter
import com.squareup.moshi.Moshi

internal object ActionTypeRegistrar : Function1<Moshi.Builder, Unit> {
    override fun invoke(builder: Moshi.Builder) {
        // The factory is created for the NotificationActionHandler base type with "action_type" as
        // its label key; each register call below pairs one label with a subtype and its adapter,
        // e.g. "W" with WebViewAction and WebViewActionAdapter.
        val factory = RuntimeJsonAdapterFactory.of(NotificationActionHandler::class.java, "action_type")
        factory.register("D", DismissAction::class.java, DismissActionAdapter)
        factory.register("A", AppAction::class.java, AppActionAdapter)
        factory.register("U", UrlAction::class.java, UrlActionAdapter)
        factory.register("I", IntentAction::class.java, IntentActionAdapter)
        factory.register("C", CafeBazaarRateAction::class.java, CafeBazaarRateActionAdapter)
        factory.register("G", DialogAction::class.java, DialogActionAdapter)
        factory.register("L", DownloadAppAction::class.java, DownloadAppActionAdapter)
        factory.register("W", WebViewAction::class.java, WebViewActionAdapter)
        factory.register("O", DownloadAndWebViewAction::class.java, DownloadAndWebViewActionAdapter)
        factory.register("T", UserActivityAction::class.java, UserActivityAdapter)
        // The fallback adapter and FallbackAction value are set before the factory is added to the
        // builder, so the factory has them from the first time Moshi can call it.
        factory.fallbackAdapter = FallbackActionAdapter
        factory.fallbackValue = FallbackAction()
        builder.add(factory)

        // Moshi asks factories in the order they were added, so the action factory is consulted
        // before this one.
        builder.add(NotificationJsonAdapterFactory)
    }
}
