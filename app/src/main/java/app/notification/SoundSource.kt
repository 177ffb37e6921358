package app.notification

import co.brimevio.plus.common.Duration

/** A notification sound at [url], played for at most [duration]. */
class SoundSource(val url: String, val duration: Duration)
