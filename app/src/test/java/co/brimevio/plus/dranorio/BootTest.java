package co.brimevio.plus.dranorio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.core.api.AppComponent;
import co.brimevio.plus.dranorio.tasks.GeofenceRegistrationTask;
import co.brimevio.plus.internal.ComponentRegistry;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reboot: the boot receiver reports it upstream and the module's task groups start again. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {
    private static UUID pendingId(Context context) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork("dranorio_geofence_registration").get();
        return infos.isEmpty() ? null : infos.get(0).getId();
    }

    @Test
    public void aBootIsReportedAndTheTaskGroupsRestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
        AppComponent core = ComponentRegistry.INSTANCE.get(AppComponent.class);
        TestApp.waitFor(() -> core.getLifecycle().isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
        core.getLifecycle().registrationComplete();
        // a geofence task waiting in its group, and the device booted a day after the app last started
        core.getTaskEnqueuer().scheduleTask(new GeofenceRegistrationTask.Options(), null,
                new co.brimevio.plus.common.Duration(1, TimeUnit.HOURS));
        UUID before = pendingId(context);
        context.getSharedPreferences("brimevio_dranorio_state", Context.MODE_PRIVATE).edit()
                .putLong("boot_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)).commit();

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(TestApp.waitForUpstream(65, 1).get(0).getLong("boot_time") > System.currentTimeMillis() - TimeUnit.HOURS.toMillis(1));
        TestApp.waitFor(() -> {   // scheduled again, now
            try {
                return WorkManager.getInstance(context).getWorkInfosForUniqueWork("dranorio_geofence_registration").get()
                        .stream().anyMatch(info -> !info.getId().equals(before));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
