package app.utils.rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/** Java-style entry points to the logged subscribe helpers. */
object RxUtils {
    /** Logs the error under the "Brimevio" tag. */
    @JvmField
    val defaultErrorHandler: (Throwable) -> Unit = { logRxError(emptyArray(), it) }

    /** Subscribes with all three callbacks; errors go to [onError] only. */
    @JvmStatic
    fun <T> subscribeSafely(
            source: Observable<T>,
            onError: (Throwable) -> Unit,
            onComplete: () -> Unit,
            onNext: (T) -> Unit
    ): Disposable = source.subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}

/** An onError consumer that logs the throwable at ERROR under [tags]. */
class ErrorLoggingConsumer(private val tags: Array<String>) : Consumer<Throwable> {
    override fun accept(t: Throwable) = logRxError(tags, t)
}
