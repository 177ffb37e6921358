package co.brimevio.plus.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Polymorphic adapter factory: JSON objects of [baseType] carry their subtype's label under
 * [labelKey]. Each label is registered with its class and an adapter provider. Objects with an
 * unknown or missing label are read with [fallbackAdapter] when it is set, else become
 * [fallbackValue] (null when none is set).
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String
) : JsonAdapter.Factory {

    private class Subtype(val label: String, val cls: Class<*>, val provider: (Moshi) -> JsonAdapter<*>)

    private val subtypes = mutableListOf<Subtype>()

    /** Reads objects whose label is not registered. */
    var fallbackAdapter: ((Moshi) -> JsonAdapter<out T>)? = null

    /** Value for objects whose label is not registered, when there is no [fallbackAdapter]. */
    var fallbackValue: T? = null

    /** Registers subtype [cls] under [label]; labels and classes must be unique. */
    fun <S : T> register(label: String, cls: Class<S>, provider: (Moshi) -> JsonAdapter<S>): RuntimeJsonAdapterFactory<T> {
        require(subtypes.none { it.label == label || it.cls == cls }) { "Label $label or ${cls.name} already registered" }
        subtypes.add(Subtype(label, cls, provider))
        return this
    }

    /** Same as [register]. */
    fun <S : T> registerSubtype(label: String, cls: Class<S>, provider: (Moshi) -> JsonAdapter<S>) =
        register(label, cls, provider)

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || Types.getRawType(type) != baseType) return null
        val adapters = subtypes.associate { it.label to it.provider(moshi) }
        return RuntimeAdapter(adapters, fallbackAdapter?.invoke(moshi)).nullSafe()
    }

    private inner class RuntimeAdapter(
        private val adapters: Map<String, JsonAdapter<*>>,
        private val fallback: JsonAdapter<out T>?
    ) : JsonAdapter<Any>() {

        override fun fromJson(reader: JsonReader): Any? {
            @Suppress("UNCHECKED_CAST")
            val value = reader.readJsonValue() as? Map<String, Any?>
                ?: throw JsonDataException("Expected an object for ${baseType.simpleName} at ${reader.path}")
            val label = value[labelKey] as? String
            val adapter = label?.let { adapters[it] } ?: fallback ?: return fallbackValue
            return adapter.fromJsonValue(value - labelKey)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            val subtype = subtypes.firstOrNull { it.cls == value!!.javaClass }
            @Suppress("UNCHECKED_CAST")
            val adapter = (subtype?.let { adapters[it.label] } ?: fallback) as JsonAdapter<Any>?
                ?: throw IllegalArgumentException("${value!!.javaClass.name} is not a registered ${baseType.simpleName}")
            val fields = adapter.toJsonValue(value) as? Map<*, *> ?: emptyMap<Any, Any>()
            writer.beginObject()
            if (subtype != null) writer.name(labelKey).value(subtype.label)
            for ((key, field) in fields) {
                if (key == labelKey) continue
                writer.name(key.toString())
                writer.jsonValue(field)
            }
            writer.endObject()
        }

        override fun toString() = "RuntimeJsonAdapter(${baseType.simpleName}, $labelKey)"
    }

    companion object {
        /** A factory for objects of [baseType] whose subtype label is under [labelKey]. */
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> =
            RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
