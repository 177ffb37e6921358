/*
 * Changes how Moshi decodes Double values: a JSON number comes back as a Long when its text has no
 * decimal point, and as a Double when it has one. The factory wraps the next adapter in Moshi's
 * chain. Tokens that are not numbers, and all encoding, pass through to that wrapped adapter
 * unchanged.
 */
package m.a.a.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

internal class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Double::class && type != Double::class.javaObjectType)
            return null

        return NumberAdapter(moshi.nextAdapter<Any>(this, type, annotations))
    }

    class NumberAdapter(private val adapter: JsonAdapter<Any>): JsonAdapter<Any?>() {
        override fun fromJson(reader: JsonReader): Any? {
            val numToken = reader.peek()
            if (numToken != JsonReader.Token.NUMBER) {
                return adapter.fromJson(reader)
            }

            // Reading the number as a string keeps its literal text, so "3" becomes Long 3 and
            // "3.5" becomes Double 3.5; text without a dot that is not a whole number, such as
            // 1e5, makes toLong throw NumberFormatException.
            val numberStr = reader.nextString()
            return if (numberStr.contains(".")) {
                numberStr.toDouble()
            } else {
                numberStr.toLong()
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            adapter.toJson(writer, value)
        }
    }
}
