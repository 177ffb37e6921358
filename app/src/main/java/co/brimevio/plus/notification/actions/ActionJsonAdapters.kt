/*
 * Each adapter binds ReflectiveJsonAdapter to one action class, and the fields map by their @Json
 * names, so renaming a @Json name changes the JSON that is read and written.
 */
package co.brimevio.plus.notification.actions

import co.brimevio.plus.utils.moshi.ReflectiveJsonAdapter
import com.squareup.moshi.Moshi

/* JSON adapters of the notification actions (reflective, through moshi-kotlin). The action_type
 * label is written and read by RuntimeJsonAdapterFactory, not by these adapters. */

class DismissActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<DismissAction>(moshi, DismissAction::class.java)

/**
 * AppAction declares no properties, so this adapter maps no fields.
 */
class AppActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<AppAction>(moshi, AppAction::class.java)

class UrlActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<UrlAction>(moshi, UrlAction::class.java)

class IntentActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<IntentAction>(moshi, IntentAction::class.java)

class CafeBazaarRateActionJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<CafeBazaarRateAction>(moshi, CafeBazaarRateAction::class.java)

/**
 * DialogAction's buttons hold NotificationButton objects whose actions are typed as
 * NotificationActionHandler, so converting a dialog also needs adapters for those types from the
 * same Moshi.
 */
class DialogActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<DialogAction>(moshi, DialogAction::class.java)

/**
 * Unlike the all-default actions such as UrlAction, DownloadAppAction has constructor parameters
 * without defaults (dl_url and package_name).
 */
class DownloadAppActionJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<DownloadAppAction>(moshi, DownloadAppAction::class.java)

class WebViewActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<WebViewAction>(moshi, WebViewAction::class.java)

/**
 * It shares dl_url, package_name, open_immediate and notif_title with DownloadAppAction and adds
 * webview_url.
 */
class DownloadAndWebViewActionJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<DownloadAndWebViewAction>(moshi, DownloadAndWebViewAction::class.java)

class UserActivityActionJsonAdapter(moshi: Moshi) :
    ReflectiveJsonAdapter<UserActivityAction>(moshi, UserActivityAction::class.java)

class FallbackActionJsonAdapter(moshi: Moshi) : ReflectiveJsonAdapter<FallbackAction>(moshi, FallbackAction::class.java)
