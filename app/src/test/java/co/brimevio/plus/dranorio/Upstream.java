package co.brimevio.plus.dranorio;

import academy.capsule.leitner.app.android.TestApp;
import android.content.Intent;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The upstream messages of a type the SDK has handed to FirebaseMessaging.send. */
final class Upstream {
    private Upstream() {}

    /** Waits for a sent parcel (FCM's "parcel" entry) with messages of [type] and returns them (its "t<type>" list). */
    static JSONArray await(int type) throws Exception {
        AtomicReference<JSONArray> found = new AtomicReference<>();
        TestApp.waitFor(() -> {
            for (Intent sent : TestApp.sentUpstream()) {
                JSONArray messages;
                try {
                    messages = new JSONObject(sent.getStringExtra("parcel")).optJSONArray("t" + type);
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
                if (messages != null) {
                    found.set(messages);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }
}
