/*
 * Pairs a message type id with a function that builds its Moshi adapter.
 */
package app.messaging.local

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

abstract class TypedAdapterHolder<T>(val typeId: Int, val adapterProvider: (Moshi) -> JsonAdapter<T>)
