/*
 * Supplies Moshi with the in-app messaging adapters. create first offers every requested type to a
 * runtime-typed factory for MessageReceiver. Only when that factory declines does it map the raw
 * class of an un-annotated type to one of five model adapters. The action factory is built once,
 * when this object is first used, and every Moshi instance that installs this factory shares it.
 */
package co.brimevio.plus.inappmessaging

import app.component.cache.CafeBazaarRateActionAdapterFactory
import app.component.cache.DismissActionAdapterFactory
import app.component.cache.FallbackActionAdapterFactory
import app.component.cache.IntentActionAdapterFactory
import app.component.cache.MessageReceiver
import app.component.cache.UrlActionAdapterFactory
import app.component.cache.UserActivityActionAdapterFactory
import co.brimevio.plus.inappmessaging.action.CafeBazaarRateAction
import co.brimevio.plus.inappmessaging.action.DismissAction
import co.brimevio.plus.inappmessaging.action.FallbackAction
import co.brimevio.plus.inappmessaging.action.IntentAction
import co.brimevio.plus.inappmessaging.action.UrlAction
import co.brimevio.plus.inappmessaging.action.UserActivityAction
import co.brimevio.plus.inappmessaging.messages.downstream.CancelPiamMessage
import co.brimevio.plus.inappmessaging.messages.downstream.CancelPiamMessageJsonAdapter
import co.brimevio.plus.inappmessaging.messages.downstream.DisplayCondition
import co.brimevio.plus.inappmessaging.messages.downstream.DisplayConditionJsonAdapter
import co.brimevio.plus.inappmessaging.messages.downstream.PiamButton
import co.brimevio.plus.inappmessaging.messages.downstream.PiamButtonJsonAdapter
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessage
import co.brimevio.plus.inappmessaging.messages.downstream.PiamMessageJsonAdapter
import co.brimevio.plus.inappmessaging.messages.downstream.Text
import co.brimevio.plus.inappmessaging.messages.downstream.TextJsonAdapter
import co.brimevio.plus.utils.moshi.RuntimeJsonAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Moshi adapters of the in-app module: the in-app message models, and the polymorphic action
 * ([MessageReceiver]) whose one-letter "action_type" picks the action class. Unknown action types
 * are read as [FallbackAction].
 */
object InAppMessagingAdapterFactory : JsonAdapter.Factory {
    /**
     * The label in a JSON action's "action_type" field picks the registered class and adapter
     * factory. For example, {"action_type":"U", ...} is read by UrlActionAdapterFactory as a
     * UrlAction.
     */
    private val actionFactory = RuntimeJsonAdapterFactory.of(MessageReceiver::class.java, "action_type").apply {
        register("D", DismissAction::class.java, DismissActionAdapterFactory.instance)
        register("U", UrlAction::class.java, UrlActionAdapterFactory.instance)
        register("I", IntentAction::class.java, IntentActionAdapterFactory.instance)
        register("C", CafeBazaarRateAction::class.java, CafeBazaarRateActionAdapterFactory.instance)
        register("T", UserActivityAction::class.java, UserActivityActionAdapterFactory.instance)
        fallbackAdapter = FallbackActionAdapterFactory.instance
        fallbackValue = FallbackAction()
    }

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // This runs before the annotation check, so the action factory decides on annotated
        // requests by itself, and any non-null adapter it returns is used as is.
        actionFactory.create(type, annotations, moshi)?.let { return it }
        // A qualifier annotation asks for some other adapter, so the plain model adapters below
        // are not offered. Returning null lets Moshi try its next factory.
        if (annotations.isNotEmpty()) return null
        // Null-safe, like the adapters Moshi finds for @JsonClass types: optional fields may be null.
        return when (Types.getRawType(type)) {
            // Matching uses the raw class, so a parameterized form of one of these types gets the
            // same adapter.
            PiamMessage::class.java -> PiamMessageJsonAdapter(moshi)
            PiamButton::class.java -> PiamButtonJsonAdapter(moshi)
            Text::class.java -> TextJsonAdapter(moshi)
            DisplayCondition::class.java -> DisplayConditionJsonAdapter(moshi)
            CancelPiamMessage::class.java -> CancelPiamMessageJsonAdapter(moshi)
            else -> null
        }?.nullSafe()
    }
}
