package app.messaging.upstream

import app.messaging.local.MessageParcel
import io.reactivex.functions.Function

/**
 * Adds the FCM token to the stamp when the parcel holds a message of type 10.
 */
internal class TokenInjector(private val dependencies: UpstreamDependencies,
                             private val parcel: MessageParcel) : Function<Map<String, Any?>, Map<String, Any?>> {
    /**
     * Copies the stamp before adding the token, so the incoming map is never modified; without a
     * type-10 message the same map returns.
     */
    override fun apply(t: Map<String, Any?>) =
            if (parcel.messages.any { it.typeId == 10 }) {
                t.toMutableMap().apply {
                    this["token"] = dependencies.fcmTokenStore.getToken()
                }
            } else t
}
