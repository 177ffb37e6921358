/*
 * Consumer of a Disposable that ignores its argument and logs the tags at debug level, at
 * subscription time.
 */
package app.core

import app.log.BrimevioLog as SdkLog
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class TagSubscribeLogger(private val tags: Map<String, String>) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        SdkLog.d("Tag","Subscribing to tags $tags")
    }
}
