package academy.capsule.leitner.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.views.activities.MainActivity;
import academy.capsule.leitner.app.android.views.activities.SplashActivity;
import academy.capsule.leitner.backend.BackendServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import app.leitner.data.AppDatabase;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: the stand-in backend the app is pointed at, and ways to drive the app. */
public final class TestApp {
    private static BackendServer backend;
    private static Application databaseApp;

    private TestApp() {}

    /**
     * The stand-in backend, started once, with the app's setting pointing at it. In a new test,
     * AppDatabase's static helper is dropped first: it still holds the last test's database.
     */
    public static synchronized BackendServer backend() throws IOException {
        if (RuntimeEnvironment.getApplication() != databaseApp) {
            databaseApp = RuntimeEnvironment.getApplication();
            if (AppDatabase.instance != null) {
                AppDatabase.instance.close();
                AppDatabase.instance = null;
            }
        }
        if (backend == null) {
            backend = new BackendServer(0).start();
        }
        System.setProperty("leitner.api_base_url", backend.getBaseUrl());
        return backend;
    }

    /**
     * WorkManager for this test's application, as work-runtime's startup provider sets it up on a device
     * (Robolectric installs no providers): work runs on its own threads, since the upstream sender waits
     * there for FCM's answer. The network is validated, as WorkManager's network constraint wants it.
     */
    public static void startWorkManager() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = new NetworkCapabilities(connectivity.getNetworkCapabilities(network));
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(network, capabilities);
        }
        Configuration config = new Configuration.Builder().setExecutor(Executors.newCachedThreadPool())
                .setTaskExecutor(Executors.newSingleThreadExecutor()).build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /** Hands an FCM data message (key, value, ...) to the app's messaging service, as Firebase's receiver does. */
    public static void deliver(String... data) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "m" + System.nanoTime());
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().handleIntent(intent);
    }

    /** The upstream messages FirebaseMessaging.send has handed to Play services (broadcasts Robolectric records). */
    public static List<Intent> sentUpstream() {
        List<Intent> sent = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.google.android.gcm.intent.SEND".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return sent;
    }

    /** The messages of type t<type> sent upstream so far. */
    public static List<JSONObject> upstream(int type) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Intent sent : sentUpstream()) {
            JSONObject parcel = new JSONObject(sent.getStringExtra("parcel"));
            JSONArray messages = parcel.optJSONArray("t" + type);
            for (int i = 0; messages != null && i < messages.length(); i++) {
                found.add(messages.getJSONObject(i));
            }
        }
        return found;
    }

    /** Waits until count messages of type t<type> have been sent upstream, and returns those sent. */
    public static List<JSONObject> waitForUpstream(int type, int count) throws Exception {
        waitFor(() -> {
            try {
                return upstream(type).size() >= count;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return upstream(type);
    }

    /** Runs the main looper until condition holds: replies arrive on OkHttp's threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Opens the activity that from started last, after checking it is of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Signs a new account up with the backend (login, the code it "sent", verify, name) and stores
     * what ValidateActivity stores after verify, as a signed-in user's app has it.
     */
    public static String signIn(String phone, String name) throws Exception {
        call("POST", "/user/login", null, new JSONObject().put("phonenumber", phone));
        JSONObject user = call("PUT", "/user/verify", null, new JSONObject().put("phonenumber", phone)
                .put("validation_code", backend().lastCodeSentTo(phone))).getJSONObject("user");
        String token = user.getString("api_token");
        call("POST", "/user", token, new JSONObject().put("name", name).put("_method", "PATCH"));
        G.preferences.edit().putBoolean("is_show_intro", true).putString("api_token", token).putString("phoneNumber", phone).putString("name", name)
                .putString("promoted_packages_details", user.getString("promoted_packages_details")).apply();
        return token;
    }

    /**
     * A signed-in start: signs the account in, runs SplashActivity and opens the MainActivity it starts,
     * in Android's order of a launch: the splash pauses, Main resumes, then the splash stops.
     */
    public static MainActivity startSignedIn(String phone, String name) throws Exception {
        backend();
        signIn(phone, name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        splash.pause();
        MainActivity main = next(splash.get(), MainActivity.class);
        splash.stop();
        return main;
    }

    /** One JSON request to the backend, as the app sends it (body null for a GET). */
    public static JSONObject call(String method, String path, String token, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().getBaseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("content-type", "application/json; charset=utf-8");
        if (token != null) {
            connection.setRequestProperty("authorization", "Bearer " + token);
        }
        if (body != null) {   // none for a GET
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }
}
