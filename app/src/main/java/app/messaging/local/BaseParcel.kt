/*
 * Serializes a data message by converting itself to a JSON map through its per-type Moshi adapter,
 * merging in any extras and writing the result as a generic value. sendParcels runs every
 * ParcelSource, turns failures into logged empty maps and passes each map with this parcel to
 * ParcelResultHandler.
 */
package app.messaging.local

import app.log.BrimevioLog as AppLog
import app.init.Schedulers as AppSchedulers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable

abstract class BaseParcel<T>(typeId: Int,
                             @Transient val adapterProvider: (Moshi) -> JsonAdapter<T>,
                             @Transient val sources: List<ParcelSource>? = null)
    : DataMessage(typeId)
{
    @Transient
    var extras: MutableMap<String, Any?>? = null

    override fun toJson(moshi: Moshi, writer: JsonWriter) {
        val json = adapterProvider(moshi).run {
            // Assumes this subclass is a T and that its adapter yields a JSON object; otherwise
            // the cast throws.
            toJsonValue(this@BaseParcel as T) as MutableMap<String, Any?>
        }

        val adapter = moshi.adapter<Any>(Any::class.java)

        extras?.let {
            // putAll lets extras overwrite adapter fields that have the same name.
            json.putAll(it)
        }

        adapter.toJson(writer, json)
    }

    override fun sendParcels(): Completable {
        return if (sources == null) {
            Completable.complete()
        } else {
            // Each call starts from a fresh empty map.
            extras = mutableMapOf()

            Observable.merge(sources
                    .map {
                    try {
                        it.createParcelData()
                                .subscribeOn(AppSchedulers.messagingScheduler)
                                .toObservable()
                                .doOnError(ErrorLogger)
                                .onErrorReturn(ErrorToEmptyMapper)
                    } catch (ex: Exception) {
                        // Catches sources that throw before returning a Single, so one bad source
                        // cannot stop the merge.
                        AppLog.logger.errorThrowableOnly("Messaging", ex)
                        Observable.just(mapOf<String, Any?>())
                    }
            })
                .observeOn(AppSchedulers.messagingScheduler)
                .doOnNext(ParcelResultHandler(this))
                .ignoreElements()
        }
    }
}
