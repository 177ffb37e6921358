/*
 * Callback that logs at debug level that the given topic was unsubscribed.
 */
package app.core

import app.log.BrimevioLog as SdkLog

internal class TopicUnsubscribedLogger(private val topic: String) : () -> Unit {
    override fun invoke() {
        SdkLog.d("Debug","Topic $topic unsubscribed")
    }
}
