package app.messaging.fcm.topic

import app.init.Schedulers
import app.messaging.local.MessageParcel
import app.messaging.upstream.OutboundCourier
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonAdapter
import io.reactivex.Completable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit

/**
 * Sends parcels as FCM upstream messages (FirebaseMessaging.send) to the project's sender id.
 * The message id is the parcel id and the parcel's JSON is the data entry [KEY_PARCEL]. The send completes when FCM acknowledges the message
 * ([AckHandler]) and fails when FCM reports a send error ([FcmSendFailureTask]) or when neither
 * arrives within [ACK_TIMEOUT_SECONDS].
 *
 * FCM delivers upstream messages only to an app server connected over XMPP.
 */
class FcmCourier(private val messaging: FcmMessaging) : OutboundCourier {

    private val parcelAdapter: JsonAdapter<MessageParcel?> by lazy { MessageParcel.MessageParcelAdapter(messaging.moshi.moshi) }

    override fun getId(): String = COURIER_ID

    override fun send(parcel: MessageParcel): Completable = Completable.defer {
        val remoteMessage = buildMessage(parcel)
        messaging.messageEvents
            .filter(MessageIdFilter<Any>(remoteMessage))
            .doOnNext(ErrorRethrower)
            .take(1)
            .ignoreElements()
            // sent once the relay is subscribed, so a reply that comes at once is not missed
            .mergeWith(Completable.fromAction { SendMessageConsumer<Any>(messaging, remoteMessage).accept(Disposables.empty()) })
            .timeout(ACK_TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.timeoutScheduler)
    }

    private fun buildMessage(parcel: MessageParcel): RemoteMessage {
        val senderId = messaging.fcmServiceManager.senderId
            ?: throw IllegalStateException("FCM sender id is not configured")
        return RemoteMessage.Builder("$senderId@fcm.googleapis.com")
            .setMessageId(parcel.parcelId)
            .setTtl(TTL_SECONDS)
            .addData(KEY_PARCEL, parcelAdapter.toJson(parcel))
            .build()
    }

    companion object {
        const val COURIER_ID = "FCM"
        const val KEY_PARCEL = "parcel"
        const val ACK_TIMEOUT_SECONDS = 60L
        const val TTL_SECONDS = 24 * 60 * 60
    }
}
