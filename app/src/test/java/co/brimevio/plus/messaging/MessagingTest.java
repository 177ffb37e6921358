/*
 * Exercises the messaging layer under Robolectric by handing intents to the app's
 * FirebaseMessagingService subclass and reading back what went upstream through
 * TestApp.sentUpstream. Downstream parcels reach the handlers subscribed by type on the
 * UpstreamManager. Upstream messages are persisted in MessageStore's shared preferences and
 * bundled into parcels. They are removed once a send_event acknowledges their parcel's
 * google.message_id, while send_error answers lead to a resend or a split. Registration starts
 * from a NEW_TOKEN intent, and topic changes are checked in FirebaseMessaging's own operation
 * queue, read by reflection.
 */
package co.brimevio.plus.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.MyFirebaseMessagingService;
import academy.capsule.leitner.app.android.TestApp;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import app.core.api.AppComponent;
import app.messaging.local.MessageStore;
import app.messaging.local.QueuedMessage;
import app.messaging.local.SendPriority;
import app.messaging.local.UpstreamManager;
import app.messaging.upstream.RawDownstreamMessage;
import co.brimevio.plus.internal.ComponentRegistry;
import co.brimevio.plus.messages.upstream.CheckHiddenAppUpstreamMessage;
import co.brimevio.plus.messages.upstream.RegistrationMessage;
import app.core.MessageSender;
import app.core.TagManager;
import app.messaging.local.MessageParcel;
import app.messaging.upstream.RestorePendingMessages;
import java.util.Map;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's messaging over FCM as the app starts it: downstream parcels in, the upstream queue out. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    private Context context;

    @Before
    public void startWorkManager() throws Exception {
        // Registration is not marked complete here. Tests that need it call register, and some
        // check what happens before it.
        context = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
        TestApp.waitFor(() -> core().getLifecycle().isInitialized());
    }

    private static AppComponent core() {
        return ComponentRegistry.INSTANCE.get(AppComponent.class);
    }

    private static MyFirebaseMessagingService service() {
        // Each intent goes to a freshly built and created service instance.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** FCM's answer to an upstream message, as Play services hands it to the service. */
    private static void sendEvent(String messageId, String error) {
        // Mimics what Play services delivers for an upstream parcel: message_type send_event on
        // success, or send_error with an error extra on failure. Both are keyed by the parcel's
        // google.message_id.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", messageId)
                .putExtra("message_type", error == null ? "send_event" : "send_error");
        if (error != null) {
            intent.putExtra("error", error);
        }
        service().handleIntent(intent);
    }

    /** Waits on the main looper and the clock (debounces and task backoffs) until condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds. Each round advances the main looper's clock by 500 ms, then sleeps
        // 100 ms of real time for background threads. The wait therefore covers 150 s of looper
        // time and about 30 s of real time before failing.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** The parcels sent upstream so far, each with its message id. */
    private static List<JSONObject> parcels() throws Exception {
        List<JSONObject> parcels = new ArrayList<>();
        for (Intent sent : TestApp.sentUpstream()) {
            // The message id travels as an intent extra, not inside the parcel JSON. It is copied
            // into the object under @id, which is the key the tests use to acknowledge a parcel.
            parcels.add(new JSONObject(sent.getStringExtra("parcel")).put("@id", sent.getStringExtra("google.message_id")));
        }
        return parcels;
    }

    private static List<JSONObject> parcelsWith(String type) throws Exception {
        List<JSONObject> with = new ArrayList<>();
        for (JSONObject parcel : parcels()) {
            // A parcel holds one key per message type it carries, such as t12, so has(type) picks
            // the parcels with any message of that type.
            if (parcel.has(type)) {
                with.add(parcel);
            }
        }
        return with;
    }

    /** A new token registers the device: t10 goes out with it and FCM acknowledges it. */
    private static JSONObject register(String token) throws Exception {
        // Registration counts as done only after FCM acknowledges the t10 parcel, so the helper
        // answers that parcel with a send_event before waiting for isRegistered.
        service().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        await(() -> count("t10") > 0);
        // Takes the first t10 parcel, so it assumes none was sent earlier in the test.
        JSONObject parcel = parcelsWith("t10").get(0);
        sendEvent(parcel.getString("@id"), null);
        await(() -> core().getLifecycle().isRegistered());
        return parcel;
    }

    private static int count(String type) {
        // Wraps the checked exception so that count can be called inside a BooleanSupplier lambda.
        try {
            return parcelsWith(type).size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The topic operations FirebaseMessaging has queued for Play services. Read from its own store: that
     * store is kept in a static, so in a later test it still writes to the first test's files.
     */
    private static String topicOperations() {
        try {
            // Walks FirebaseMessaging's private fields in turn: the topics subscriber task, the
            // store of that task's result, and the store's shared preferences. Their
            // topic_operation_queue string holds entries such as S!news and U!old.
            Field taskField = FirebaseMessaging.class.getDeclaredField("topicsSubscriberTask");
            taskField.setAccessible(true);
            Task<?> task = (Task<?>) taskField.get(FirebaseMessaging.getInstance());
            // Until the subscriber task completes there is nothing to read, so an empty string
            // keeps await polling.
            if (!task.isComplete()) {
                return "";
            }
            Object subscriber = task.getResult();
            Field storeField = subscriber.getClass().getDeclaredField("store");
            storeField.setAccessible(true);
            Object store = storeField.get(subscriber);
            Field prefsField = store.getClass().getDeclaredField("sharedPreferences");
            prefsField.setAccessible(true);
            return ((SharedPreferences) prefsField.get(store)).getString("topic_operation_queue", "");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private SharedPreferences queue() {
        // The upstream queue's persisted form. Tests check for a message id as a key here to see
        // whether the message is still queued.
        return context.getSharedPreferences(MessageStore.PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Test
    public void aParcelReachesTheHandlerOfEachOfItsTypesAndABadOneIsDropped() throws Exception {
        UpstreamManager postOffice = core().getUpstreamManager();
        List<RawDownstreamMessage> received = new CopyOnWriteArrayList<>();
        // Returning Unit.INSTANCE satisfies the handler's Kotlin function type.
        postOffice.subscribeToType(90, m -> { received.add(m); return Unit.INSTANCE; });
        postOffice.subscribeToType(91, m -> { received.add(m); return Unit.INSTANCE; });

        // One parcel carries t90 with an object and t91 with an array of two. That gives three
        // handler calls: one of type 90 and two of type 91, with 90 at index 0 and 91 at index 2.
        TestApp.deliver("message_id", "p1", "t90", "{\"a\":\"1\"}", "t91", "[{\"b\":\"2\"},{\"b\":\"3\"}]");
        await(() -> received.size() == 3);
        assertEquals(90, received.get(0).getType());
        assertEquals(91, received.get(2).getType());

        // Malformed JSON under t90 reaches no handler. The good parcel after it still arrives, and
        // the total of 4 rather than 5 shows the bad one produced nothing.
        TestApp.deliver("t90", "{not json");
        TestApp.deliver("t90", "{\"a\":\"4\"}");
        await(() -> received.size() == 4);
        // The toString of getRawData shows the parsed field a with the value 4.
        assertEquals("{a=4}", received.get(3).getRawData().toString());
    }

    @Test
    public void aQueuedMessageIsPersistedSentAckedAndRemovedAndAfterErrorsRetriedThenSplit() throws Exception {
        register("tok-queue");
        UpstreamManager postOffice = core().getUpstreamManager();
        CheckHiddenAppUpstreamMessage message = new CheckHiddenAppUpstreamMessage(true);
        postOffice.sendMessage(message, SendPriority.SOON);
        // Both must hold at once: the message is persisted under its id, and its single t12 parcel
        // has gone out.
        await(() -> queue().contains(message.getMessageId()) && count("t12") == 1);
        JSONObject parcel = parcelsWith("t12").get(0);
        // Each message is one element of its type's array, here the single t12 entry with hidden
        // set to true.
        assertTrue(parcel.getJSONArray("t12").getJSONObject(0).getBoolean("hidden"));
        sendEvent(parcel.getString("@id"), null);
        // Acknowledging the parcel removes the message both from the preferences and from the
        // store's getAll.
        await(() -> !queue().contains(message.getMessageId()) && postOffice.getMessageStore().getAll().isEmpty());

        // FCM can't send now: the parcel is sent again after a backoff
        CheckHiddenAppUpstreamMessage second = new CheckHiddenAppUpstreamMessage(false);
        CheckHiddenAppUpstreamMessage third = new CheckHiddenAppUpstreamMessage(false);
        postOffice.sendMessage(second, SendPriority.SOON);
        postOffice.sendMessage(third, SendPriority.SOON);
        // Two messages sent together go out in one parcel, which is the second t12 parcel overall.
        await(() -> count("t12") == 2);
        JSONObject both = parcelsWith("t12").get(1);
        assertEquals(2, both.getJSONArray("t12").length());
        // After a service_not_available error, the same two messages are sent again in a third
        // parcel.
        sendEvent(both.getString("@id"), "service_not_available");
        await(() -> count("t12") == 3);
        JSONObject again = parcelsWith("t12").get(2);
        assertEquals(2, again.getJSONArray("t12").length());
        // too big for FCM: it is split in two parcels of one message
        sendEvent(again.getString("@id"), "messagetoobig");
        // The rejected parcel of two is split into two parcels of one each, which brings the t12
        // parcel count from 3 to 5.
        await(() -> count("t12") == 5);
        assertEquals(1, parcelsWith("t12").get(3).getJSONArray("t12").length());
        assertEquals(1, parcelsWith("t12").get(4).getJSONArray("t12").length());
    }

    @Test
    public void aNewTokenRegistersTheDeviceAndSubscribesTheBroadcastTopic() throws Exception {
        JSONObject parcel = register("tok-1");
        // The t10 parcel carries the token at its top level, beside the registration object.
        assertEquals("tok-1", parcel.getString("token"));
        JSONObject registration = parcel.getJSONObject("t10");
        assertEquals("init", registration.getString("cause"));
        assertFalse(registration.getString("model").isEmpty());
        assertEquals("mobile", registration.getJSONObject("network").getString("type"));   // extras from the device
        // Once acknowledged, the token state reads SYNCED.
        assertEquals("SYNCED", core().getSyncStateStore().getTokenState().name());
        // The broadcast topic's subscription shows up as an S! entry, for a topic named after the
        // package with an _broadcast suffix.
        await(() -> topicOperations().contains("S!academy.capsule.leitner.android_broadcast"));
    }

    @Test
    public void aNewTokenRegistersOnlyWhileConsentIsGiven() throws Exception {
        // With user-data consent withdrawn, the new token is still stored (state GENERATED), but
        // no t10 goes out.
        core().getConsentManager().consentUserData(false);
        service().handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "tok-consent"));
        await(() -> core().getSyncStateStore().getTokenState().name().equals("GENERATED"));
        // A fixed 5 s of looper time and 3 s of real time is used instead of await, because the
        // check is that something does not happen.
        for (int i = 0; i < 10; i++) {   // time for a registration task to run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(300);
        }
        assertEquals(0, count("t10"));
        // Giving consent then starts registration for the token already stored.
        core().getConsentManager().consentUserData(true);
        await(() -> count("t10") == 1);
        assertEquals("tok-consent", parcelsWith("t10").get(0).getString("token"));
    }

    @Test
    public void aTopicUpdateSubscribesAndUnsubscribes() throws Exception {
        // A t22 parcel lists topics to subscribe to and topics to unsubscribe from. S! and U! mark
        // the two kinds of queued operation.
        TestApp.deliver("t22", "{\"subscribe_to\":[\"news\"],\"unsubscribe_from\":[\"old\"]}");
        // FirebaseMessaging queues the operations until Google Play services takes them
        await(() -> topicOperations().contains("S!news") && topicOperations().contains("U!old"));
    }

    @Test
    public void anAddedAndARemovedTagAreStoredAndSent() throws Exception {
        register("tok-tags");
        // blockingAwait lets the tag write finish before the upload is awaited.
        core().getTagManager().addTags(Map.of("level", "3")).blockingAwait();
        await(() -> count("t11") == 1);
        assertEquals("3", parcelsWith("t11").get(0).getJSONArray("t11").getJSONObject(0).getJSONObject("tags").getString("level"));
        // A new TagManager over the same app storage reads the tag back, which shows it was stored
        // and not only sent.
        assertEquals("3", new TagManager(new MessageSender(core().getUpstreamManager()), core().getAppStorage()).getTags().get("level"));

        core().getTagManager().removeTags(List.of("level")).blockingAwait();
        await(() -> count("t11") == 2);
        // A removal goes up as the tag with an empty value, while locally the key is gone
        // altogether.
        assertEquals("", parcelsWith("t11").get(1).getJSONArray("t11").getJSONObject(0).getJSONObject("tags").getString("level"));
        assertFalse(new TagManager(new MessageSender(core().getUpstreamManager()), core().getAppStorage()).getTags().containsKey("level"));
    }

    @Test
    public void aConfigUpdateSetsThenRemovesStoredValues() throws Exception {
        core().getConfig().setString("old", "x");
        // Both updates and removes name old. The test expects the removal to win, with old absent
        // afterwards.
        TestApp.deliver("t21", "{\"updates\":{\"greeting\":\"salaam\",\"old\":\"y\"},\"removes\":[\"old\"]}");
        await(() -> "salaam".equals(core().getConfig().getString("greeting", "")));
        assertFalse(core().getConfig().contains("old"));
    }

    @Test
    public void theHiddenAppCheckReplies() throws Exception {
        register("tok-hidden");
        // An empty t25 parcel asks for the hidden-app check, which is answered with a t12 message.
        TestApp.deliver("t25", "{}");
        await(() -> count("t12") == 1);
        // the app has its launcher activity
        assertFalse(parcelsWith("t12").get(0).getJSONArray("t12").getJSONObject(0).getBoolean("hidden"));
    }

    @Test
    public void aParcelHoldsOnlyTheNewestRegistration() throws Exception {
        // The sleep keeps the two registrations from being created in the same millisecond, so
        // which one is newer is unambiguous.
        RegistrationMessage older = new RegistrationMessage("init", "1", "15", "b", "m", "en", "UTC", null);
        Thread.sleep(5);
        RegistrationMessage newer = new RegistrationMessage("token", "1", "15", "b", "m", "en", "UTC", null);
        // Serializing a parcel that holds both keeps a single t10, the newer one with cause token,
        // and lists t10 only once in types.
        String json = new MessageParcel.MessageParcelAdapter(core().getMoshiProvider().getMoshi())
                .toJson(new MessageParcel("p#2", List.of(older, newer)));
        JSONObject parcel = new JSONObject(json);
        assertEquals("token", parcel.getJSONObject("t10").getString("cause"));
        assertEquals("[\"t10\"]", parcel.getJSONArray("types").toString());
    }

    @Test
    public void messagesOverTheSizeLimitGoInSeveralParcels() throws Exception {
        register("tok-size");
        // Lowers the parcel size limit through config before any message is queued, so the three
        // messages below are bundled under it.
        core().getConfig().setInt("upstream_max_parcel_size", 150);
        UpstreamManager postOffice = core().getUpstreamManager();
        for (int i = 0; i < 3; i++) {
            postOffice.sendMessage(new CheckHiddenAppUpstreamMessage(true), SendPriority.SOON);
        }
        // 150 bytes take two of these messages: three go in two parcels
        await(() -> messagesIn("t12") == 3);
        // Three messages in exactly two parcels means two share one parcel and the third goes
        // alone.
        assertEquals(2, count("t12"));
    }

    /**
     * Counts messages rather than parcels, by summing the length of each parcel's array for the
     * type.
     */
    private static int messagesIn(String type) {
        int messages = 0;
        try {
            for (JSONObject parcel : parcelsWith(type)) {
                messages += parcel.getJSONArray(type).length();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return messages;
    }

    @Test
    public void queuedMessagesAreRestoredAfterARestartAndExpiredOnesDropped() throws Exception {
        // before registration the message waits in the queue, persisted
        UpstreamManager postOffice = core().getUpstreamManager();
        // Sent before any register call, so it stays in the queue.
        CheckHiddenAppUpstreamMessage kept = new CheckHiddenAppUpstreamMessage(true);
        postOffice.sendMessage(kept, SendPriority.SOON);
        await(() -> queue().contains(kept.getMessageId()));

        // A second MessageStore on the same context reads the persisted queue, as after a restart.
        // RestorePendingMessages loads it, and the kept message comes back with type 12.
        MessageStore restored = new MessageStore(context, core().getMoshiProvider());
        new RestorePendingMessages(restored).call();
        QueuedMessage again = restored.getAll().stream().filter(m -> m.getMessageId().equals(kept.getMessageId())).findFirst().get();
        assertEquals(12, again.getMessage().getMessageType());

        // once it is older than the queue's limit it is dropped, not sent
        Thread.sleep(2000);
        // The message is now about 2,000 ms old against a 1,500 ms limit. Once registration lets
        // the queue send, it is dropped instead, and no t12 goes out.
        core().getConfig().setLong("upstream_message_max_age", 1500L);
        register("tok-expiry");
        await(() -> !queue().contains(kept.getMessageId()));
        assertEquals(0, count("t12"));
    }
}
