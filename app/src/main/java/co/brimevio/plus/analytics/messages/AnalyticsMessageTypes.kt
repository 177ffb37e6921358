package co.brimevio.plus.analytics.messages

/**
 * Numeric message types of the analytics module, in one place so downstream parsers and
 * upstream messages cannot drift apart. The code base gives no values for these; they were
 * chosen here outside the ranges the other modules use (10-43).
 */
object AnalyticsMessageTypes {
    /** Downstream: new goal definitions. */
    const val NEW_GOALS = 50
    /** Downstream: names of goals to remove. */
    const val REMOVE_GOALS = 51
    /** Upstream: a custom or system event. */
    const val EVENT = 52
    /** Upstream: an activity, fragment or button-click goal was reached. */
    const val GOAL_REACHED = 53
    /** Upstream: a session ended. */
    const val SESSION_INFO = 55
}
