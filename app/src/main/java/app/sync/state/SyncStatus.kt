/*
 * Five sync states, serialized by Moshi under names identical to the constant names.
 */
package app.sync.state

import com.squareup.moshi.Json

/**
 * Sync status values.
 */
enum class SyncStatus {
  @Json(name = "UNAVAILABLE")
  UNAVAILABLE,

  @Json(name = "NO_TOKEN")
  NO_TOKEN,

  @Json(name = "GENERATED")
  GENERATED,

  @Json(name = "SYNCING")
  SYNCING,

  @Json(name = "SYNCED")
  SYNCED
}
