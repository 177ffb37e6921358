package co.brimevio.plus.analytics

import analytics.session.AnalyticsConnector
import analytics.session.AnalyticsService
import android.content.Context
import app.Analytics
import app.analytics.SessionManager
import app.analytics.SessionRepository
import app.analytics.goals.messages.GoalModule
import app.analytics.goals.store.ActivityGoalReachChecker
import app.analytics.goals.store.ButtonGoalChecker
import app.analytics.goals.store.GoalManager
import app.analytics.goals.store.GoalStore
import app.analytics.lifecycle.ActivityTracker
import app.analytics.session.SessionIdProvider
import app.analytics.session.SessionTracker
import app.component.GoalComponent
import app.component.SessionComponent
import app.core.api.AppComponent
import co.brimevio.plus.analytics.tasks.SessionEndDetectorTask

/**
 * The analytics module's object graph (goals, sessions, events), built by hand from the core
 * component. Published as GoalComponent (asked for by the in-app module as "analytics_sub") and
 * as SessionComponent (asked for by SessionEndDetectorTask).
 */
class AnalyticsComponent(private val core: AppComponent) : GoalComponent, SessionComponent {

    private val connector = AnalyticsConnector()
    private val sessionRepository = SessionRepository(core.context, core.moshiProvider)
    private val sessionIdProvider = SessionIdProvider(sessionRepository)
    private val sessionManager = SessionManager(sessionRepository, sessionIdProvider, core.upstreamManager, core.config) {
        SessionEndDetectorTask.schedule(core.taskEnqueuer, it)
    }
    private val goalStore = GoalStore(core.context, core.moshiProvider)
    private val sessionTracker = SessionTracker(sessionManager)
    private val analytics = Analytics(core.upstreamManager, connector)

    val goalManager = GoalManager(
            goalStore,
            ActivityGoalReachChecker(goalStore, core.upstreamManager, sessionIdProvider),
            ButtonGoalChecker(core.upstreamManager, sessionIdProvider, goalStore)
    )

    private val activityTracker = ActivityTracker(sessionTracker, goalManager)

    /** The public API object published for the host app and debug commands. */
    val analyticsService = AnalyticsService(core.upstreamManager, core.moshiProvider, connector)

    /** What the goal message handlers need. */
    internal val goalModule = GoalModule(core.upstreamManager, goalManager)

    override fun getGoal(): AnalyticsConnector = connector
    override fun getContext(): Context = core.context
    override fun getSessionRepository(): SessionRepository = sessionRepository
    override fun getSessionManager(): SessionManager = sessionManager
    override fun getGoalStore(): GoalStore = goalStore
    override fun getSessionTracker(): SessionTracker = sessionTracker
    override fun getAnalytics(): Analytics = analytics
    override fun getActivityTracker(): ActivityTracker = activityTracker

    /** Gives [task] the session manager it checks. */
    override fun scheduleSessionEndDetection(task: SessionEndDetectorTask) {
        task.sessionManager = sessionManager
    }
}
