package app.messaging

/** Upstream send priority, under the package analytics imports it from. */
typealias SendPriority = app.messaging.local.SendPriority
