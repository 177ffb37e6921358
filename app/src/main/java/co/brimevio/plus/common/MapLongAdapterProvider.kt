/*
 * Produces a Map<String, Long> JSON adapter by asking the owner's moshiProvider for that
 * parameterized type.
 */
package co.brimevio.plus.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class MapLongAdapterProvider(private val owner: ConfigSource) : () -> JsonAdapter<Map<String, Long>> {

    override fun invoke(): JsonAdapter<Map<String, Long>> {
        // javaObjectType yields boxed java.lang.Long, since type arguments cannot be primitive.
        val type = Types.newParameterizedType(
                Map::class.java, String::class.java, Long::class.javaObjectType)

        return owner.moshiProvider.adapterForType(type)
    }

}
