package co.brimevio.plus.dranorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.collection.di.CollectionComponentApi;
import app.core.api.AppComponent;
import co.brimevio.plus.internal.ComponentRegistry;
import dranorio.DranorioCollector;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityGsmBuilder;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellIdentityWcdmaBuilder;
import org.robolectric.shadows.CellInfoGsmBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellInfoNrBuilder;
import org.robolectric.shadows.CellInfoWcdmaBuilder;
import utils.CollectorsKt;

/** The data collectors: scheduled at start on the task runner, run by command, their data sent upstream. */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
    private Context context;
    private AppComponent core;

    @Before
    public void start() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
        core = ComponentRegistry.INSTANCE.get(AppComponent.class);
        TestApp.waitFor(() -> core.getLifecycle().isInitialized());
        shadowOf(Looper.getMainLooper()).idle();
        core.getLifecycle().registrationComplete();   // the server knows this device: upstream messages go out
    }

    private List<WorkInfo> work(String collector) throws Exception {
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("dranorio_collection_" + collector).get();
    }

    private boolean scheduled(String collector) throws Exception {
        List<WorkInfo> infos = work(collector);
        return !infos.isEmpty() && !infos.get(0).getState().isFinished();
    }

    @Test
    public void theCollectorsAreScheduledAtStart() throws Exception {
        TestApp.waitFor(() -> {
            try {
                return scheduled("device_info") && scheduled("cell_info") && scheduled("network_info") && scheduled("location");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(scheduled("app_list"));   // no app-list consent yet
        assertTrue(work("cell_info").get(0).getTags().contains("Dranorio"));
    }

    static List<CellInfo> cells() {
        CellInfoCdma cdma = new CellInfoCdma();
        cdma.setCellIdentity(new CellIdentityCdma(7, 8, 9, 0, 0, null, null));
        return List.of(
                CellInfoGsmBuilder.newBuilder().setRegistered(true).setCellIdentity(
                        CellIdentityGsmBuilder.newBuilder().setMcc("432").setMnc("11").setLac(100).setCid(200).build()).build(),
                cdma,
                CellInfoLteBuilder.newBuilder().setCellIdentity(
                        CellIdentityLteBuilder.newBuilder().setMcc("432").setMnc("35").setTac(300).setCi(400).setPci(5).build()).build(),
                CellInfoWcdmaBuilder.newBuilder().setCellIdentity(
                        CellIdentityWcdmaBuilder.newBuilder().setMcc("432").setMnc("20").setLac(500).setCid(600).setPsc(7).build()).build(),
                CellInfoNrBuilder.newBuilder().build());
    }

    @Test
    public void aCellInfoCommandSendsTheCellsUpstream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(core.getTelephonyManager()).setAllCellInfo(cells());
        TestApp.deliver("message_id", "c1", "t68", "{\"collectors\":[\"cell_info\"],\"mode\":\"immediate\"}");
        JSONArray cells = TestApp.waitForUpstream(62, 1).get(0).getJSONArray("cells");
        assertEquals(5, cells.length());
        assertEquals("gsm", cells.getJSONObject(0).getString("cell_type"));
        assertEquals(200, cells.getJSONObject(0).getInt("cid"));
    }

    @Test
    public void aLocationCommandSendsTheDevicesLocationUpstream() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        TestApp.deliver("message_id", "l1", "t68", "{\"collectors\":[\"location\"],\"mode\":\"immediate\"}");
        JSONObject location = TestApp.waitForUpstream(64, 1).get(0);
        assertEquals(35.7, location.getDouble("lat"), 0);
        assertEquals(51.4, location.getDouble("long"), 0);
    }

    @Test
    public void theAppListIsCollectedOnlyWithItsConsent() throws Exception {
        assertFalse(scheduled("app_list"));
        core.getConsentManager().consentAppList(true);
        TestApp.waitFor(() -> {
            try {
                return scheduled("app_list");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        TestApp.deliver("message_id", "a1", "t68", "{\"collectors\":[\"app_list\"]}");
        JSONArray apps = TestApp.waitForUpstream(60, 1).get(0).getJSONArray("apps");
        assertEquals(context.getPackageName(), apps.getJSONObject(0).getString("package"));

        core.getConsentManager().consentAppList(false);
        TestApp.waitFor(() -> {
            try {
                return !scheduled("app_list");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void eachCellKindHasItsEntry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(core.getTelephonyManager()).setAllCellInfo(cells());
        CollectionComponentApi collection = ComponentRegistry.INSTANCE.get(CollectionComponentApi.class);
        Map<String, Object> data = collection.createCollectorTask().getTelephonyInfo().collect(core.getMoshiProvider().getMoshi());
        JSONArray cells = new JSONArray((List<?>) data.get("cells"));
        JSONObject gsm = cells.getJSONObject(0), cdma = cells.getJSONObject(1), lte = cells.getJSONObject(2),
                wcdma = cells.getJSONObject(3), other = cells.getJSONObject(4);
        assertEquals("gsm", gsm.getString("cell_type"));
        assertTrue(gsm.getBoolean("registered"));
        assertEquals("432", gsm.getString("mcc"));
        assertEquals(100, gsm.getInt("lac"));
        assertEquals("cdma", cdma.getString("cell_type"));
        assertEquals(7, cdma.getInt("network_id"));
        assertEquals(9, cdma.getInt("base_station_id"));
        assertEquals("lte", lte.getString("cell_type"));
        assertEquals(300, lte.getInt("tac"));
        assertEquals(400, lte.getInt("ci"));
        assertEquals("wcdma", wcdma.getString("cell_type"));
        assertEquals(7, wcdma.getInt("psc"));
        assertEquals("unknown", other.getString("cell_type"));
        assertEquals("CellInfoNr", other.getString("technology"));
    }

    @Test
    public void collectorSettingsComeFromTheConfig() {
        core.getConfig().setString("dranorio_collector_cell_info",
                "{\"repeat_interval\":3600000,\"flex_interval\":600000,\"requires_network\":false}");
        co.brimevio.plus.dranorio.CollectorSettings cell = CollectorsKt.getCollectorSettings(core.getConfig(), DranorioCollector.CellInfo);
        assertEquals(3600000L, cell.getRepeatIntervalMillis());
        assertEquals(Long.valueOf(600000L), cell.getFlexIntervalMillis());
        assertTrue(cell.getEnabled());
        assertFalse(cell.getRequiresNetwork());
        // nothing stored: the collector's own defaults
        assertEquals(DranorioCollector.Location.getDefaultSettings(),
                CollectorsKt.getCollectorSettings(core.getConfig(), DranorioCollector.Location));
    }
}
