/*
 * Supplies a new, empty String HashSet on every call.
 */
package app.messaging.local

object HashSetFactory : () -> HashSet<String>
{
    override fun invoke() = HashSet<String>()
}
