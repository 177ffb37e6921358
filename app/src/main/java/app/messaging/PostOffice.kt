package app.messaging

/** The upstream manager, under the name the command handlers use. */
typealias PostOffice = app.messaging.local.UpstreamManager
