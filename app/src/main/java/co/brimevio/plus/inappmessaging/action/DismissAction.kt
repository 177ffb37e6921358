package co.brimevio.plus.inappmessaging.action

import com.squareup.moshi.JsonClass
import m.a.a.json.Hook
import co.brimevio.plus.inappmessaging.executor.ActionContext
import co.brimevio.plus.utils.log.logger

@JsonClass(generateAdapter = true)
class DismissAction : Hook {
    /**
     * Only logs; this action does nothing through the action context.
     */
    override fun execute(actionContext: ActionContext) {
            logger.debug("InAppMessaging", "Executing Dismiss Action")
    }

}
