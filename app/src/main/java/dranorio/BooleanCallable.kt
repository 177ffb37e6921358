package dranorio

import java.util.concurrent.Callable

/**
 * Supplies a fixed Boolean as the success value once a Completable finishes.
 */
internal class BooleanCallable(private val value: Boolean) : Callable<Boolean> {
    override fun call(): Boolean = value
}
