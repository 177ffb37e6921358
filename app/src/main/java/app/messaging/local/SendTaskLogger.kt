package app.messaging.local

import app.log.BrimevioLog
import io.reactivex.functions.Consumer

/** Logs that the buffered messages fill a parcel, so a send is scheduled. */
object SendTaskLogger : Consumer<Boolean> {
    override fun accept(full: Boolean) {
        BrimevioLog.logger.trace("Messaging", "Buffered upstream messages fill a parcel, scheduling upstream sender")
    }
}
