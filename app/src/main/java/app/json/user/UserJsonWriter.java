package app.json.user;

import java.util.Map;

import app.model.entity.Entity;
import app.model.entity.User;
import s.f.a.a.d;
import s.f.a.a.e;

public class UserJsonWriter implements JsonSerializer {

    @Override
    public void writeUser(e writer, Entity entity) throws d {

        // Only User entities are accepted; any other Entity fails here with a ClassCastException.
        User user = (User) entity;

        writer.g0();

        writer.i0("id", user.id);
        writer.i0("username", user.username);
        writer.i0("email", user.email);
        writer.i0("ip_address", user.ipAddress);

        // Extra user data, if any, goes into a nested "data" object
        Map<String, Object> userData = user.data;
        // A null or empty map writes no "data" key at all, not an empty object.
        if (userData != null && !userData.isEmpty()) {
            writer.s("data");
            writer.g0();
            for (Map.Entry<String, Object> entry : user.data.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null values take a separate writer call instead of being passed to e0.
                if (value == null) {
                    writer.s(key);
                    writer.v();
                } else {
                    writer.s(key);
                    writer.e0(value);
                }
            }
            writer.r();
        }

        writer.r();
    }
}
