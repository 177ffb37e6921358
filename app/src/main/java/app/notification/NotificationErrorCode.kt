package app.notification

import com.squareup.moshi.Json

/** Problems in a notification message that the build works around; counted per message. */
enum class NotificationErrorCode {
    @Json(name = "btn_icon_not_exist") BUTTON_ICON_NOT_EXIST,
    @Json(name = "bad_btn_action") BAD_BUTTON_ACTION,
    @Json(name = "led_wrong_format") LED_WRONG_FORMAT,
    @Json(name = "icon_not_exist") ICON_NOT_EXIST
}

/** Same as [NotificationErrorCode]. */
typealias NotificationError = NotificationErrorCode
