package app.notification

/**
 * A notification button.
 * @property id button id
 */
class ButtonAction(val id: String, kind: String?, title: String?)
