package app.messaging.local

import io.reactivex.functions.Consumer

/** Merges one parcel source's data into the message's extras. */
class ParcelResultHandler(private val message: BaseParcel<*>) : Consumer<Map<String, Any?>> {
    override fun accept(data: Map<String, Any?>) {
        message.extras?.putAll(data)
    }
}
