package app.component.cache

interface MessageReceiver {
    /**
     * Receives one message bundled with its Android context and Moshi provider.
     */
    fun deliver(messageContext: InAppMessageContext)
}
