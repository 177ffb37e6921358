/*
 * Sets the notification's small icon from the message, checking three sources in order. The
 * Brimevio logo flag comes first. Next is a bitmap fetched from a valid smallIconUrl, used only on
 * API 23 and later. Last is a named drawable, looked up as given and then as brimevio_ic_<name>. A
 * name that resolves nowhere is counted as ICON_NOT_EXIST and replaced, and a blank name gets
 * ic_silhouette or the application icon. All lookups, loading and error reporting go through the
 * holder's state.
 */
package app.notification

import android.app.Notification
import android.graphics.drawable.Icon
import android.os.Build
import academy.capsule.leitner.android.R
import app.utils.isValidUrl

class SetSmallIconAction(
    val holder: NotificationBuilderMapper,
    val builder: Notification.Builder) : () -> Unit {
    override fun invoke() {
        holder.apply {
            // The Brimevio logo flag wins over any URL or named icon in the message.
            when {
                // Brimevio logo
                state.message.useBrimevioIcon -> {
                    builder.setSmallIcon(R.drawable.ic_brimevio)
                }

                // We have an icon. It can be a remote icon (url) or a resource
                else -> {
                    // Below API 23, or when the URL is null or fails isValidUrl, the URL is
                    // ignored and the named-resource branch runs instead.
                    when {
                        // Remote icon
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && state.message.smallIconUrl != null &&
                                isValidUrl(state.message.smallIconUrl) -> {
                            // The bitmap is loaded by state.bitmapLoader within this call and
                            // wrapped with Icon.createWithBitmap; no resource name is consulted on
                            // this path.
                            state.message.smallIconUrl?.apply {
                                val bitmap = state.bitmapLoader.load(this)
                                builder.setSmallIcon(Icon.createWithBitmap(bitmap))
                            }
                        }
                        // Local icon
                        else -> {
                            // No icon was provided
                            if (state.message.smallIcon.isNullOrBlank()) {
                                // For a null or blank smallIcon, ic_silhouette is looked up by
                                // name; a missing drawable gives 0, which sends the choice to the
                                // application icon.
                                val res = state.context.resources.getIdentifier(
                                    "ic_silhouette",
                                    "drawable",
                                    state.context.packageName)
                                when {
                                    // ic_silhouette is used only on API 21 (LOLLIPOP) or later and
                                    // only if it exists. On API 19, for example, the application
                                    // icon is used even when ic_silhouette is present.
                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                                            res > 0 ->
                                        builder.setSmallIcon(res)
                                    else ->
                                        builder.setSmallIcon(state.context.applicationInfo.icon)
                                }
                                // Some icon was provided
                            } else {
                                // For a smallIcon of "bell ring", this first tries "bell ring",
                                // then "brimevio_ic_bell_ring".
                                var res = state.context.resources.getIdentifier(
                                    state.message.smallIcon,
                                    "drawable",
                                    state.context.packageName)
                                // Same fallback as button icons: retry as brimevio_ic_<name> with
                                // dashes and spaces turned into underscores.
                                if (res <= 0)
                                    res = state.context.resources.getIdentifier(
                                        "brimevio_ic_${state.message.smallIcon?.replace("[- ]".toRegex(), "_")}",
                                        "drawable",
                                        state.context.packageName)
                                // Any positive id from either lookup is used directly, and no
                                // error is counted.
                                when {
                                    res > 0 ->
                                        builder.setSmallIcon(res)
                                    else -> {
                                        // A missing icon is reported, then replaced by
                                        // brimevio_ic_empty or, failing that, the application icon,
                                        // so a small icon is still set.
                                        state.errorHandler.countError(
                                            state.message,
                                            NotificationError.ICON_NOT_EXIST)
                                        // The error is counted before the replacement is chosen,
                                        // so it is reported whether brimevio_ic_empty or the
                                        // application icon ends up shown.
                                        val emptyRes = state.context.resources.getIdentifier(
                                            "brimevio_ic_empty",
                                            "drawable",
                                            state.context.packageName)
                                        builder.setSmallIcon(
                                            when {
                                                emptyRes > 0 ->
                                                    emptyRes
                                                else ->
                                                    state.context.applicationInfo.icon
                                            })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
