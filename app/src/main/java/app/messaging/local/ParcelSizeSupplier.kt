package app.messaging.local

import java.util.concurrent.Callable

/** Starts a size total at zero, for one collect run. */
object ParcelSizeSupplier : Callable<IntArray> {
    override fun call(): IntArray = IntArray(1)
}
