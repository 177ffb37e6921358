/*
 * Handles FCM's report that an upstream send failed for one parcel id. Queued messages in flight
 * under that id are halved into two pending groups when the parcel is too big, and dropped when a
 * single message is too big. Otherwise they are set back to pending with a retry and a backoff. An
 * ErrorState for the parcel is then published.
 */
package app.messaging.fcm.topic

import app.messaging.local.ParcelSplitReporter
import app.messaging.local.ParcelSplitRetryAction
import app.messaging.local.RetryScheduleAction
import app.messaging.local.SendFailureAggregator
import co.brimevio.plus.common.Debouncer
import app.common.IdGenerator as RandomId
import app.log.BrimevioLog as SdkLog
import app.utils.millis
import app.utils.seconds
import co.brimevio.plus.messaging.ParcelSendingException
import co.brimevio.plus.messaging.ParcelTooBigException
import co.brimevio.plus.messaging.UpstreamMessageState
import co.brimevio.plus.messaging.fcm.FcmUnknownMessageSendException
import com.google.firebase.messaging.SendException
import kotlin.math.pow

class FcmSendFailureTask(
  private val context: FcmMessagingContext,
  private val parcelId: String,
  private val cause: Exception?
) : () -> Unit {

  override fun invoke() {
    val messaging = context.messaging
    // Normalizes the cause: null becomes FcmUnknownMessageSendException, a SendException with
    // error code 2 is wrapped in ParcelTooBigException, and any other exception passes through
    // unchanged.
    val error = when (cause) {
      null -> FcmUnknownMessageSendException("Sending message failed for unknown reason")
      // Error code 2 marks a message that is too big to be sent
      is SendException -> if (cause.errorCode == 2) ParcelTooBigException(
        "FCM message is too big, unable to send", cause
      ) else cause
      else -> cause
    }

    val postOffice = messaging.postOffice
    // Only messages in flight under exactly this parcel id are affected; messages in other states
    // or parcels stay untouched.
    val messages = postOffice.messageStore
      .queued()
      .filter { it.state is UpstreamMessageState.InFlight }
      .filter {
        (it.state as? UpstreamMessageState.InFlight)?.parcelId == parcelId
      }
    // The original message count is the hex number after '#' in the parcel id
    val messageCount = parcelId.split("#")
      .run { if (size >= 2) get(1).toIntOrNull(16) else null }
      ?: -1

    // Example: parcel id "x#1a" gives messageCount 26, while an id with no '#' or a non-hex count
    // gives -1.
    if (error is ParcelTooBigException) {
      run split@{
        if (messages.isEmpty()) {
          val errorToRecord = ParcelSendingException(
            "Parcel is too big error received for parcel that does not exist", error
          )
          SdkLog.Logger.errorThrowableOnly(
            tags = "Messaging",
            throwable = errorToRecord,
            data = *arrayOf("Original Message Count" to messageCount)
          )
        } else if ((messageCount.takeIf { it > 0 } ?: messages.size) == 1) {
          // The parcel counts as unsplittable when its id says one message, or, when the id has no
          // positive count, when only one message matches; it is logged and every matching message
          // is dropped.
          val errorParcel = messages[0]
          val errorToRecord = ParcelSendingException(
            "Parcel is too big for courier FCM but cannot be split any further",
            error
          )
          SdkLog.Logger.errorEntry()
            .withThrowable(errorToRecord)
            .withTags("Messaging")
            .withData("Courier", "FCM")
            .withData("Parcel Id", parcelId)
            .withData("Original Message Count", messageCount)
            .withData("Message Type", errorParcel.parcel.typeId)
            .withData("Message Size", errorParcel.size)
            .submit()

          // Cannot split the parcel any further, drop the messages
          messages.forEach { it.drop() }
          return@split
        }

        val messageGroupId = RandomId.generate(5)
        val group1State = UpstreamMessageState.Pending("$messageGroupId-1")
        val group2State = UpstreamMessageState.Pending("$messageGroupId-2")
        // Rounds up, so five messages give splitPoint 3: indices 0 to 2 join group 1 and indices 3
        // to 4 join group 2.
        val splitPoint = Math.ceil(messages.size.toDouble() / 2).toInt()

        // Split parcel in to two smaller parcels
        messages.forEachIndexed { index, message ->
          val newState = if (index < splitPoint) group1State else group2State
          message.updateState(newState)
        }

        SdkLog.Logger.debugEntry()
          .withMessage("Splitting large parcel in to two smaller parcels")
          .withTags("Messaging")
          .withData("Original Parcel Id", parcelId)
          .withData("Message Count", messages.size)
          .withData("Original Message Count", messageCount)
          .aggregateByTime(
            aggregationTitle = "parcel-split",
            aggregationTimeout = millis(500L),
            aggregationHandler = ParcelSplitReporter
          )
          .submit()

        Debouncer.debounce(
          "parcel-too-big-retry",
          seconds(1L),
          ParcelSplitRetryAction(postOffice)
        )
      }
    } else {
      // The hash of the error message is part of the aggregation title, so only failures with the
      // same message are aggregated together.
      SdkLog.Logger.warnEntry()
        .withMessage("Parcel sending failed with FCM")
        .withTags("Messaging")
        .withThrowable(error)
        .withData("Id", parcelId)
        .withData("Message Count", messages.size)
        .withData("Original Message Count", messageCount)
        .aggregateByTime(
          aggregationTitle = "send-fail-FCM-${error.message?.hashCode()}",
          aggregationTimeout = millis(500L),
          aggregationHandler = SendFailureAggregator("FCM")
        )
        .submit()

      val sendableState = UpstreamMessageState.Pending(null)
      messages.forEach {
        // The retry is recorded before the backoff is computed, so the count used below already
        // includes this failure.
        it.addRetry("FCM")
        it.updateState(sendableState)
      }

      // Exponential backoff based on the number of retries with this courier
      val retryInSeconds = messages
        .map { 2.0.pow((it.retryCounts["FCM"]?.toDouble() ?: 0.0) + 2).toLong() }
        .minOrNull() ?: 4L

      // Backoff example: a message retried once with FCM gives 2^(1+2) = 8 seconds. The smallest
      // delay across the messages is used, and 4 seconds when none matched.
      Debouncer.debounceWithValue(
        identifier = "parcel-fail-retry",
        value = retryInSeconds,
        delay = seconds(1L),
        action = RetryScheduleAction(postOffice, retryInSeconds)
      )
    }

    // Published on every path, including drops and splits, and it carries the normalized error
    // rather than the raw cause.
    messaging.messageEvents.accept(ErrorState(parcelId, error))
  }
}
