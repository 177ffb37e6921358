package app.messaging.upstream

/** A write to the upstream message store's preferences. */
sealed class StoreAction {
    /** Stores [value] (a persisted message's JSON) under [key] (its id). */
    class Save(val key: String, val value: String) : StoreAction()

    /** Deletes the entry under [key]. */
    class Remove(val key: String) : StoreAction()
}
