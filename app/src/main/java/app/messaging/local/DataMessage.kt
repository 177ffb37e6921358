package app.messaging.local

import app.common.IdGenerator
import co.brimevio.plus.common.Duration
import co.brimevio.plus.messaging.UpstreamMessage
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

/**
 * An upstream message created by SDK code: it gets a fresh id and the current time. Before it is
 * queued, [onPrepare] runs (by default [sendParcels], which gathers extra data such as location);
 * its body is written by [toJson].
 */
abstract class DataMessage(typeId: Int) : UpstreamMessage(
        typeId,
        IdGenerator.generateId(MESSAGE_ID_LENGTH),
        Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
) {
    /** Set once [onPrepare] has completed. */
    @Transient
    @Volatile
    var isPrepared: Boolean = false

    /** Writes the message body, a JSON object. */
    abstract fun toJson(moshi: Moshi, writer: JsonWriter)

    override fun writeData(moshi: Moshi, jsonWriter: JsonWriter) = toJson(moshi, jsonWriter)

    /** Work to do before the message is queued. */
    open fun onPrepare(): Completable = sendParcels()

    /** Collects the message's extra data; nothing by default. */
    open fun sendParcels(): Completable = Completable.complete()

    companion object {
        const val MESSAGE_ID_LENGTH = 12
    }
}
