package app.core

import io.reactivex.functions.Action

/**
 * Adds the given tags to the tags held by the tag manager.
 */
internal class TagMergeAction(val target: TagManager, val tags: Map<String, Any>) : Action {
    override fun run() {
        // Keys already present are overwritten with the new values; other existing tags remain.
        target.tags.putAll(tags)
    }
}
