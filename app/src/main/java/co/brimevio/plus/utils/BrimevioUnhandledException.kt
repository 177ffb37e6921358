package co.brimevio.plus.utils

import co.brimevio.plus.internal.BrimevioException

/** Wraps an exception that escaped SDK code, so it is logged as one unhandled SDK failure. */
class BrimevioUnhandledException(cause: Throwable) :
        BrimevioException("Unhandled exception in Brimevio: ${cause.message}", cause)
