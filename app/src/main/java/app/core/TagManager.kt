package app.core

import app.AppStorage
import io.reactivex.Completable
import org.json.JSONObject

/**
 * The device's tags (key-value labels the server can target). Adding or removing tags sends a
 * tag subscription message upstream; the tags are kept in [AppStorage] once it has been queued.
 */
class TagManager(private val messageSender: MessageSender, private val storage: AppStorage) {

    /** The tags added so far, by key. */
    val tags: MutableMap<String, Any> = loadTags()

    /** Sends [newTags] upstream and then merges them into [tags]. */
    fun addTags(newTags: Map<String, String>): Completable =
        Completable.fromCallable(TagSubscribeCallable(messageSender, newTags))
            .doOnSubscribe(TagSubscribeLogger(newTags))
            .doOnComplete(TagMergeAction(this, newTags))
            .doOnComplete { saveTags() }
            .doOnComplete(TagSubscribeAction(newTags))
            .doOnError(TagSubscribeErrorLogger(newTags))

    /**
     * Sends [keys] upstream without a value (the tag message's form of a removed tag) and then
     * drops them from [tags].
     */
    fun removeTags(keys: Collection<String>): Completable =
        Completable.fromCallable(TagSubscribeCallable(messageSender, keys.associateWith { "" }))
            .doOnComplete {
                keys.forEach { tags.remove(it); TagRemovedAction(it).invoke() }
                saveTags()
            }

    @Synchronized
    private fun saveTags() {
        storage.putString(KEY_TAGS, JSONObject(tags.toMap()).toString())
    }

    private fun loadTags(): MutableMap<String, Any> {
        val result = java.util.concurrent.ConcurrentHashMap<String, Any>()
        val json = storage.getString(KEY_TAGS) ?: return result
        try {
            val obj = JSONObject(json)
            obj.keys().forEach { key -> result[key] = obj.get(key) }
        } catch (e: Exception) {
            storage.remove(KEY_TAGS)
        }
        return result
    }

    private companion object {
        const val KEY_TAGS = "tags"
    }
}
