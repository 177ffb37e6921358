/*
 * Keeps only exceptions other than the build state's noError marker.
 */
package app.notification

import io.reactivex.functions.Predicate

class ErrorFilter(private val processor: NotificationBuildState) : Predicate<Any> {
    override fun test(e: Any): Boolean {
        return e as Exception != processor.noError
    }
}
