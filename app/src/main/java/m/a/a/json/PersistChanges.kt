/*
 * Flushes the owner's whole queue of pending config changes into one preferences editor and
 * applies them in a single batch. It then logs a readable list of those changes and empties both
 * pendingChanges and pendingKeys. The Change passed to invoke is never read; only the queue is
 * written.
 */
package m.a.a.json

import app.log.BrimevioLog as logger

class PersistChanges(private val owner: SdkConfig) : Function1<SdkConfig.Change, Unit> {
    override fun invoke(t: SdkConfig.Change) {
        val editor = owner.prefs.edit()

        // Change types: 0 = update, 1 = remove
        owner.pendingChanges.forEach {
            // Types other than 0 and 1 are skipped here but still appear in the log as UNKNOWN
            // CHANGE.
            when (it.type) {
                0 -> editor.putString(it.key, it.value)
                1 -> editor.remove(it.key)
            }
        }

        editor.apply()
        // This has to run before the clears below, or the logged count and list would both be
        // empty.
        logger.trace("Config", "Persisted ${owner.pendingChanges.size} config changes", "Changes" to buildChangeList())
        owner.pendingChanges.clear()
        owner.pendingKeys.clear()
    }

    private fun buildChangeList(): List<String> {
        val changes = ArrayList<String>(owner.pendingChanges.size)
        owner.pendingChanges.forEach {
            val change = when (it.type) {
                0 -> "UPDATE ${it.key} -> ${it.value}"
                1 -> "REMOVE ${it.key}"
                else -> "UNKNOWN CHANGE"
            }
            changes.add(change)
        }

        return changes
    }
}
