package co.brimevio.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import academy.capsule.leitner.app.android.TestApp;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.core.api.AppComponent;
import app.core.api.CoreComponent;
import app.task.worker.BrimevioTaskBase;
import app.task.worker.TaskExecutor;
import co.brimevio.plus.common.BrimevioExceptionHandler;
import co.brimevio.plus.internal.ComponentRegistry;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The embedded SDK as the app starts it: its core, config and consent, exception guard and task runner. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    private Context context;

    @Before
    public void startWorkManager() {
        context = RuntimeEnvironment.getApplication();
        TestApp.startWorkManager();
    }

    private static AppComponent core() {
        return ComponentRegistry.INSTANCE.get(AppComponent.class);
    }

    @Test
    public void theAppsStartInitialisesTheSdk() throws Exception {
        AppComponent core = core();
        assertSame(context, core.getContext());
        TestApp.waitFor(() -> core.getLifecycle().isInitialized());   // every module's postInitialize ran
        shadowOf(Looper.getMainLooper()).idle();   // the WorkManager check, posted after Application.onCreate
        assertTrue(core.getLifecycle().getWorkManagerInitialized().getValue());
    }

    @Test
    public void configAndConsentSurviveARestart() throws Exception {
        AppComponent core = core();
        core.getConfig().setString("greeting", "salaam");
        core.getConsentManager().consentUserData(false);
        core.getConsentManager().consentAppList(true);
        Thread.sleep(1000);   // changes are written in one batch once they stop coming

        AppComponent again = new CoreComponent(context);
        assertEquals("salaam", again.getConfig().getString("greeting", ""));
        assertFalse(again.getConsentManager().getConsentProvideRelay().getValue());
        assertTrue(again.getConsentManager().getAppListRelay().getValue());
    }

    @Test
    public void theExceptionGuardKeepsSdkErrorsAndPassesTheAppsOn() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof BrimevioExceptionHandler);
        List<Throwable> passedOn = new ArrayList<>();
        BrimevioExceptionHandler guard = new BrimevioExceptionHandler((thread, e) -> passedOn.add(e));

        RuntimeException sdk = new RuntimeException("sdk");
        sdk.setStackTrace(new StackTraceElement[] {new StackTraceElement("co.brimevio.plus.Some", "run", "Some.kt", 1)});
        guard.uncaughtException(Thread.currentThread(), sdk);
        assertTrue(passedOn.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("Brimevio").stream().anyMatch(l -> l.type == Log.ASSERT && l.throwable != null
                && l.throwable.getCause() == sdk));

        RuntimeException app = new RuntimeException("app");
        app.setStackTrace(new StackTraceElement[] {new StackTraceElement("academy.capsule.leitner.app.android.G", "run", "G.kt", 1)});
        guard.uncaughtException(Thread.currentThread(), app);
        assertEquals(List.of(app), passedOn);
    }

    /** A task that always asks to be tried again. */
    public static class RetriedTask implements TaskExecutor {
        static final AtomicInteger runs = new AtomicInteger();
        static final AtomicInteger givenUp = new AtomicInteger();

        @Override
        public ListenableWorker.Result perform(Data input) {
            runs.incrementAndGet();
            return ListenableWorker.Result.retry();
        }

        @Override
        public void onMaximumRetriesReached(Data input) {
            givenUp.incrementAndGet();
        }
    }

    static class RetriedTaskOptions extends BrimevioTaskBase {
        @Override
        public NetworkType getWorkType() {
            return NetworkType.NOT_REQUIRED;
        }

        @Override
        public KClass<? extends TaskExecutor> getTaskClass() {
            return JvmClassMappingKt.getKotlinClass(RetriedTask.class);
        }

        @Override
        public int getMaxAttempts() {
            return 3;
        }

        @Override
        public co.brimevio.plus.common.Duration getBackoffPolicy() {
            return new co.brimevio.plus.common.Duration(10, TimeUnit.SECONDS);   // WorkManager's least backoff
        }
    }

    @Test
    public void aScheduledTaskRunsInThePerformerAndIsRetriedToItsLimit() throws Exception {
        RetriedTask.runs.set(0);
        RetriedTask.givenUp.set(0);
        RetriedTaskOptions options = new RetriedTaskOptions();
        core().getTaskEnqueuer().scheduleTask(options, null, null);
        // WorkManager times the backoff by the wall clock and waits for it on the main looper
        for (int i = 0; i < 60 && RetriedTask.givenUp.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Thread.sleep(500);
        }
        assertEquals(2, RetriedTask.runs.get());   // the second retry would reach the limit of 3: it fails instead
        assertEquals(1, RetriedTask.givenUp.get());
        WorkInfo info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(options.getTaskId()).get().get(0);
        assertEquals(WorkInfo.State.FAILED, info.getState());
    }
}
