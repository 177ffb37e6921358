/*
 * Supplies Moshi JSON adapters for four message classes, matched by exact class. Any other type
 * gets null, so Moshi keeps looking through its other registered and built-in adapters.
 */
package app.core

import co.brimevio.plus.messages.common.ApplicationDetail
import co.brimevio.plus.messages.common.ApplicationDetailJsonAdapter
import co.brimevio.plus.messaging.UpstreamMessage
import app.messaging.local.ConfigMessage
import app.messaging.local.MessageParcel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal object MoshiAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>,
                        moshi: Moshi): JsonAdapter<*>? {

        // Matching uses Type equality, so subclasses and parameterized types fall through to null.
        when (type) {
            UpstreamMessage::class.java -> return UpstreamMessage.UpstreamMessageAdapter(moshi)
            MessageParcel::class.java -> return MessageParcel.MessageParcelAdapter(moshi)
            ConfigMessage::class.java -> return ConfigMessage.ConfigMessageAdapter(moshi)
            // Only this adapter is wrapped with nullSafe, so JSON null reads and writes as null.
            ApplicationDetail::class.java -> return ApplicationDetailJsonAdapter(moshi).nullSafe()
        }
        return null
    }

}
