package app.init

import android.util.Log
import app.log.BrimevioLog
import io.reactivex.functions.Consumer

/**
 * An error handler to catch exceptions thrown during Brimevio initialization
 *
 * @param name The name of the module
 */
class InitErrorHandler<T>(private val name: String) : Consumer<T> {
    override fun accept(it: T) {
        // Only exceptions and missing class, method or field errors are logged; any other
        // Throwable is rethrown.
        when (it) {
            is Exception -> Unit
            is NoSuchMethodError -> Unit
            is NoSuchFieldError -> Unit
            is NoClassDefFoundError -> Unit
            else -> throw it as Throwable
        }
        BrimevioLog.logger.errorThrowable("Initialization", "Brimevio $name module could not initialize", it as Throwable)
        Log.e("Brimevio", " +++++ Calling postInit of $name FAILED ++++++")
    }
}
