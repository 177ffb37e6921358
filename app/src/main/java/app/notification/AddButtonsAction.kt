/*
 * Adds one notification action to the given builder for each button in holder.state.message. For
 * each button it first picks a drawable id, then builds a service PendingIntent around
 * state.createActionIntent, and finally adds the action through the API suited to the running SDK.
 * The icon lookup tries the name as given, then a brimevio_ic_ form of it, and falls back to
 * brimevio_ic_empty. Missing icons and FallbackAction buttons are reported to state.errorHandler,
 * but those buttons are still added. All context, message and error reporting come from the
 * holder's state.
 */
package app.notification

import android.app.Notification
import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.os.Build
import app.common.IdGenerator
import common.utils.Utils
import co.brimevio.plus.notification.actions.FallbackAction

/**
 * Runs as a plain function, so the caller decides when these actions join the builder relative to
 * its other setup steps.
 */
class AddButtonsAction(
    val holder: NotificationBuilderMapper,
    val builder: Notification.Builder) : () -> Unit {

    override fun invoke() {
        holder.apply {
            // With an empty button list nothing is added, Utils.buttonIds is not called and no
            // errors are counted.
            if (state.message.buttons.isNotEmpty()) {
                // One id per button, handed to the button's action intent
                val buttonIds = Utils.buttonIds(state.message.buttons)
                // Actions are added in list order, so the first button in the message becomes the
                // first action on the notification.
                state.message.buttons
                    .forEachIndexed { index, button ->

                        val iconRes: Int = when {
                            // No icon was provided
                            button.icon.isNullOrBlank() -> {
                                // A blank icon name falls back to brimevio_ic_empty without reporting
                                // an error.
                                state.context.resources.getIdentifier(
                                    "brimevio_ic_empty",
                                    "drawable",
                                    state.context.packageName
                                )
                            }
                            // We have an icon, deciding its resource id
                            else -> {
                                // A non-zero result from either lookup is kept as the icon; 0
                                // means neither the raw name nor the prefixed form exists as a
                                // drawable.
                                val iconRes = if (button.icon.isNullOrBlank()) 0 else {
                                    var resId =
                                        state.context.resources.getIdentifier(
                                            button.icon,
                                            "drawable",
                                            state.context.packageName
                                        )

                                    // getIdentifier returns 0 when nothing matches, so retry with
                                    // the brimevio_ic_ prefix and dashes and spaces turned into
                                    // underscores, e.g. "arrow-left" becomes
                                    // "brimevio_ic_arrow_left".
                                    if (resId <= 0)
                                        resId = state.context.resources.getIdentifier(
                                            "brimevio_ic_${button.icon?.replace("[- ]".toRegex(), "_")}",
                                            "drawable",
                                            state.context.packageName)
                                    resId
                                }

                                // Icon does not exist
                                if (iconRes == 0) {
                                    // Only a non-blank icon name that fails both lookups is
                                    // counted as BUTTON_ICON_NOT_EXIST, and the button still gets
                                    // brimevio_ic_empty; a blank name gets the same icon without
                                    // being counted.
                                    state.errorHandler.countError(
                                        state.message,
                                        NotificationError.BUTTON_ICON_NOT_EXIST)
                                    state.context.resources.getIdentifier(
                                        "brimevio_ic_empty",
                                        "drawable",
                                        state.context.packageName)
                                } else {
                                    iconRes
                                }
                            }
                        }

                        // buttonIds is read by the button's position, so it must hold at least as
                        // many entries as there are buttons.
                        val buttonId = buttonIds[index]

                        // A FallbackAction is reported as BAD_BUTTON_ACTION, yet the button is
                        // still added, carrying that action in its intent.
                        if (button.action is FallbackAction)
                            state.errorHandler.countError(
                                state.message,
                                NotificationError.BAD_BUTTON_ACTION)

                        // The request code comes from IdGenerator and the flags are 0; the wrapped
                        // intent carries the message, the button's action and its id.
                        val buttonPendingIntent = PendingIntent.getService(state.context,
                            IdGenerator.generateId(),
                            state.createActionIntent(state.message, button.action, buttonId),
                            0)

                        // API 23 (M) and later wrap the resource in an Icon. API 20 (KITKAT_WATCH)
                        // through 22 pass the raw id to Notification.Action.Builder. Older
                        // releases fall back to the deprecated three-argument addAction.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            builder.addAction(
                                Notification.Action.Builder(
                                    Icon.createWithResource(state.context, iconRes),
                                    button.text,
                                    buttonPendingIntent)
                                    .build())
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                            builder.addAction(
                                Notification.Action.Builder(
                                    iconRes,
                                    button.text,
                                    buttonPendingIntent)
                                    .build())
                        } else {
                            @Suppress("DEPRECATION")
                            builder.addAction(
                                iconRes,
                                button.text,
                                buttonPendingIntent)
                        }
                    }
            }
        }
    }
}
