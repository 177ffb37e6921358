/*
 * Wires the in-app messaging component into the app in two phases that share the lateinit
 * inAppMessagingComponent. preInitialize gets the core and goal components from ComponentRegistry,
 * builds the Dagger graph, extends the shared Moshi setup, publishes the component and its
 * PiamSetup API, and hooks activity lifecycle callbacks. postInitialize then subscribes handlers
 * for incoming message types and merges three event streams, looking up messages for each event on
 * the CPU scheduler and handing each one to the controller's receiver. preInitialize must run
 * first, or reading the component throws UninitializedPropertyAccessException.
 */
package co.brimevio.plus.inappmessaging

import android.app.Application
import android.content.Context

import co.brimevio.plus.inappmessaging.messages.downstream.CancelPiamMessage
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.internal.ComponentNotAvailableException

import app.component.GoalComponent
import m.a.a.piam.PiamSetup
import app.core.api.AppComponent
import co.brimevio.plus.inappmessaging.dagger.DaggerInAppMessagingComponent
import co.brimevio.plus.inappmessaging.dagger.InAppMessagingComponent
import app.component.dispatch.CancelMessageHandler
import app.component.dispatch.PiamMessageHandler
import app.component.dispatch.RawDataErrorHandler
import m.a.a.json.Initializer
import co.brimevio.plus.internal.ComponentRegistry
import app.init.Schedulers as AppSchedulers
import app.log.BrimevioLog as logger
import app.utils.rx.ErrorLoggingConsumer

import io.reactivex.Completable
import io.reactivex.Flowable

class InAppMessagingInitializer: Initializer() {

    /**
     * Assigned only in preInitialize; every other use depends on that call having already
     * happened.
     */
    lateinit var inAppMessagingComponent: InAppMessagingComponent

    override fun postInitialize(context: Context): Completable {
        val dispatch = inAppMessagingComponent.components
        dispatch.postOffice.subscribe(CancelPiamMessage.Factory(), CancelMessageHandler(dispatch))
        // Unlike the cancel subscription above, this one also passes RawDataErrorHandler, so raw
        // data for this message type has a separate error path.
        dispatch.postOffice.subscribeWithErrorHandler(PiamMessage.PiamMessageLazyAdapter(40), PiamMessageHandler(dispatch), RawDataErrorHandler(dispatch))

        val handlers = inAppMessagingComponent.handlers

        // Merge event triggers of piam and listen for the event
        Flowable.merge(
            handlers.foregroundEventTrigger.eventStream,
            handlers.analyticsEventsTrigger.eventStream,
            handlers.programmaticEventsTrigger.programmaticEvents
        )
            .observeOn(AppSchedulers.cpuThread)
            .concatMap { handlers.getMessagesForEvent(it).toFlowable() }
            .subscribe(
                { piam ->
                    logger.info("InAppMessaging", "Builder try to show piam",
                        "event" to piam.displayCondition.event)
                    // Messages arrive here in event order, because concatMap finishes one event's
                    // lookup before it starts the next.
                    inAppMessagingComponent.piamController.messageReceiver.receive(piam)
                },
                ErrorLoggingConsumer(arrayOf("InAppMessaging"))
            )

        // The Completable ends at once, but the stream subscription above stays active after this
        // method returns.
        return Completable.complete()
    }

    override fun preInitialize(context: Context) {
        logger.info("Initialization", "Initializing Brimevio InAppMessaging component")

        // If either component is missing, ComponentNotAvailableException stops initialization
        // before anything is built or registered.
        val coreComponent = ComponentRegistry[AppComponent::class.java]
            ?: throw ComponentNotAvailableException("core")
        val goalComponent = ComponentRegistry[GoalComponent::class.java]
            ?: throw ComponentNotAvailableException("analytics_sub")


        inAppMessagingComponent = DaggerInAppMessagingComponent.builder()
            .appModule(coreComponent)
            .goalModule(goalComponent)
            .build()

        // Adds InAppMessagingAdapterFactory to the core Moshi configuration so the types it
        // handles parse through the shared instance.
        coreComponent.moshiProvider.configure { it.add(InAppMessagingAdapterFactory) }

        // Publishes the component under "inappmessaging" so other code can look it up, and exposes
        // its analytics member as the PiamSetup API.
        ComponentRegistry.putComponent("inappmessaging", InAppMessagingComponent::class.java, inAppMessagingComponent)
        ComponentRegistry.putApi("inappmessaging", PiamSetup::class.java, inAppMessagingComponent.analytics)

        ComponentRegistry.registerHook(inAppMessagingComponent.config)

        // Registering on the Application lets activityTracker see every activity that starts after
        // this point.
        val application = inAppMessagingComponent.context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(inAppMessagingComponent.activityTracker)
    }
}
