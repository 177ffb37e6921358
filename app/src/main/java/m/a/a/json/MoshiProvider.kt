package m.a.a.json

import co.brimevio.plus.internal.DateAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import sdk.messaging.core.common.CommonJsonAdapters
import java.lang.reflect.Type

class MoshiProvider {
    var moshi =
        Moshi.Builder().let {
            // Added first, so it is asked before the other factories for Double.
            it.add(DoubleAdapterFactory())
            it.add(CommonJsonAdapters.factory)
            it.add(DateAdapter())
            // Reflective adapters for Kotlin classes without a hand-written adapter; addLast keeps
            // it behind every factory added later through configure.
            it.addLast(KotlinJsonAdapterFactory())
            it.build()
        }
        private set

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapterForType(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun configure(enhancer: (Moshi.Builder) -> Unit) {
        // Add all the factories that were added using [configure] previously to the list with moshi built-ins
        // newBuilder() keeps the added factories without Moshi's built-ins, so build() does not
        // append the built-ins twice.
        val builder = moshi.newBuilder()
        // The enhancer's factories go after the ones kept, so the kept ones are asked first.
        enhancer(builder)
        moshi = builder.build()
    }
}
