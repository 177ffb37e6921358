/*
 * Callback that logs at debug level that the given topic was subscribed.
 */
package app.core

import app.log.BrimevioLog as SdkLog

internal class TopicSubscribedCallback(private val topic: String) : () -> Unit {
    override fun invoke() {
        SdkLog.d("Debug","Topic $topic subscribed")
    }
}
