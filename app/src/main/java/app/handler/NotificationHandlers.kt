/*
 * Groups the upstream manager, scheduler and status reporter that this package's message handlers
 * and parse-failure reporters reach through.
 */
package app.handler

import app.messaging.local.UpstreamManager
import app.notification.NotificationReporter
import app.notification.NotificationScheduler

class NotificationHandlers (
        val postOffice: UpstreamManager,
        val notificationCtrl: NotificationScheduler,
        val notificationStatusReporter: NotificationReporter
)
