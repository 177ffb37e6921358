/*
 * Module holding the upstream message sender and the listener holder that event reporting uses.
 */
package analytics.session

import m.a.a.json.MoshiProvider
import m.a.a.json.PiamModule
import app.messaging.local.UpstreamManager

class AnalyticsService(
        val postOffice: UpstreamManager,
        moshi: MoshiProvider,
        val analyticsConnector: AnalyticsConnector
) : PiamModule
