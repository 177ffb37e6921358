package co.brimevio.plus.internal

/** Base of the SDK's own exceptions; BrimevioOriginChecker recognises them by their frames. */
open class BrimevioException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/**
 * Thrown when a module's component is not registered yet, e.g. "core" before the core is
 * initialised. The message names the missing module.
 */
class ComponentNotAvailableException(val moduleName: String) :
        BrimevioException("Brimevio component '$moduleName' is not available, it may not be initialized yet")
