package app.sdk.core.analytics.store

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Simple class names of activities that session tracking ignores (e.g. the SDK's own dialog
 * activities, which should not split or extend a session's flow).
 */
object ActivityExceptionStore {
    val activityExceptions: MutableList<String> = CopyOnWriteArrayList()

    /** Adds [activityName] to the ignored activities, once. */
    fun add(activityName: String) {
        if (!activityExceptions.contains(activityName)) activityExceptions.add(activityName)
    }
}
