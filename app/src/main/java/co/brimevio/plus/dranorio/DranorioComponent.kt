package co.brimevio.plus.dranorio

import app.collection.di.CollectionComponent
import app.collection.di.CollectionComponentApi
import app.core.api.AppComponent
import app.messaging.local.UpstreamManager
import co.brimevio.plus.BrimevioLifecycle
import dranorio.CollectorScheduler

/**
 * The data-collection module's component: [CollectionComponent] over the core component, plus
 * the call-style accessors the module's callbacks use.
 */
class DranorioComponent(private val appComponent: AppComponent) :
    CollectionComponentApi by CollectionComponent(appComponent) {

    fun collectorScheduler(): CollectorScheduler = createCollectorScheduler()

    fun upstreamManager(): UpstreamManager = dataSource

    fun coreComponent(): AppComponent = appComponent

    fun lifecycle(): BrimevioLifecycle = lifecycle
}
