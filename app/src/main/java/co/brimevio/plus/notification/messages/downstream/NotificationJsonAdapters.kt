package co.brimevio.plus.notification.messages.downstream

import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/** JSON adapter of [NotificationMessage] (reflective, through moshi-kotlin). */
class NotificationMessageJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<NotificationMessage>(moshi, NotificationMessage::class.java)

/** JSON adapter of [NotificationButton] (reflective, through moshi-kotlin). */
class NotificationButtonJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<NotificationButton>(moshi, NotificationButton::class.java)

/** JSON adapter of [CancelNotificationMessage] (reflective, through moshi-kotlin). */
class CancelNotificationMessageJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<CancelNotificationMessage>(moshi, CancelNotificationMessage::class.java)
