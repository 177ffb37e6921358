package app.notification

import android.app.Notification

/**
 * Sets the small icon, using the brimevio_ic_empty drawable if it exists
 */
internal class SmallIconApplier(private val parent: NotificationHolder,
                                private val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        val state = parent.state
        // getIdentifier returns 0 when no resource matches, which triggers the fallback below.
        var iconRes = state.context.resources.getIdentifier("brimevio_ic_empty", "drawable",
                state.context.packageName)

        // Fall back to the application icon if the drawable wasn't found
        if (iconRes <= 0) iconRes = state.context.applicationInfo.icon

        // An icon is always set, either the app's own drawable or the application icon.
        builder.setSmallIcon(iconRes)
    }
}
