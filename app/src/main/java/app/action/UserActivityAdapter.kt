/*
 * Function object that constructs a UserActivityActionJsonAdapter from the given Moshi on every
 * call, typed for UserActivityAction.
 */
package app.action

import co.brimevio.plus.notification.actions.UserActivityAction
import co.brimevio.plus.notification.actions.UserActivityActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object UserActivityAdapter : (Moshi) -> JsonAdapter<UserActivityAction> {
    override fun invoke(moshi: Moshi) = UserActivityActionJsonAdapter(moshi)
}
