package co.brimevio.plus.inappmessaging.executor

import app.component.cache.InAppMessageContext

/**
 * What an in-app action runs with: the message it belongs to and the Android context. The click
 * listeners build it as an [InAppMessageContext].
 */
typealias ActionContext = InAppMessageContext
