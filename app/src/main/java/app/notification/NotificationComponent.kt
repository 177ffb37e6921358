/*
 * Holds the notification settings, upstream manager and Moshi provider as a PiamModule; the
 * context is a plain constructor parameter, not kept as a property.
 */
package app.notification

import android.content.Context
import app.messaging.local.UpstreamManager
import m.a.a.json.MoshiProvider
import m.a.a.json.PiamModule

class NotificationComponent(context: Context,
                            val notificationSettings: NotificationSettings,
                            val postOffice: UpstreamManager,
                            val moshi: MoshiProvider) : PiamModule
