/*
 * Marks a parcel as delivered when invoked. It picks that parcel's in-flight messages from the
 * post office store and logs the acknowledgement. It then moves each message to Assigned under the
 * parcel id, persists it, and finally emits an IdentifiedMessage for the parcel.
 */
package app.messaging.fcm.topic

import app.log.BrimevioLog as Logger
import app.messaging.local.ParcelSentReporter
import co.brimevio.plus.messaging.UpstreamMessageState
import java.util.concurrent.TimeUnit

internal class AckHandler(private val coordinator: FcmMessagingContext, private val parcelId: String) : () -> Unit {
    override fun invoke() {
        val messaging = coordinator.messaging
        val upstream = messaging.postOffice
        // Selects only messages in flight within this parcel; messages in other states or parcels
        // stay untouched.
        val messages = upstream.messageStore.getAll().filter {
            (it.state as? UpstreamMessageState.InFlight)?.parcelId == parcelId
        }

        Logger.debugEntry().apply {
            withMessage("Parcel successfully sent")
            withTags("Messaging")
            withData("Id", parcelId)
            withData("Message Count", messages.size)
            // Acknowledgements are grouped per one-second window and passed to ParcelSentReporter.
            aggregateBy("parcel-ack", 1L, TimeUnit.SECONDS, ParcelSentReporter)
        }.submit()

        val newState = UpstreamMessageState.Assigned(parcelId, "FCM")
        // All messages share one Assigned instance; each is persisted right after its state
        // change.
        messages.forEach {
            it.state = newState
            it.persist()
        }

        // The event goes out only after every message has been persisted.
        messaging.messageEvents.accept(IdentifiedMessage(parcelId))
    }
}
