package co.brimevio.plus.notification.actions

import android.content.Context
import android.content.Intent
import app.action.CallableAction
import app.action.NotificationActionContext
import app.action.NotificationActionHandler
import io.reactivex.Completable

/**
 * Base of the notification actions: [createObservable] defers [dispatch] until subscription.
 */
abstract class NotificationAction : NotificationActionHandler {
    override fun createObservable(actionContext: NotificationActionContext): Completable =
        Completable.fromCallable(CallableAction<Unit>(this, actionContext))

    /** Starts [intent] as a new task; throws [ActionException] when no activity handles it. */
    protected fun startActivity(context: Context, intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.component == null && intent.resolveActivity(context.packageManager) == null) {
            throw ActionException("No activity found for notification action intent $intent")
        }
        context.startActivity(intent)
    }

    /** Whether the package [packageName] is installed. */
    protected fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}
