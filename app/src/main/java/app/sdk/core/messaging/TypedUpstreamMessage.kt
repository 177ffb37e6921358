package app.sdk.core.messaging

import app.messaging.local.BaseParcel
import app.messaging.local.ParcelSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * An upstream message of type [typeId] whose body is written by the adapter [adapterProvider]
 * makes for it (T is the message class itself), plus the extras of its [sources].
 */
abstract class TypedUpstreamMessage<T>(
        typeId: Int,
        adapterProvider: (Moshi) -> JsonAdapter<T>,
        sources: List<ParcelSource>? = null
) : BaseParcel<T>(typeId, adapterProvider, sources)
