package co.brimevio.plus

import co.brimevio.plus.internal.BrimevioException

/** A value in the app manifest's SDK meta-data is missing or malformed. */
class BrimevioManifestException(message: String, cause: Throwable? = null) : BrimevioException(message, cause)
