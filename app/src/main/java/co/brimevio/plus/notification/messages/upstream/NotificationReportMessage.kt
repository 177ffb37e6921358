package co.brimevio.plus.notification.messages.upstream

import app.notification.NotificationErrorCode
import app.notification.NotificationStep
import app.sdk.core.messaging.TypedUpstreamMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Reports what became of notification [originalMessageId]: [status] is a
 * `NotificationStatus.statusCode`; the build's step and error counts and the steps that used up
 * their attempts go along when there are any. [reportId] tells repeated reports apart.
 */
class NotificationReportMessage(
    val originalMessageId: String,
    val status: Int,
    val stepCounts: Map<NotificationStep, Int>?,
    val errorCounts: Map<NotificationErrorCode, Int>?,
    val exceededSteps: List<NotificationStep>?,
    val reportId: String
) : TypedUpstreamMessage<NotificationReportMessage>(TYPE, { Adapter(it) }) {

    /** `{"orig_msg_id", "status", "build_steps", "build_errors", "exceeded_steps", "report_id"}`. */
    class Adapter(moshi: Moshi) : JsonAdapter<NotificationReportMessage>() {
        private val stepsAdapter: JsonAdapter<Map<NotificationStep, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationStep::class.java, Integer::class.java))
        private val errorsAdapter: JsonAdapter<Map<NotificationErrorCode, Int>> = moshi.adapter(
            Types.newParameterizedType(Map::class.java, NotificationErrorCode::class.java, Integer::class.java))
        private val stepListAdapter: JsonAdapter<List<NotificationStep>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, NotificationStep::class.java))

        override fun fromJson(reader: JsonReader): NotificationReportMessage {
            var id: String? = null
            var status = 0
            var steps: Map<NotificationStep, Int>? = null
            var errors: Map<NotificationErrorCode, Int>? = null
            var exceeded: List<NotificationStep>? = null
            var reportId: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "orig_msg_id" -> id = reader.nextString()
                    "status" -> status = reader.nextInt()
                    "build_steps" -> steps = stepsAdapter.fromJson(reader)
                    "build_errors" -> errors = errorsAdapter.fromJson(reader)
                    "exceeded_steps" -> exceeded = stepListAdapter.fromJson(reader)
                    "report_id" -> reportId = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return NotificationReportMessage(id ?: throw JsonDataException("orig_msg_id missing"),
                status, steps, errors, exceeded, reportId ?: "")
        }

        override fun toJson(writer: JsonWriter, value: NotificationReportMessage?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("orig_msg_id").value(value.originalMessageId)
            writer.name("status").value(value.status.toLong())
            value.stepCounts?.let { writer.name("build_steps"); stepsAdapter.toJson(writer, it) }
            value.errorCounts?.let { writer.name("build_errors"); errorsAdapter.toJson(writer, it) }
            value.exceededSteps?.let { writer.name("exceeded_steps"); stepListAdapter.toJson(writer, it) }
            writer.name("report_id").value(value.reportId)
            writer.endObject()
        }
    }

    companion object {
        /** Upstream message type of notification status reports. */
        const val TYPE = 4
    }
}
