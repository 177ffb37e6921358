/*
 * Builds a Moshi JSON adapter for UserActivityAction when invoked with a Moshi instance, exposed
 * as a plain function object.
 */
package app.component.cache

import co.brimevio.plus.inappmessaging.action.UserActivityAction
import co.brimevio.plus.inappmessaging.action.UserActivityActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class UserActivityActionAdapterFactory: (Moshi) -> JsonAdapter<UserActivityAction> {
    companion object {
        /**
         * Shared instance; the factory holds no state, so one object serves every caller.
         */
        val instance = UserActivityActionAdapterFactory()
    }
    override fun invoke(moshi: Moshi): JsonAdapter<UserActivityAction> {
        return UserActivityActionJsonAdapter(moshi)
    }
}
