/*
 * Identity RxJava function that returns whatever value it receives, unchanged.
 */
package app.task.worker

object ResultPassthrough : io.reactivex.functions.Function<Any, Any> {
    override fun apply(it: Any): Any {
        return it
    }
}
