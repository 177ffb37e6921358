/*
 * Rethrows the cause of each ErrorState event and ignores every other MessageEvent.
 */
package app.messaging.fcm.topic

import io.reactivex.functions.Consumer

object ErrorRethrower : Consumer<MessageEvent> {

  override fun accept(it: MessageEvent) {
    if (it is ErrorState) throw it.cause
  }
}
