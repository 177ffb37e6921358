/*
 * An IntentAction that opens a URL. execute uses the inherited action or, when it is null,
 * Intent.ACTION_VIEW, then passes the target to executeIntent.
 */
package co.brimevio.plus.inappmessaging.action

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import co.brimevio.plus.inappmessaging.executor.ActionContext
import app.log.BrimevioLog as logger

@JsonClass(generateAdapter = true)
class UrlAction(@Json(name = "url") val url: String?) : IntentAction() {

    override fun execute(actionContext: ActionContext) {
        logger.trace("InAppMessaging", "InAppMessaging Action", "Executing Url Action")
        val action = action ?: Intent.ACTION_VIEW
        // The inherited data wins over url: with data "a" and url "b", "a" is used, and url
        // applies only when data is null.
        executeIntent(actionContext, this.data ?: url, action)
    }
}
