/*
 * A message action whose execute only writes a debug log. It has no JSON fields, so its adapter
 * reads and writes empty objects.
 */
package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonClass
import app.component.cache.MessageReceiver
import co.brimevio.plus.inappmessaging.executor.ActionContext
import app.log.BrimevioLog as logger

@JsonClass(generateAdapter = true)
class FallbackAction : MessageReceiver {

    override fun execute(actionContext: ActionContext) {
        logger.debug("InAppMessaging", "Executing Fallback Action")
    }
}
