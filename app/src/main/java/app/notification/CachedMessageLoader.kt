/*
 * Callable that returns the stored notification message only if it was saved less than seven days
 * ago for the current app version, and otherwise returns null. Expired or outdated entries are
 * cleared with reset(), and a BrimevioException is thrown if the version code cannot be read.
 */
package app.notification

import co.brimevio.plus.common.ApplicationInfoHelper
import co.brimevio.plus.internal.BrimevioException
import co.brimevio.plus.notification.messages.downstream.NotificationMessage
import app.utils.TimeUtils
import java.util.concurrent.Callable

class CachedMessageLoader(val mapper: EnabledStateMapper) : Callable<NotificationMessage?> {

  override fun call(): NotificationMessage? {

    mapper.preferences.run {

      var cachedMessage: NotificationMessage? = null

      val timeStamp = timestamp.get()
      // For example, an entry stored 8 days ago is older than 7 days in millis, so it is reset and
      // null is returned. A timestamp of -1 skips both branches.
      val messageTtlExpired = System.currentTimeMillis() - timeStamp >= TimeUtils.days(7L).inMillis()

      if (timeStamp != -1L && messageTtlExpired) {
        reset()
      }

      if (timeStamp != -1L && !messageTtlExpired) {
        cachedMessage = cachedMessageStore.get()
        // A stored message matching the default message is treated as absent
        if (cachedMessage.messageId == defaultMessage.messageId && cachedMessage.title == null && cachedMessage.content == null) {
          cachedMessage = null
        }

        val appVersion = ApplicationInfoHelper.getVersionCode(context, null, 1) ?: throw BrimevioException("Could not obtain application version code")

        // A null message gets -1, which is below any non-negative version code, so reset runs then
        // too.
        val cacheMessageVersion = cachedMessage?.appVersionCode ?: -1L

        // Messages stored for an older app version are dropped
        if (cacheMessageVersion < appVersion) {
          reset()
          cachedMessage = null
        }
      }

      return cachedMessage
    }
  }
}
