/*
 * Maps a Boolean trigger to a Flowable that emits the unpublished cached message, or nothing when
 * none qualifies.
 */
package app.notification

import io.reactivex.Maybe
import io.reactivex.functions.Function

class CachedMessageMapper(
        val settings: SettingsHolder
) : Function<Any, Any> {
    override fun apply(bool: Any): Any {
        bool as Boolean
        return Maybe.fromCallable(UnpublishedMessageLoader(this)).toFlowable()
    }
}
