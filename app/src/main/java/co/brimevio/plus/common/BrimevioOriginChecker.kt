package co.brimevio.plus.common

import co.brimevio.plus.BrimevioCore

object BrimevioOriginChecker {

    /**
     * Check if a [Throwable] originated in Brimevio SDK
     */
    fun isBrimevioException(e: Throwable): Boolean {
        val stackTrace = e.stackTrace
        val brimevioFrame = stackTrace.firstOrNull {
            it.className.startsWith("co.brimevio.plus")
        }
        if (brimevioFrame != null) {
            return true
        }

        // Matches frames by BrimevioCore's runtime package, which can differ from the literal prefix
        // above.
        val library = BrimevioCore::class.java.canonicalName
            ?.substringBeforeLast('.')
        if (library != null) {
            if (stackTrace.any { it.className.startsWith(library) }) {
                return true
            }
        }

        val cause = e.cause
        // Recursing into the cause treats a wrapped exception as Brimevio-origin if any cause has a
        // matching frame.
        return if (cause != null) isBrimevioException(cause) else false
    }
}
