package app.messaging.local

import co.brimevio.plus.internal.BrimevioException
import io.reactivex.Single

/**
 * Failures may be thrown directly or emitted through the returned Single.
 */
abstract class ParcelSource
{
    /**
     * Creates a key-value parcel to be added to the extras part of the data message
     */
    @Throws(BrimevioException::class)
    abstract fun createParcelData(): Single<Map<String, Any?>>
}
