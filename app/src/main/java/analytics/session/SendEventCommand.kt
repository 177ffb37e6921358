/*
 * Handles the send_event command by posting a fixed custom event named test upstream, then telling
 * every registered listener about it. The return value reports whether the command was recognised.
 */
package analytics.session

import app.sdk.core.Core
import app.sdk.core.analytics.event.EventType
import m.a.a.json.ConfigItem
import m.a.a.json.ValueFilter
import app.sdk.core.messaging.MessagePriority
import co.brimevio.plus.analytics.messages.upstream.EventMessage

class SendEventCommand : ValueFilter {
    override fun accept(commandId: String, input: ConfigItem): Boolean {
        return when (commandId) {
            "send_event" -> {
                // Throws if AnalyticsService is not registered in Core.
                Core.get(AnalyticsService::class.java)!!.apply {
                    postOffice.send(EventMessage("test", EventType.CUSTOM, null), MessagePriority.SOON)
                    analyticsConnector.listeners.forEach {
                        it.onEvent("test")
                    }
                }
                true
            }

            else -> false
        }
    }
}
