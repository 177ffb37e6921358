package app.model.entity

/** A user as reported along with an error: ids, contact and extra [data]. */
class User(
    @JvmField val id: String?,
    @JvmField val username: String?,
    @JvmField val email: String?,
    @JvmField val ipAddress: String?,
    @JvmField val data: Map<String, Any?>? = null
) : Entity
