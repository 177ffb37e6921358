package app.core

import app.messaging.local.UpstreamManager

/**
 * Gives tag and topic code access to the upstream manager that queues their messages.
 */
class MessageSender(val upstreamManager: UpstreamManager)
