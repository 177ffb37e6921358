/*
 * Groups the UpstreamManager and PiamMessageReceiver that the dispatch handlers reach through.
 */
package app.component.dispatch

import app.component3.PiamMessageReceiver
import app.messaging.local.UpstreamManager

class Dependencies(
        val postOffice: UpstreamManager,
        val piamController: PiamMessageReceiver)
