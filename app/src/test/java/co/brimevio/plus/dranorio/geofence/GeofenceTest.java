package co.brimevio.plus.dranorio.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.android.R;
import academy.capsule.leitner.app.android.TestApp;
import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.core.api.AppComponent;
import co.brimevio.plus.common.ReadOnlyDataMap;
import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage;
import co.brimevio.plus.internal.ComponentRegistry;
import com.google.android.gms.location.LocationServices;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Geofences from their downstream messages: stored, registered with Play services' stand-in, triggered and removed. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {
    private AppComponent core;

    @Before
    public void start() throws Exception {
        TestApp.startWorkManager();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        core = ComponentRegistry.INSTANCE.get(AppComponent.class);
        TestApp.waitFor(() -> core.getLifecycle().isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ReadOnlyDataMap<GeofenceMessage> stored() {
        return core.getConfigSource().createStoredMap("dranorio_geofences", GeofenceMessage.class, null);
    }

    /** The device moves to (lat, long): the intents Play services' stand-in fires at the app's geofence receiver. */
    private static List<Intent> moveTo(double lat, double lng) {
        int before = fired().size();
        LocationServices.moveDeviceTo(RuntimeEnvironment.getApplication(), lat, lng);
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> all = fired();
        return new ArrayList<>(all.subList(before, all.size()));
    }

    private static List<Intent> fired() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(GeofenceBroadcastReceiver.class.getName()))
                .collect(Collectors.toList());
    }

    @Test
    public void aGeofenceIsRegisteredAndEnteringItShowsItsMessageOnce() throws Exception {
        TestApp.deliver("message_id", "g1", "t66", "{\"id\":\"home\",\"lat\":35.7,\"long\":51.4,\"radius\":200,"
                + "\"message\":{\"t1\":{\"message_id\":\"n1\",\"title\":\"Welcome home\"}}}");
        TestApp.waitFor(() -> stored().get("home") != null);
        assertEquals(200f, stored().get("home").getRadius(), 0f);
        List<Intent> entered = new ArrayList<>();
        TestApp.waitFor(() -> entered.addAll(moveTo(35.7005, 51.4005)));   // once registered, entering it fires
        assertTrue(workInfos("dranorio_geofence_registration").isEmpty());   // no retry

        // what JobScheduler does with the job the receiver enqueued: the service handles the transition
        Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get().onHandleWork(entered.get(0));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        TestApp.waitFor(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Welcome home", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.ic_leitner, shown.getSmallIcon().getResId());   // no icon in the message: the app's
        assertNull(stored().get("home"));   // a triggered geofence is one-time
        assertTrue(moveTo(35.7, 51.4).isEmpty());
    }

    @Test
    public void aRemovedGeofenceNoLongerTriggers() throws Exception {
        TestApp.deliver("message_id", "g1", "t66", "{\"id\":\"shop\",\"lat\":35.8,\"long\":51.5,\"radius\":50}");
        TestApp.waitFor(() -> !moveTo(35.8, 51.5).isEmpty());
        TestApp.deliver("message_id", "g2", "t67", "{\"id\":\"shop\"}");
        TestApp.waitFor(() -> stored().getSize() == 0 && moveTo(35.8, 51.5).isEmpty());
    }

    @Test
    public void aGeofenceUpdateReplacesTheOldOne() throws Exception {
        TestApp.deliver("message_id", "g1", "t66", "{\"id\":\"home\",\"lat\":35.7,\"long\":51.4,\"radius\":200}");
        TestApp.waitFor(() -> stored().get("home") != null);
        TestApp.deliver("message_id", "g2", "t66", "{\"id\":\"home\",\"lat\":35.9,\"long\":51.6,\"radius\":500,\"trigger\":4,\"dwell_time\":60000}");
        TestApp.waitFor(() -> stored().get("home").getRadius() == 500f);
        assertEquals(1, stored().getSize());
        assertEquals(35.9, stored().get("home").getLat(), 0);
        assertEquals(Long.valueOf(60000), stored().get("home").getDwellTime());
    }

    private static List<WorkInfo> workInfos(String name) {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(name).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
