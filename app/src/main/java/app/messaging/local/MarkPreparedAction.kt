package app.messaging.local

import io.reactivex.functions.Action

/** Marks [message] as prepared once its preparation has completed. */
class MarkPreparedAction(private val message: DataMessage) : Action {
    override fun run() {
        message.isPrepared = true
    }
}
