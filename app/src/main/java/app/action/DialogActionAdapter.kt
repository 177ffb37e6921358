/*
 * Function object mapping a Moshi instance to a new DialogActionJsonAdapter, for reading and
 * writing DialogAction values.
 */
package app.action

import co.brimevio.plus.notification.actions.DialogAction
import co.brimevio.plus.notification.actions.DialogActionJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object DialogActionAdapter : (Moshi) -> JsonAdapter<DialogAction> {
    override fun invoke(moshi: Moshi) = DialogActionJsonAdapter(moshi)
}
