package co.brimevio.plus.dranorio.geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.core.api.AppComponent;
import app.messaging.upstream.RawDownstreamMessage;
import co.brimevio.plus.common.ReadOnlyDataMap;
import co.brimevio.plus.dranorio.messages.downstream.GeofenceMessage;
import co.brimevio.plus.internal.ComponentRegistry;
import com.google.android.gms.location.Geofence;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Geofences from their downstream messages: stored, handed to Play services, triggered and removed. */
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

    /** The intent Play services sends the geofence PendingIntent when the device enters [id]. */
    static Intent entered(String id) {
        Parcelable geofence = (Parcelable) new Geofence.Builder().setRequestId(id)
                .setCircularRegion(35.7, 51.4, 200).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        Parcel parcel = Parcel.obtain();
        geofence.writeToParcel(parcel, 0);
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(parcel.marshall());
        parcel.recycle();
        return new Intent().putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", list)
                .putExtra("com.google.android.location.intent.extra.triggering_location", new Location("gps"));
    }

    @Test
    public void aGeofenceIsAddedEnteredAndAnotherRemoved() throws Exception {
        List<RawDownstreamMessage> local = new CopyOnWriteArrayList<>();
        core.getUpstreamManager().getIncomingMessages().filter(m -> m.getType() == 99).subscribe(local::add);
        TestApp.deliver("message_id", "g1", "t66", "[{\"id\":\"home\",\"lat\":35.7,\"long\":51.4,\"radius\":200,"
                + "\"message\":{\"t99\":{\"text\":\"welcome home\"}}},{\"id\":\"shop\",\"lat\":35.8,\"long\":51.5,\"radius\":50}]");
        TestApp.waitFor(() -> stored().getSize() == 2);
        assertEquals(200f, stored().get("home").getRadius(), 0f);
        // Play services is not on this host: adding fails (its API is unavailable) and a retry is scheduled
        TestApp.waitFor(() -> !workInfos("dranorio_geofence_registration").isEmpty());

        GeofenceTransitionsJobIntentService service = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        service.onHandleWork(entered("home"));
        TestApp.waitFor(() -> local.size() == 1);
        assertEquals("welcome home", ((java.util.Map<?, ?>) local.get(0).getRawData()).get("text"));
        assertNull(stored().get("home"));   // a triggered geofence is one-time

        TestApp.deliver("message_id", "g2", "t67", "{\"id\":\"shop\"}");
        TestApp.waitFor(() -> stored().getSize() == 0);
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
