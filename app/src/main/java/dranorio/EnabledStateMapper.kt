package dranorio

import co.brimevio.plus.dranorio.DranorioInitializer
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.completable.CompletableToSingle

internal class EnabledStateMapper<T, R>(private val initializer: DranorioInitializer.Startup) : Function<Boolean, Single<Boolean>> {
    /**
     * Holds back the incoming flag until the lifecycle is ready, then emits it unchanged.
     */
    override fun apply(enabled: Boolean): Single<Boolean> {
        val completable = initializer.parent.dranorioComponent
            .lifecycle().waitForReady()
        val valueSupplier = BooleanCallable(enabled)
        ObjectHelper.requireNonNull(valueSupplier, "completionValueSupplier is null")
        // The value comes from the supplier; a waitForReady error reaches the Single unchanged.
        return CompletableToSingle(completable, valueSupplier, null)
    }
}
