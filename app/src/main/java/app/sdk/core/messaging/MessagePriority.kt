package app.sdk.core.messaging

/** How soon an upstream message should go out; the same enum as SendPriority. */
typealias MessagePriority = app.messaging.local.SendPriority
