/*
 * Applies the message's LED color and on/off times to the builder when they are valid, and
 * otherwise counts LED_WRONG_FORMAT against the message.
 */
package app.notification

import android.app.Notification

class LedSettingAction(val notifier: NotificationBuilderMapper, val builder: Notification.Builder) : () -> Unit {
  override fun invoke() {
    with(notifier) {
      with(state) {
        message.run {
          if (isLedValid()) {
            // Qualified so that the constructor's builder is used rather than any builder member
            // of the nested receivers.
            this@LedSettingAction.builder.setLights(ledColor!!.toDouble().toInt(), ledOnTime, ledOffTime)
          } else {
            errorHandler.countError(message, NotificationError.LED_WRONG_FORMAT)
          }
        }
      }
    }
  }
}
