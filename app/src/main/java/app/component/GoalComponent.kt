/*
 * Hook that hands out the goal object to code receiving this component.
 */
package app.component

import app.analytics.GoalTassadar
import m.a.a.json.Hook

interface GoalComponent : Hook {
    fun getGoal(): GoalTassadar
}
