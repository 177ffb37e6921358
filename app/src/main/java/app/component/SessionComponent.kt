/*
 * Declares a hook through which session code obtains its shared collaborators and asks for session
 * end detection to be scheduled.
 */
package app.component

import android.content.Context
import app.Analytics
import app.analytics.SessionManager
import app.analytics.SessionRepository
import app.analytics.goals.GoalStore
import app.analytics.lifecycle.ActivityTracker
import app.analytics.session.SessionTracker
import m.a.a.json.Hook
import co.brimevio.plus.analytics.tasks.SessionEndDetectorTask

interface SessionComponent : Hook {
    fun getContext(): Context
    fun getSessionRepository(): SessionRepository
    fun getSessionManager(): SessionManager
    fun getGoalStore(): GoalStore
    fun getSessionTracker(): SessionTracker
    fun getAnalytics(): Analytics
    fun getActivityTracker(): ActivityTracker
    /**
     * Takes the detection task to run; when and how it runs is left to the implementation.
     */
    fun scheduleSessionEndDetection(task: SessionEndDetectorTask)
}
