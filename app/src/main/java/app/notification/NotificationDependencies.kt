/*
 * Bundles the context, notification settings, error handler, image downloader, config and Moshi
 * provider into one value; every field is a read-only val set once in the constructor.
 */
package app.notification

import android.content.Context
import co.brimevio.plus.utils.ImageDownloader
import m.a.a.json.MoshiProvider
import m.a.a.json.BrimevioConfig

class NotificationDependencies(val context: Context,
                               val notificationSettings: NotificationSettings,
                               val errorHandler: NotificationErrorHandler,
                               val imageDownloader: ImageDownloader,
                               val brimevioConfig: BrimevioConfig,
                               val moshi: MoshiProvider)
