package app.common

import java.security.SecureRandom

/**
 * Random ids: alphanumeric strings for message, report and parcel ids, and non-negative ints for
 * PendingIntent request codes (distinct codes keep PendingIntents from replacing each other).
 */
object IdGenerator {
    private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
    private val random = SecureRandom()

    /** This object, for callers that write IdGenerator.instance. */
    @JvmStatic
    val instance: IdGenerator get() = this

    /** A random alphanumeric id of [length] characters. */
    @JvmStatic
    fun generateId(length: Int): String =
            String(CharArray(length) { ALPHABET[random.nextInt(ALPHABET.length)] })

    /** Same as [generateId]. */
    @JvmStatic
    fun generate(length: Int): String = generateId(length)

    /** A random non-negative int, e.g. a request code. */
    @JvmStatic
    fun generateInt(): Int = random.nextInt(Int.MAX_VALUE)

    /** Same as [generateInt]. */
    @JvmStatic
    fun generateId(): Int = generateInt()
}
