package co.brimevio.plus.notification.messages.downstream

import app.messaging.local.TypedAdapterHolder
import com.squareup.moshi.Json

/** Cancels a scheduled notification, found by the [wrapperId] it was scheduled with. */
class CancelNotificationMessage(@Json(name = "wrapper_id") val wrapperId: String) {

    /** Reads downstream messages of type [TYPE]. */
    class Parser : TypedAdapterHolder<CancelNotificationMessage>(TYPE, { CancelNotificationMessageJsonAdapter(it) })

    companion object {
        /** Downstream message type of scheduled-notification cancels. */
        const val TYPE = 3
    }
}
