/*
 * Predicate over a key and its config item; fun interface allows lambdas.
 */
package m.a.a.json

fun interface ValueFilter {
    fun accept(key: String, item: ConfigItem): Boolean
}
