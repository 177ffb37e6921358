package app.messaging.fcm.topic

import app.core.api.AppComponent
import app.init.Schedulers
import app.log.BrimevioLog
import app.messaging.local.UpstreamManager
import app.sync.LocalMessageStore
import app.utils.rx.subscribeLogged
import co.brimevio.plus.BrimevioLifecycle
import co.brimevio.plus.internal.ComponentRegistry
import co.brimevio.plus.messaging.ParcelParseException
import io.reactivex.Completable

/**
 * Receives what FCM delivers to the app: the app's FirebaseMessagingService hands over each
 * downstream message ([onMessageReceived]), new tokens ([onNewToken]) and the outcome of upstream
 * sends ([onMessageSent], [onSendError]). SDK parcels are kept in [localMessageStore] until the
 * SDK has initialized and they have been handed to [postOffice], so none is lost when the
 * process ends first; [replayStored] hands over the ones left from an earlier process.
 */
class FcmInboundCourier(
  val postOffice: UpstreamManager,
  private val localMessageStore: LocalMessageStore? = null,
  private val lifecycle: BrimevioLifecycle? = null
) {
  @Volatile
  private var context: FcmMessagingContext? = null

  /** Gives the courier the FCM messaging context its ack, failure and token handlers need. */
  fun attach(context: FcmMessagingContext) {
    this.context = context
  }

  /**
   * Takes a downstream message's [data]. Returns false, doing nothing, when it is not an SDK
   * parcel (no `t<type>` key), so the app can handle it itself.
   */
  fun onMessageReceived(data: Map<String, String>, messageId: String?): Boolean {
    if (!isSdkParcel(data)) return false
    val id = data["message_id"] ?: messageId
    if (id != null) localMessageStore?.save(id, data)
    whenInitialized {
      // replayStored may have handed it over already, when it arrived before the SDK was initialized
      if (id == null || localMessageStore == null || id in localMessageStore.all()) handle(data, id)
    }
    return true
  }

  /** Hands over the parcels stored by an earlier process that were never handled. */
  fun replayStored() {
    val store = localMessageStore ?: return
    whenInitialized {
      store.all().forEach { (id, data) -> handle(data, id) }
    }
  }

  fun onNewToken(token: String?) {
    val context = context ?: return warnDetached("token update")
    whenReady { TokenUpdateHandler(context, token).invoke() }
  }

  fun onMessageSent(messageId: String) {
    val context = context ?: return warnDetached("message ack")
    whenReady { AckHandler(context, messageId).invoke() }
  }

  fun onSendError(messageId: String, exception: Exception?) {
    val context = context ?: return warnDetached("send error")
    whenReady { FcmSendFailureTask(context, messageId, exception).invoke() }
  }

  private fun handle(data: Map<String, String>, id: String?) {
    try {
      postOffice.handleLocalParcel(data, id)
    } catch (e: ParcelParseException) {
      BrimevioLog.logger.error("Messaging", "Received invalid parcel from FCM", e, "Message Id" to id)
    } finally {
      if (id != null) localMessageStore?.remove(id)
    }
  }

  private fun whenInitialized(action: () -> Unit) {
    (lifecycle?.waitForInit() ?: Completable.complete())
      .observeOn(Schedulers.cpuThread)
      .subscribeLogged("Messaging", onComplete = action)
  }

  private fun whenReady(action: () -> Unit) {
    (lifecycle?.waitForPreInit() ?: Completable.complete())
      .observeOn(Schedulers.cpuThread)
      .subscribeLogged("Messaging", onComplete = action)
  }

  private fun warnDetached(what: String) {
    BrimevioLog.logger.warn("Messaging", "FCM $what received before FCM messaging was set up, ignoring")
  }

  companion object {
    private val TYPE_KEY = Regex("t\\d+")

    fun isSdkParcel(data: Map<String, String>): Boolean = data.keys.any { TYPE_KEY.matches(it) }

    /** The courier of the running SDK, or null before the SDK has started. */
    @JvmStatic
    fun get(): FcmInboundCourier? =
      ComponentRegistry[AppComponent::class.java]?.fileStore?.messaging?.fcmInboundCourier
  }
}
