/*
 * Captures a one-time task's scheduling options and input so the task can be enqueued again, and
 * stores that capture as JSON. from() builds it from task options and WorkManager Data, encoding
 * each input value as a typed string; constraints and inputData turn the stored fields back into
 * WorkManager forms; Adapter writes and reads the flat JSON object the enqueuer keeps. encode and
 * decode must stay in step: a value type that encode drops never comes back, and a prefix that
 * decode does not know yields no entry.
 */
package co.brimevio.plus.internal.task

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.task.worker.AppendTaskBase
import app.task.worker.BrimevioTaskBase
import co.brimevio.plus.common.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.concurrent.TimeUnit

/**
 * What is needed to schedule a one-time task again: its options and input. The task enqueuer
 * keeps one for each pending task that belongs to a group (its tag), so that the group can be
 * restarted, e.g. after a reboot.
 */
class StoredTaskInfo(
    val taskId: String,
    val taskClassName: String,
    val workType: NetworkType,
    val backoffPolicy: Duration?,
    val maxAttempts: Int,
    val tag: String?,
    val workPolicy: ExistingWorkPolicy,
    val requiresCharging: Boolean,
    val requiresBatteryNotLow: Boolean,
    val requiresStorageNotLow: Boolean,
    /** Input values as "<type>:<text>", type being one of s, i, l, b, d, f. */
    val input: Map<String, String>
) {
    /**
     * Rebuilt from the network type and the three stored flags on every read, so each call returns
     * a newly built Constraints.
     */
    val constraints: Constraints
        get() = Constraints.Builder()
            .setRequiredNetworkType(workType)
            .setRequiresCharging(requiresCharging)
            .setRequiresBatteryNotLow(requiresBatteryNotLow)
            .setRequiresStorageNotLow(requiresStorageNotLow)
            .build()

    /** The stored input as WorkManager data. */
    val inputData: Map<String, Any?>
        get() = input.mapNotNull { (key, encoded) -> decode(encoded)?.let { key to it } }.toMap()

    companion object {
        // When the options carry Constraints, their network type wins over options.workType;
        // without them the three flags are false. Only AppendTaskBase options carry a work policy,
        // all others get KEEP.
        fun from(options: BrimevioTaskBase, data: Data): StoredTaskInfo {
            val constraints = options.constraints
            return StoredTaskInfo(
                taskId = options.taskId,
                taskClassName = options.taskClass.java.name,
                workType = constraints?.requiredNetworkType ?: options.workType,
                backoffPolicy = options.backoffPolicy,
                maxAttempts = options.maxAttempts,
                tag = options.tag,
                workPolicy = (options as? AppendTaskBase)?.workPolicy ?: ExistingWorkPolicy.KEEP,
                requiresCharging = constraints?.requiresCharging() ?: false,
                requiresBatteryNotLow = constraints?.requiresBatteryNotLow() ?: false,
                requiresStorageNotLow = constraints?.requiresStorageNotLow() ?: false,
                input = data.keyValueMap.mapNotNull { (key, value) -> encode(value)?.let { key to it } }.toMap()
            )
        }

        // Prefixes a one-letter type and a colon so decode can restore the exact type, e.g. Int 42
        // gives "i:42" and Long 42 gives "l:42".
        private fun encode(value: Any?): String? = when (value) {
            is String -> "s:$value"
            is Int -> "i:$value"
            is Long -> "l:$value"
            is Boolean -> "b:$value"
            is Double -> "d:$value"
            is Float -> "f:$value"
            else -> null
        }

        private fun decode(encoded: String): Any? {
            // Skips the two-character prefix that encode writes, e.g. "l:42" gives text "42" and
            // type "l".
            val text = encoded.substring(2)
            // An unknown prefix or an unparseable number gives null, which inputData drops; for
            // "b", toBoolean reads only "true" (ignoring case) as true and any other text as
            // false.
            return when (encoded.substringBefore(':')) {
                "s" -> text
                "i" -> text.toIntOrNull()
                "l" -> text.toLongOrNull()
                "b" -> text.toBoolean()
                "d" -> text.toDoubleOrNull()
                "f" -> text.toFloatOrNull()
                else -> null
            }
        }
    }

    /** JSON form of the info, used by the enqueuer's stored map. */
    class Adapter : JsonAdapter<StoredTaskInfo>() {
        /**
         * Reads the whole object as a generic map first, so key order does not matter and unknown
         * keys are ignored; a value that is not an object gives null. A missing id, class, network
         * or policy makes the cast or valueOf throw, while a missing max_attempts becomes -1, a
         * missing flag false and a missing input an empty map.
         */
        override fun fromJson(reader: JsonReader): StoredTaskInfo? {
            @Suppress("UNCHECKED_CAST")
            val json = reader.readJsonValue() as? Map<String, Any?> ?: return null
            fun bool(key: String) = json[key] as? Boolean ?: false
            return StoredTaskInfo(
                taskId = json["id"] as String,
                taskClassName = json["class"] as String,
                workType = NetworkType.valueOf(json["network"] as String),
                backoffPolicy = (json["backoff"] as? Number)?.let { Duration(it.toLong(), TimeUnit.MILLISECONDS) },
                maxAttempts = (json["max_attempts"] as? Number)?.toInt() ?: -1,
                tag = json["tag"] as? String,
                workPolicy = ExistingWorkPolicy.valueOf(json["policy"] as String),
                requiresCharging = bool("charging"),
                requiresBatteryNotLow = bool("battery_not_low"),
                requiresStorageNotLow = bool("storage_not_low"),
                input = (json["input"] as? Map<*, *>)?.entries
                    ?.associate { it.key.toString() to it.value.toString() } ?: emptyMap()
            )
        }

        override fun toJson(writer: JsonWriter, value: StoredTaskInfo?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            // Writes one flat object; backoff goes out in milliseconds to match fromJson, and
            // input keeps its typed strings, so decoding happens only in inputData.
            writer.jsonValue(
                mapOf(
                    "id" to value.taskId,
                    "class" to value.taskClassName,
                    "network" to value.workType.name,
                    "backoff" to value.backoffPolicy?.inMillis(),
                    "max_attempts" to value.maxAttempts,
                    "tag" to value.tag,
                    "policy" to value.workPolicy.name,
                    "charging" to value.requiresCharging,
                    "battery_not_low" to value.requiresBatteryNotLow,
                    "storage_not_low" to value.requiresStorageNotLow,
                    "input" to value.input
                )
            )
        }
    }
}
