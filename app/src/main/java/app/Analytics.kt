package app

import analytics.session.AnalyticsConnector
import app.messaging.local.SendPriority
import app.messaging.local.UpstreamManager
import app.sdk.core.analytics.event.EventType
import co.brimevio.plus.analytics.messages.upstream.EventMessage

/**
 * Sends analytics events: each event goes upstream as an EventMessage and is then passed by name
 * to the listeners of [connector] (e.g. in-app message triggers).
 */
class Analytics(
        private val postOffice: UpstreamManager,
        private val connector: AnalyticsConnector
) {
    /** Sends the custom event [name] with optional [data]. */
    fun sendEvent(name: String, data: Map<String, Any?>? = null) {
        require(name.isNotBlank()) { "Event name must not be blank" }
        postOffice.send(EventMessage(name, EventType.CUSTOM, data), SendPriority.SOON)
        connector.listeners.toList().forEach { it.onEvent(name) }
    }
}
