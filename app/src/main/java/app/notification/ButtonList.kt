package app.notification

/**
 * Holds the buttons of a notification message.
 * @property buttons list of buttons
 */
class ButtonList(
    messageId: String,
    title1: String?,
    title2: String?,
    title3: String?,
    title4: String?,
    value1: String?,
    value2: String?,
    value3: String?,
    value4: String?,
    otherAdditionalAttributes: Map<String, Any>?,
    val buttons: List<ButtonAction>
)
