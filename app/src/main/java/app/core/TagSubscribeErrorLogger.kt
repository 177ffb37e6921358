/*
 * Consumer that logs a tag-subscription failure at error level, with the tags attached.
 */
package app.core

import app.log.BrimevioLog as SdkLog
import io.reactivex.functions.Consumer

internal class TagSubscribeErrorLogger(private val tags: Map<String, String>) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        SdkLog.e("Tag","Subscribing to tags failed", e, "Tags" to tags)
    }

}
