package app.sdk.core.common

import app.common.IdGenerator

object StringUtils {
    /**
     * Random left padding of [length] characters (none when length <= 0). Parcel ids are this
     * padding + "#" + the message count, so the padding is what tells two parcels with the same
     * count apart: acks and send failures are matched to messages by parcel id.
     */
    @JvmStatic
    fun leftPad(length: Int): String = if (length <= 0) "" else IdGenerator.generateId(length)
}
