package app.core

import app.log.BrimevioLog
import io.reactivex.functions.Action

/**
 * Logs the tags once they have been subscribed.
 */
internal class TagSubscribeAction(val tags: Map<String, Any>) : Action {
    /**
     * Only writes a log line; the tag map itself is not changed.
     */
    override fun run() {
        BrimevioLog.info("Tag", "Successfully subscribed to tags $tags")
    }
}
