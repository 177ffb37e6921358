/*
 * Serializes a User entity as one JSON object through a Jackson JsonGenerator. It writes four
 * string fields, then adds a nested "data" object only when the user's map has entries. The method
 * opens and closes its own object, so the generator must be at a point where a value may start.
 */
package app.json.user;

import java.util.Map;

import app.model.entity.Entity;
import app.model.entity.User;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonGenerator;

public class UserJsonWriter implements JsonSerializer {

    @Override
    public void writeUser(JsonGenerator writer, Entity entity) throws IOException {

        // Throws ClassCastException if the entity passed in is not a User.
        User user = (User) entity;

        writer.writeStartObject();

        writer.writeStringField("id", user.id);
        writer.writeStringField("username", user.username);
        writer.writeStringField("email", user.email);
        writer.writeStringField("ip_address", user.ipAddress);

        // Extra user data, if any, goes into a nested "data" object
        Map<String, Object> userData = user.data;
        // A null or empty map produces no "data" key at all, not an empty {}.
        if (userData != null && !userData.isEmpty()) {
            writer.writeFieldName("data");
            writer.writeStartObject();
            // Keys appear in the map's own iteration order.
            for (Map.Entry<String, Object> entry : user.data.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null values take a separate writer call instead of being passed to writeObject.
                if (value == null) {
                    writer.writeFieldName(key);
                    writer.writeNull();
                } else {
                    writer.writeFieldName(key);
                    writer.writeObject(value);
                }
            }
            writer.writeEndObject();
        }

        writer.writeEndObject();
    }
}
