/*
 * Holds the upstream manager and goal manager that goal message handlers share.
 */
package app.analytics.goals.messages

import app.analytics.goals.store.GoalManager
import app.messaging.local.UpstreamManager

internal class GoalModule(
        val postOffice: UpstreamManager,
        val goalManager: GoalManager)
