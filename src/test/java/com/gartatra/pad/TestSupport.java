package com.gartatra.pad;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;

import android.support.v4.content.FileProvider;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import com.liulishuo.filedownloader.FileDownloadServiceProxy;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.zhy.http.okhttp.OkHttpUtils;
import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server, the device's id and stored state, and waiting on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Screens an earlier test left open; their timers and threads would run into the next test. */
    private static final List<Activity> OPEN = new ArrayList<>();

    /** Starts the stand-in server and gives the device its id, as the device's system would. */
    public static void device() {
        closeLeftScreens();
        // what outlives a test in statics: ButterKnife's tap lock, FileProvider's roots of the last test's storage
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                OPEN.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                OPEN.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
        StandInServer.start();
        ShadowSystemProperties.override("app.ktv.mac", StartApp.DEVICE_ID);
    }

    private static void closeLeftScreens() {
        for (Activity activity : new ArrayList<>(OPEN)) {
            try {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            } catch (RuntimeException e) {
                // a screen of an earlier test that cannot close cleanly any more
            }
        }
        OPEN.clear();
    }

    /** The stored state of a device that the licence server once activated (test code only). */
    public static void activatedDevice() {
        device();
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putString("eqKey", "test-activated-key");
        pref.putString("factory", "wchy_hyear");
    }

    /**
     * FileDownloader's download service, bound as the system binds it from its own process. The
     * app's link to an earlier test's service is reported lost, as the system would. Both sides
     * share one JVM here, so the app keeps its end of FileDownloader's message flow, which the new
     * service would otherwise take over.
     */
    public static void downloadService() {
        ((ServiceConnection) ReflectionHelpers.getField(FileDownloadServiceProxy.getImpl(), "handler"))
                .onServiceDisconnected(null);
        MessageSnapshotFlow.MessageReceiver appEnd = ReflectionHelpers.getField(MessageSnapshotFlow.getImpl(), "receiver");
        Application app = RuntimeEnvironment.getApplication();
        Intent service = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(service));
        MessageSnapshotFlow.getImpl().setReceiver(appEnd);
        // room on the device for what it downloads
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 10000, 10000);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until no request of the app is under way and its answers are handed on. */
    public static void waitForRequests() throws Exception {
        waitFor(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given time. */
    public static void runFor(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
