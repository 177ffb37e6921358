/*
 * A callback that debug-logs the unsubscribed topic name each time it is invoked.
 */
package app.core

import app.log.BrimevioLog

internal class TopicUnsubscribeAction(val topic: String) : () -> Unit {
    override fun invoke() {
        BrimevioLog.debug("Debug", "Topic $topic unsubscribed")
    }
}
