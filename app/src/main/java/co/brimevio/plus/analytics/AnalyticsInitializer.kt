/*
 * Sets up the analytics module in two steps: preInitialize builds the component from the core
 * component in ComponentRegistry and publishes it, its API and its hooks; postInitialize then
 * subscribes goal messages to their handlers. Both use analyticsComponent, so postInitialize needs
 * a preInitialize that got past its assignment.
 */
package co.brimevio.plus.analytics

import analytics.session.AnalyticsService
import analytics.session.GoalAdapterConfigurer
import analytics.session.SendEventCommand
import android.app.Application
import android.content.Context
import app.analytics.goals.messages.NewGoalHandler
import app.analytics.goals.messages.RemoveGoalHandler
import app.component.GoalComponent
import app.component.SessionComponent
import app.core.api.AppComponent
import app.log.BrimevioLog
import co.brimevio.plus.analytics.messages.downstream.NewGoalMessage
import co.brimevio.plus.analytics.messages.downstream.RemoveGoalMessage
import co.brimevio.plus.internal.ComponentNotAvailableException
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.internal.task.TaskInjector
import co.brimevio.plus.analytics.tasks.SessionEndDetectorTask
import io.reactivex.Completable
import m.a.a.json.Initializer

/**
 * Initializer of the analytics module ("analytics"; the in-app module calls it "analytics_sub"): builds [AnalyticsComponent] and
 * publishes it, adds the goal JSON adapters, tracks activities, and in postInitialize subscribes
 * the goal message handlers.
 */
class AnalyticsInitializer : Initializer() {

    /**
     * Assigned in preInitialize; reading it earlier throws.
     */
    lateinit var analyticsComponent: AnalyticsComponent

    override fun preInitialize(context: Context) {
        BrimevioLog.logger.info("Initialization", "Initializing Brimevio analytics component")

        // A missing core fails preInitialize, and CoreInitializer then leaves this module out.
        val coreComponent = ComponentRegistry[AppComponent::class.java]
                ?: throw ComponentNotAvailableException("core")

        // Added before AnalyticsComponent passes this Moshi provider to its goal and session
        // stores.
        coreComponent.moshiProvider.configure(GoalAdapterConfigurer())

        analyticsComponent = AnalyticsComponent(coreComponent)

        // One object is published under two interfaces, so a caller can look up just the one it
        // needs.
        ComponentRegistry.putComponent(MODULE_NAME, GoalComponent::class.java, analyticsComponent)
        ComponentRegistry.putComponent(MODULE_NAME, SessionComponent::class.java, analyticsComponent)
        ComponentRegistry.putApi(MODULE_NAME, AnalyticsService::class.java, analyticsComponent.analyticsService)
        ComponentRegistry.registerHook(SendEventCommand())
        // Gives each SessionEndDetectorTask the hooks see its session manager; other task types
        // pass through untouched.
        ComponentRegistry.registerHook(TaskInjector { task ->
            if (task is SessionEndDetectorTask) analyticsComponent.scheduleSessionEndDetection(task)
        })

        // This cast throws when the application context is not an Application.
        val application = coreComponent.context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(analyticsComponent.getActivityTracker())
    }

    override fun postInitialize(context: Context): Completable {
        val postOffice = analyticsComponent.goalModule.postOffice
        postOffice.subscribe(NewGoalMessage.Parser(), NewGoalHandler(analyticsComponent.goalModule))
        postOffice.subscribe(RemoveGoalMessage.Parser(), RemoveGoalHandler(analyticsComponent.goalModule))
        // Nothing asynchronous is left, so the phase completes at once.
        return Completable.complete()
    }

    companion object {
        /** Module name, also the name other modules use in "component not available" errors. */
        const val MODULE_NAME = "analytics"
    }
}
