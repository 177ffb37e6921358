/*
 * Moshi adapter that maps IntentAction to JSON keys uri, action, category, market_package_name and
 * resolvers. Two keys differ from the property names data and categories. Reading records for each
 * field whether its key appeared, so a missing key keeps the default from IntentAction() while an
 * explicit null replaces it. Writing emits the five keys in a fixed order through the same string
 * and list adapters.
 */
package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IntentActionJsonAdapter(moshi: Moshi) : JsonAdapter<IntentAction>() {
  /**
   * Option indices 0 to 4 follow this order and match the when branches below, so a change in one
   * must be made in the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uri", "action", "category", "market_package_name", "resolvers")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "data")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "categories")

  override fun fromJson(reader: JsonReader): IntentAction {
    reader.beginObject()
    var uri: String? = null
    // Each Set flag tells a missing key apart from a key that is present with a null value.
    var uriSet = false
    var action: String? = null
    var actionSet = false
    var category: List<String>? = null
    var categorySet = false
    var marketPackageName: String? = null
    var marketPackageNameSet = false
    var resolvers: List<String>? = null
    var resolversSet = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          uri = nullableStringAdapter.fromJson(reader)
          uriSet = true
        }
        1 -> {
          action = nullableStringAdapter.fromJson(reader)
          actionSet = true
        }
        2 -> {
          category = nullableListOfStringAdapter.fromJson(reader)
          categorySet = true
        }
        3 -> {
          marketPackageName = nullableStringAdapter.fromJson(reader)
          marketPackageNameSet = true
        }
        4 -> {
          resolvers = nullableListOfStringAdapter.fromJson(reader)
          resolversSet = true
        }
        else -> {
          // Keys outside the five options are skipped along with their values, so extra JSON
          // members never fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A default instance supplies values for absent keys: {"uri":null} gives data = null, while {}
    // keeps defaults.data.
    val defaults = IntentAction()
    return IntentAction(
         data = if (uriSet) uri else defaults.data,
         action = if (actionSet) action else defaults.action,
         categories = if (categorySet) category else defaults.categories,
         marketPackageName = if (marketPackageNameSet) marketPackageName else defaults.marketPackageName,
         resolvers = if (resolversSet) resolvers else defaults.resolvers
    )
  }

  override fun toJson(writer: JsonWriter, value: IntentAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The data property is written under "uri" and categories under "category", mirroring the keys
    // the reader expects.
    writer.name("uri")
    nullableStringAdapter.toJson(writer, value.data)

    writer.name("action")
    nullableStringAdapter.toJson(writer, value.action)

    writer.name("category")
    nullableListOfStringAdapter.toJson(writer, value.categories)

    writer.name("market_package_name")
    nullableStringAdapter.toJson(writer, value.marketPackageName)

    writer.name("resolvers")
    nullableListOfStringAdapter.toJson(writer, value.resolvers)

    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(IntentAction)"
}
