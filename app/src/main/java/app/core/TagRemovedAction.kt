/*
 * A callback that writes a debug log line naming the removed tag.
 */
package app.core

import app.log.BrimevioLog

internal class TagRemovedAction(val tag: String) : () -> Unit {
    override fun invoke() {
        BrimevioLog.debug("Debug", "Tag $tag removed")
    }
}
