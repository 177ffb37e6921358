/*
 * Names each notification-building feature. The Moshi @Json names give the short form each
 * constant takes in JSON, for example "dl_sound" for SOUND_DOWNLOAD. Renaming a constant leaves
 * its JSON form unchanged, but editing a Json name changes what stored or received data must
 * contain to map back to that constant.
 */
package app.notification

import com.squareup.moshi.Json

/**
 * Keys of notification features, serialized by their Json names.
 */
enum class NotificationKey {
  @Json(name = "create_builder") CREATE_BUILDER,
  @Json(name = "dl_sound") SOUND_DOWNLOAD,
  @Json(name = "action_intent") ACTION_INTENT,
  @Json(name = "dismiss_intent") DISMISS_INTENT,
  @Json(name = "sm_icon") SMALL_ICON,
  @Json(name = "icon") ICON,
  @Json(name = "image") IMAGE,
  @Json(name = "channel_id") CHANNEL_ID,
  @Json(name = "led") LED,
  @Json(name = "sound") SOUND,
  @Json(name = "bg_img") BACKGROUND_IMAGE,
  @Json(name = "ticker") TICKER,
  @Json(name = "auto_cancel") AUTO_CANCEL,
  @Json(name = "ongoing") ON_GOING,
  @Json(name = "dg_icon") DIALOG_ICON,
  @Json(name = "buttons") BUTTONS,
  @Json(name = "style") STYLE,
  @Json(name = "priority") PRIORITY,
  @Json(name = "content") CONTENT,
  @Json(name = "big_content") BIG_CONTENT,
  @Json(name = "badge") BADGE,
  @Json(name = "finalize") FINALIZE,
  @Json(name = "unknown") UNKNOWN
}
