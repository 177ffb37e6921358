package app.component.cache

interface MessageReceiver {
    /**
     * Runs the action of an in-app message or button.
     */
    fun execute(actionContext: InAppMessageContext)

    /**
     * Receives one message bundled with its Android context and Moshi provider.
     */
    fun deliver(messageContext: InAppMessageContext) = execute(messageContext)
}
