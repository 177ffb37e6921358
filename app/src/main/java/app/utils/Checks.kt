package app.utils

import android.util.Patterns
import android.view.View
import android.webkit.URLUtil

fun String?.isNotNullOrBlank(): Boolean = !isNullOrBlank()

fun isNotNullOrEmpty(collection: Collection<*>?): Boolean = !collection.isNullOrEmpty()

/** True for an http or https URL of valid form. */
fun isValidUrl(url: String?): Boolean =
        url != null && URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches()

/**
 * The click listener currently set on [view], or null. View has no getter for it, so this reads
 * View.mListenerInfo.mOnClickListener by reflection; null when that fails.
 */
fun getOnClickListener(view: View): View.OnClickListener? = try {
    val infoField = View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }
    val info = infoField.get(view)
    info?.javaClass?.getDeclaredField("mOnClickListener")
            ?.apply { isAccessible = true }
            ?.get(info) as? View.OnClickListener
} catch (e: Exception) {
    null
}
