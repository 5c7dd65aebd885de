/*
 * Walks the first-run wizard InitActivity. Choosing a language saves a locale and an index, and
 * the network step waits for connectivity before Next leads to activation, which shows the ID and
 * a picture and ends in a not-activated toast. With no server, the network step stays put and
 * offers WiFi settings. The side buttons start AuthActivity and MyAppsActivity. start keeps the
 * controller so tearDown can drain the looper and then pause, stop and destroy the wizard; step
 * finds a fragment's view by class, and chooseLanguage taps a row and confirms.
 */
package com.gartatra.pad.ui.welcome;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.set.AuthActivity;
import com.gartatra.pad.ui.set.MyAppsActivity;
import com.gartatra.pad.ui.welcome.fragment.InitJhSetFragment;
import com.gartatra.pad.ui.welcome.fragment.InitWifiSetFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.droidlover.xdroidmvp.XDroidConf;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class InitActivityTest {

    /**
     * Set only by start; tearDown skips the lifecycle calls while it is null.
     */
    private ActivityController<InitActivity> controller;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        StandInServer.stop();
    }

    private InitActivity start() {
        controller = Robolectric.buildActivity(InitActivity.class).setup();
        return controller.get();
    }

    /** The view of the wizard's step of the given class. */
    private static View step(InitActivity wizard, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given type held by the support manager,
        // and fails the test if there is none.
        for (Fragment f : wizard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void chooseLanguage(InitActivity wizard, int row) {
        ListView list = wizard.findViewById(R.id.listviewId);
        // Makes the ListView create its row views; without this, getChildAt would return null.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
        wizard.findViewById(R.id.sure).performClick();
        // Lets the work posted after confirming run before the caller checks saved values or
        // labels.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wizardGoesThroughLanguageAndNetworkToRefusedActivation() throws Exception {
        TestSupport.device();
        InitActivity wizard = start();
        // Row 3 saves the locale en with index 3; the other test's row 1 saves zh_CN.
        chooseLanguage(wizard, 3);
        assertEquals("en", SharedPref.getInstance(wizard).getString("myLocale", null));
        assertEquals(3, SharedPref.getInstance(wizard).getInt("language_Index", -1));

        // The wizard's labels already read in English right after the choice.
        assertEquals("Manual activation", ((TextView) wizard.findViewById(R.id.tv_sd_jh)).getText().toString());
        assertEquals("Next", ((TextView) step(wizard, InitWifiSetFragment.class).findViewById(R.id.sure)).getText().toString());
        final TextView wifiText = step(wizard, InitWifiSetFragment.class).findViewById(R.id.tv_set_wifi);
        // The connectivity result arrives asynchronously, so the test polls for the connected
        // wording before pressing Next.
        TestSupport.waitFor(() -> "Network connected, tap Next".equals(wifiText.getText().toString()));
        step(wizard, InitWifiSetFragment.class).findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View activation = step(wizard, InitJhSetFragment.class);
        // The ID label is prefixed with the localized caption and a full-width colon.
        assertEquals("Device ID：" + StartApp.DEVICE_ID, ((TextView) activation.findViewById(R.id.tv_code)).getText());
        assertNotNull(((ImageView) activation.findViewById(R.id.iv_photo)).getDrawable());
        // 1500 ms lets the activation step's delayed work run, then the test polls for the refusal
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestSupport.waitFor(() -> "Device not activated".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(XDroidConf.isAuth(wizard));
    }

    @Test
    public void networkStepWithoutServerStaysAndOffersWifiSettings() throws Exception {
        // With StandInServer stopped and no TestSupport setup, the network step reports no
        // connection.
        StandInServer.stop();
        InitActivity wizard = start();
        chooseLanguage(wizard, 1);
        assertEquals("zh_CN", SharedPref.getInstance(wizard).getString("myLocale", null));
        View network = step(wizard, InitWifiSetFragment.class);
        assertEquals("网络未连接，请先设置WiFi", ((TextView) network.findViewById(R.id.tv_set_wifi)).getText());
        network.findViewById(R.id.sure).performClick();
        // Next is refused with a toast while the network is down, and the wizard stays on this
        // step.
        assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
        network.findViewById(R.id.tv_set_wifi).performClick();
        // Tapping the status text starts the system WiFi settings action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(wizard).getNextStartedActivity().getAction());
    }

    @Test
    public void sideButtonsOpenManualActivationAndAllApps() {
        TestSupport.device();
        InitActivity wizard = start();
        wizard.findViewById(R.id.tv_sd_jh).performClick();
        Intent next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        wizard.findViewById(R.id.tv_all_app).performClick();
        next = shadowOf(wizard).getNextStartedActivity();
        assertEquals(MyAppsActivity.class.getName(), next.getComponent().getClassName());
    }
}
