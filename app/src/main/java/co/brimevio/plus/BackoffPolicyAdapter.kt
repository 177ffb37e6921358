/*
 * Converts WorkManager backoff policies to lowercase JSON strings and back through Moshi's
 * annotated adapter methods.
 */
package co.brimevio.plus

import androidx.work.BackoffPolicy
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

/** Moshi adapter methods for WorkManager's [BackoffPolicy], written as "linear" or "exponential". */
class BackoffPolicyAdapter {
    @ToJson
    fun toJson(policy: BackoffPolicy): String = policy.name.lowercase()

    /**
     * Matching ignores case, so "Linear" gives LINEAR; any other string fails the parse.
     */
    @FromJson
    fun fromJson(json: String): BackoffPolicy = when (json.lowercase()) {
        "linear" -> BackoffPolicy.LINEAR
        "exponential" -> BackoffPolicy.EXPONENTIAL
        else -> throw JsonDataException("Invalid backoff policy '$json'")
    }
}
