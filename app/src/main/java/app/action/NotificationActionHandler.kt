package app.action

interface NotificationActionHandler {
    fun createObservable(actionContext: NotificationActionContext): u.a.b
    /**
     * Returns nothing, so a failed dispatch can only surface as an exception.
     */
    fun dispatch(actionContext: NotificationActionContext)
}
