package app.messaging.fcm.topic

import app.messaging.local.UpstreamManager

/**
 * Holds the upstream manager given to it and declares no members of its own.
 */
class FcmInboundCourier(
  val postOffice: UpstreamManager
) {

}
