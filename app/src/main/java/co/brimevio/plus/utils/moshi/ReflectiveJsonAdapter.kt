package co.brimevio.plus.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Base of the named `XxxJsonAdapter` classes of Kotlin models: reads and writes [type] with
 * moshi-kotlin's reflective adapter, so constructor defaults and `@Json` names apply. Field types
 * are looked up in [moshi], so registered factories (actions, dates) are used for them.
 *
 * The models must not carry `@JsonClass(generateAdapter = true)`, or moshi-kotlin would load
 * this adapter again as their "generated" one.
 */
open class ReflectiveJsonAdapter<T>(moshi: Moshi, type: Class<T>) : JsonAdapter<T>() {
    @Suppress("UNCHECKED_CAST")
    private val delegate: JsonAdapter<T> =
        KotlinJsonAdapterFactory().create(type, mutableSetOf<Annotation>(), moshi) as JsonAdapter<T>?
            ?: throw IllegalArgumentException("${type.name} is not a Kotlin class Moshi can read")

    private val typeName = type.simpleName

    override fun fromJson(reader: JsonReader): T? = delegate.fromJson(reader)

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)

    override fun toString(): String = "ReflectiveJsonAdapter($typeName)"
}
