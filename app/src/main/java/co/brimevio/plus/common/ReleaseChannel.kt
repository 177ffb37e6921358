/*
 * Lists release channels; toString gives lowercase names, so BETA prints as beta.
 */
package co.brimevio.plus.common

internal enum class ReleaseChannel {
    DEVELOPMENT, ALPHA, BETA, STABLE;

    override fun toString() = name.lowercase()
}
