package app.json.user

import app.model.entity.Entity
import com.fasterxml.jackson.core.JsonGenerator
import java.io.IOException

/** Writes an entity as JSON through a Jackson [JsonGenerator]. */
interface JsonSerializer {
    @Throws(IOException::class)
    fun writeUser(writer: JsonGenerator, entity: Entity)
}
