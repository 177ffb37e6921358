package m.a.a.json

import co.brimevio.plus.internal.DateAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import sdk.messaging.core.common.CommonJsonAdapters
import java.lang.reflect.Type

internal class MoshiProvider {
    var moshi =
        Moshi.Builder().let {
            // Added first, so it is asked before the other factories for Double.
            it.add(DoubleAdapterFactory())
            it.add(CommonJsonAdapters.factory)
            it.add(DateAdapter())
            it.build()
        }
        private set

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    fun configure(enhancer: (Moshi.Builder) -> Unit) {
        // Add all the factories that were added using [configure] previously to the list with moshi built-ins
        val factories = moshi.factories
        // Moshi lists added factories followed by its built-ins. With 3 added, dropping the last
        // BUILT_IN_FACTORIES.size leaves those 3, so build() does not append the built-ins twice.
        val chosenFactories =
            factories.subList(0, factories.size - Moshi.BUILT_IN_FACTORIES.size)
        val builder = Moshi.Builder()
        builder.factories.addAll(chosenFactories)
        // The enhancer's factories go after the ones kept, so the kept ones are asked first.
        enhancer(builder)
        moshi = builder.build()
    }
}
