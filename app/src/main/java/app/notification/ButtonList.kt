package app.notification

/**
 * Holds the buttons of a notification message.
 * @property buttons list of buttons
 */
class ButtonList(
    val id: String,
    val title: String?,
    val content: String?,
    val smallTitle: String?,
    val smallContent: String?,
    val imageUrl: String?,
    val iconUrl: String?,
    val soundUrl: String?,
    val channel: String?,
    val customData: Map<String, Any>?,
    val buttons: List<ButtonAction>
)
