/*
 * Tests the support tab of a signed-in home screen: the contact details it shows and the message
 * it sends to the backend. TestApp.startSignedIn supplies the home screen. The sent message is
 * read back as the last entry of the backend's contact messages and compared field by field.
 */
package app.settings.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.TestApp;
import academy.capsule.leitner.app.android.views.activities.ContactActivity;
import academy.capsule.leitner.app.android.views.activities.MainActivity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void supportTabShowsTheContactsAndSendsAMessage() throws Exception {
        MainActivity main = TestApp.startSignedIn("09120000221", "Sara");
        ((TabLayout) main.findViewById(R.id.tab)).getTabAt(1).view.performClick();
        // Idling the main looper lets the tab's fragment create its views before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("021-00000000", ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("support@site.example", ((TextView) main.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("http://site.example/", ((TextView) main.findViewById(R.id.tvSite)).getText().toString());

        ((EditText) main.findViewById(R.id.edtTitle)).setText("Audio");
        ((EditText) main.findViewById(R.id.edtMessage)).setText("The British audio is missing.");
        main.findViewById(R.id.btnSendMessage).performClick();
        // Sending is asynchronous and confirmed by a toast, so the test waits for that toast
        // before it reads the backend.
        TestApp.waitFor(() -> main.getString(R.string.message_sent).equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> messages = TestApp.backend().contactMessages();
        // The last recorded message is the one just sent, and its phone number field must be the
        // signed-in number.
        JsonObject sent = messages.get(messages.size() - 1);
        assertEquals("09120000221", sent.get("phonenumber").getAsString());
        assertEquals("Audio", sent.get("title").getAsString());
        assertEquals("The British audio is missing.", sent.get("text").getAsString());

        // ContactActivity shows the same screen on its own
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The standalone screen must fill in the same contact details without any tab switch.
        assertEquals("021-00000000", ((TextView) contact.findViewById(R.id.tvPhone)).getText().toString());
    }
}
