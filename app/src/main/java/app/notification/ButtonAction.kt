package app.notification

/**
 * A notification button.
 * @property id button id
 */
class ButtonAction(val id: String, val text: String?, val icon: String?)
