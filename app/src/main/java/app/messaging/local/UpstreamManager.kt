/*
 * Turns UpstreamSignals into scheduled sender tasks through four priority pipelines, and fans
 * incoming downstream messages out to typed subscribers. Every signal in upstreamSignals reaches
 * each pipeline built in init, and that pipeline's filter decides whether it acts. The buffered
 * pipeline also asks the message store before it schedules. Sends for persist signals wait for
 * registration. handleLocalParcel pushes parsed messages into incomingMessages, where
 * subscribeToType and the parser-based subscribe methods select them by type.
 */
package app.messaging.local

import app.core.BooleanTrueFilter
import app.utils.rx.subscribeLogged as justDo
import app.utils.rx.keepDoing
import app.init.Schedulers
import m.a.a.json.MoshiProvider
import m.a.a.json.BrimevioConfig
import app.task.worker.TaskEnqueuer
import app.messaging.upstream.RestorePendingMessages as MessageRestoreCallable
import app.messaging.upstream.RawDownstreamMessage
import app.messaging.upstream.RestoreErrorLogger as RestoreErrorHandler
import app.messaging.upstream.ResultForwarder as RestoredMessagesHandler
import app.messaging.upstream.UpstreamDependencies
import co.brimevio.plus.common.Duration
import app.common.IdGenerator
import app.log.BrimevioLog
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.subscribeBy
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.messaging.MessageHandlingException
import co.brimevio.plus.messaging.ParcelParseException
import co.brimevio.plus.messaging.UpstreamMessageState
import co.brimevio.plus.tasks.UpstreamSenderTask
import com.squareup.moshi.JsonDataException
import co.brimevio.plus.messaging.UpstreamMessage
import io.reactivex.Maybe
import io.reactivex.Observable
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Turns upstream signals into scheduled sender tasks, and routes incoming downstream messages to
 * subscribers by their numeric type.
 * Needs the task enqueuer, a MessageStore(context, moshi), UpstreamDependencies, the
 * MoshiProvider, the SDK config and the SDK lifecycle.
 */
class UpstreamManager(
    val taskScheduler: TaskEnqueuer,
    val messageStore: MessageStore,
    val parcelStamper: UpstreamDependencies,
    val moshi: MoshiProvider,
    val brimevioConfig: BrimevioConfig,
    brimevioLifecycle: BrimevioLifecycle
) {

    /**
     * A PublishRelay keeps nothing, so a subscriber only receives messages accepted after it
     * subscribed.
     */
    val incomingMessages: PublishRelay<RawDownstreamMessage> = PublishRelay.create()
    /**
     * Each signal pushed here is seen by all four pipelines in init. A signal that passes several
     * filters can schedule several sends.
     */
    val upstreamSignals: Relay<UpstreamSignal> = PublishRelay.create()

    /**
     * Set once registration completes. Until then sendUpstream only raises pendingSend for persist
     * signals, and the registration callback then makes one send for them.
     */
    var upstreamReady = false
    var pendingSend: Boolean = false

    init {
        // Schedules a send straight away and passes the signal along, so its persist flag is still
        // checked.
        upstreamSignals
            .filter(ImmediatePriorityMapper)
            .keepDoing {
                sendUpstream(it)
            }

        // A burst of signals yields one send two seconds after the last one: signals at 0, 1 and
        // 2.5 seconds give a single send at 4.5 seconds.
        upstreamSignals
            .filter(ThrottledPriorityMapper)
            .debounce(2, TimeUnit.SECONDS, Schedulers.timeoutScheduler)
            .observeOn(Schedulers.cpuThread)
            .keepDoing {
                sendUpstream(it)
            }

        // Same with a three-minute window, so signals less than three minutes apart keep
        // postponing the send.
        upstreamSignals
            .filter(WheneverPriorityMapper)
            .debounce(3, TimeUnit.MINUTES, Schedulers.timeoutScheduler)
            .observeOn(Schedulers.cpuThread)
            .keepDoing {
                sendUpstream(it)
            }

        // The first signal passes at once, then the latest one in each 500 ms window: signals at
        // 0, 100 and 300 ms pass at 0 and at about 500 ms. Each passing signal reads the store,
        // and only a true answer schedules a send.
        upstreamSignals
            .filter(BufferedPriorityFilter)
            .throttleLatest(500, TimeUnit.MILLISECONDS, Schedulers.timeoutScheduler, false)
            .observeOn(Schedulers.cpuThread)
            .flatMapSingle(MessageStoreReader(this))
            .filter(TrueFilter)
            .doOnNext(SendTaskLogger)
            .keepDoing {
                // Called without a signal, so this send is never held back for registration,
                // because the persist check needs a non-null signal.
                sendUpstream()
            }

        brimevioLifecycle.waitForRegistration().justDo {
            upstreamReady = true
            if (pendingSend) {
                sendUpstream()
            }
        }

        // On the first true value from preInitRelay, pending messages are restored on the CPU
        // thread. A SendPriority result goes to RestoredMessagesHandler and errors go to
        // RestoreErrorHandler. A null result completes the Maybe empty, so neither handler is
        // called.
        brimevioLifecycle.preInitRelay.filter(BooleanTrueFilter).take(1)
            .ignoreElements()
            .observeOn(Schedulers.cpuThread)
            .justDo {
                Maybe.fromCallable<SendPriority>(MessageRestoreCallable(messageStore))
                    .subscribeOn(Schedulers.cpuThread)
                    .subscribeBy(onError = RestoreErrorHandler, onSuccess = RestoredMessagesHandler(this))
            }
    }

    // Signals that need registration are held back until registration has completed
    fun sendUpstream(signal: UpstreamSignal? = null, delay: Duration? = null) {
        if (signal?.persist == true && !upstreamReady) {
            pendingSend = true
            return
        }
        taskScheduler.scheduleTask(UpstreamSenderTask.Options, null, delay)
    }

    // Absolute distance between the backoff and the time held by an in-flight state
    fun remainingBackoff(backoff: Duration, message: QueuedMessage): Duration {
        // Messages that are not in flight fall back to the backoff itself, which gives zero. With
        // a 30-second backoff, an in-flight time of 10 seconds gives 20 seconds, and one of 40
        // seconds gives 10.
        val stateTime = (message.state as? UpstreamMessageState.InFlight)?.time ?: backoff
        val difference = backoff.minus(stateTime)
        return Duration(abs(difference.time), difference.timeUnit)
    }

    fun prepareMessage(
        message: DataMessage,
        sendPriority: SendPriority = SendPriority.SOON,
        persist: Boolean = true,
        requiresRegistration: Boolean = true,
        parcelId: String? = null,
        delay: Duration? = null
    ) {
        // The flag mismatch is only logged, and preparation continues with both flags as given.
        if (persist && !requiresRegistration) {
            val logItem = BrimevioLog.warn()
            logItem.message("Persisting upstream messages is not supported for messages that to not require registration")
            logItem.withTag("Messaging")
            logItem.withData("Message Type", message.messageType)
            logItem.withData("Message Id", message.messageId)
            BrimevioLog.log(logItem)
        }
        // onPrepare runs on the CPU thread. Once it completes, the message is marked prepared and
        // MessagePrepareHandler receives every send option.
        message.onPrepare()
            .doOnComplete(MarkPreparedAction(message))
            .subscribeOn(Schedulers.cpuThread)
            .observeOn(Schedulers.cpuThread)
            .justDo(
                onComplete = MessagePrepareHandler(
                    this, message, sendPriority, persist, requiresRegistration, parcelId, delay
                )
            )
    }

    fun handleLocalParcel(parcelData: Map<String, Any>, messageId: String? = null) {
        // A parcel without message_id gets the caller's id or a generated one. The input map is
        // copied (FCM's own map can't be read as a JSON value), not changed.
        val updatedData = if ("message_id" in parcelData) parcelData.toMap() else parcelData.toMutableMap().also {
            it["message_id"] = messageId ?: IdGenerator.generateId(12)
        }

        try {
            // Each message in the parsed parcel is pushed to incomingMessages in order. A null
            // result or a null message list pushes nothing.
            val message = ConfigMessage.ConfigMessageAdapter(moshi.moshi).fromJsonValue(updatedData)
            message?.messages?.forEach {
                incomingMessages.accept(it)
            }
        } catch (e: Exception) {
            // The three listed parse failures are rethrown as one ParcelParseException that keeps
            // the cause. Any other exception propagates unchanged.
            when (e) {
                is IOException, is JsonDataException, is ParcelParseException -> {
                    throw ParcelParseException("Invalid parcel data received in local parcel handler", e)
                }
                else -> throw e
            }
        }
    }

    /**
     * Each call adds its own subscription. A handler error is logged with the type, such as t7 for
     * type 7, and does not end the subscription.
     */
    fun subscribeToType(messageType: Int, handler: (RawDownstreamMessage) -> Unit) {
        incomingMessages
            .observeOn(Schedulers.cpuThread)
            .filter(MessageTypeFilter(messageType))
            .keepDoing("Messaging", onHandlerError = {
                BrimevioLog.error("Messaging", MessageHandlingException("Unhandled error occurred while handling message t$messageType", it))
            }, onNext = handler)
    }

    fun <T> subscribe(messageParser: TypedAdapterHolder<T>, handler: (T) -> Unit) {
        parseIncomingMessages(messageParser, null)
            .keepDoing("Messaging", onHandlerError = {
                BrimevioLog.error("Messaging", MessageHandlingException("Unhandled error occurred while handling message t${messageParser.typeId}", it))
            }, onNext = handler)
    }

    /**
     * Like subscribe, but parseErrorHandler also receives the raw data of each message that fails
     * to parse.
     */
    fun <T> subscribeWithErrorHandler(
        messageParser: TypedAdapterHolder<T>, handler: (T) -> Unit, parseErrorHandler: (Map<String, Any?>) -> Unit
    ) {
        parseIncomingMessages(messageParser, parseErrorHandler)
            .keepDoing("Messaging", onHandlerError = {
                BrimevioLog.error("Messaging", MessageHandlingException("Unhandled error occurred while handling message t${messageParser.typeId}", it))
            }, onNext = handler)
    }

    /**
     * The adapter is built from messageParser for each message. A failure becomes an empty
     * Observable, so one bad message never ends the stream. A null parse result also lands here,
     * because Observable.just rejects null.
     */
    fun <T> parseIncomingMessages(
        messageParser: TypedAdapterHolder<T>, parseErrorHandler: ((Map<String, Any?>) -> Unit)? = null
    ): Observable<T> {
        return incomingMessages
            .observeOn(Schedulers.cpuThread)
            .filter { it.type == messageParser.typeId }
            .flatMap {
                try {
                    val adapter = messageParser.adapterProvider(moshi.moshi)
                    Observable.just(adapter.fromJsonValue(it.rawData))
                } catch (e: Exception) {
                    // JSON and IO failures are logged as errors and all others at info level, each
                    // with the type id and the raw data rendered as JSON.
                    when (e) {
                        is JsonDataException, is IOException -> BrimevioLog.error(
                            "Messaging",
                            MessageHandlingException("Could not parse downstream message", e),
                            "Message Type" to messageParser.typeId,
                            "Message" to moshi.adapter(Any::class.java).toJson(it.rawData)
                        )
                        else -> BrimevioLog.info(
                            "Messaging",
                            MessageHandlingException("Unexpected error occurred on downstream message parsing", e),
                            "Message Type" to messageParser.typeId,
                            "Message" to moshi.adapter(Any::class.java).toJson(it.rawData)
                        )
                    }

                    try {
                        // Raw data that is not a Map fails this cast. That failure, like any
                        // thrown by the handler, is only logged.
                        parseErrorHandler?.invoke(it.rawData as Map<String, Any?>)
                    } catch (e: Exception) {
                        BrimevioLog.error("Messaging", e)
                    }
                    Observable.empty<T>()
                }
            }
    }

    fun send(message: DataMessage, sendPriority: SendPriority) {
        prepareMessage(message, sendPriority, persist = true, requiresRegistration = true)
    }

    /** Prepares and queues [message] like [send]; SOON unless another priority is given. */
    fun sendMessage(message: DataMessage, sendPriority: SendPriority = SendPriority.SOON) {
        prepareMessage(message, sendPriority)
    }

    /**
     * Queues an upstream message that needs no preparation (e.g. one made by
     * [UpstreamMessage.obtain]) and signals the pipeline of its priority.
     */
    fun queueUpstreamMessage(message: UpstreamMessage, sendPriority: SendPriority = SendPriority.SOON) {
        // Skips onPrepare and the prepared marking, and runs the handler on the caller's thread
        // with persist and registration both required.
        MessagePrepareHandler(this, message, sendPriority, true, true, null, null).invoke()
    }

    class UpstreamSignal(val sendPriority: SendPriority, val persist: Boolean)
}
