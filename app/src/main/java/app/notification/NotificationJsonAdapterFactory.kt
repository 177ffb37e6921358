/*
 * Supplies Moshi with adapters for NotificationButton and NotificationMessage and declines every
 * other type.
 */
package app.notification

import co.brimevio.plus.notification.messages.downstream.NotificationButton
import co.brimevio.plus.notification.messages.downstream.NotificationButtonJsonAdapter
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import co.brimevio.plus.notification.messages.downstream.NotificationMessageJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

object NotificationJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matching is by exact Class equality and annotations are ignored, so a parameterized or
        // subclass type gets null and Moshi tries its next factory; each call builds a new adapter
        // with the given Moshi.
        return when(type) {
            NotificationButton::class.java -> NotificationButtonJsonAdapter(moshi)
            NotificationMessage::class.java -> NotificationMessageJsonAdapter(moshi)
            else -> null
        }
    }
}
