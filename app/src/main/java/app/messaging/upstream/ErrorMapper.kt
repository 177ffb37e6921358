/*
 * Turns a send error into a successful Outcome. Timeouts and oversized parcels get their own
 * cases; anything else is wrapped as Failure.
 */
package app.messaging.upstream

import co.brimevio.plus.messaging.ParcelTooBigException
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.concurrent.TimeoutException

internal object ErrorMapper : Function<Throwable, Single<Outcome>> {

    override fun apply(ex: Throwable): Single<Outcome> = when (ex) {
        is TimeoutException -> Single.just(Outcome.Timeout)
        is ParcelTooBigException -> Single.just(Outcome.ParcelTooBig)
        else -> Single.just(Outcome.Failure(ex))
    }

}
