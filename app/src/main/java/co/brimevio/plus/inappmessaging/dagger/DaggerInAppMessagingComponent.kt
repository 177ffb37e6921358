package co.brimevio.plus.inappmessaging.dagger

import app.component.GoalComponent
import app.core.api.AppComponent
import app.inapp.component.InAppComponentImpl

/**
 * Entry to the hand-written in-app graph [InAppComponentImpl], with the builder shape Dagger
 * generates: both the core and the analytics component are required.
 */
object DaggerInAppMessagingComponent {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        private var appModule: AppComponent? = null
        private var goalModule: GoalComponent? = null

        fun appModule(appModule: AppComponent) = apply { this.appModule = appModule }

        fun goalModule(goalModule: GoalComponent) = apply { this.goalModule = goalModule }

        fun build(): InAppMessagingComponent = InAppComponentImpl(
            checkNotNull(appModule) { "AppComponent must be set" },
            checkNotNull(goalModule) { "GoalComponent must be set" }
        )
    }
}
