/*
 * Covers WelcomeActivity's start-up outcomes. A refused device ends on AuthActivity showing the
 * ID, with no eqKey saved and no authorisation. An emptied device ID yields a toast and the
 * welcome screen stays, whether or not an old key is saved. An unreachable server raises a network
 * dialog. StartApp.settle is given a wait in milliseconds and returns the activity that is then
 * checked.
 */
package com.gartatra.pad.ui.welcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.set.AuthActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.XDroidConf;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private Intent welcome() {
        return new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void refusedDeviceLandsOnActivationScreenWithoutKey() throws Exception {
        TestSupport.device();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        final Intent[] next = new Intent[1];
        // Polls the application's started intents and keeps the first one that names a component;
        // intents without a component are passed over.
        TestSupport.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                next[0] = started;
            }
            return next[0] != null;
        });
        assertEquals(AuthActivity.class.getName(), next[0].getComponent().getClassName());
        // The captured intent is launched in turn so its screen's texts can be checked.
        Activity shown = StartApp.settle(next[0], 1000);
        assertTrue(StartApp.visibleTexts(shown).toString().contains(StartApp.DEVICE_ID));
        assertNull(SharedPref.getInstance(shown).getString("eqKey", null));
        assertFalse(XDroidConf.isAuth(shown));
    }

    @Test
    public void refusalWithAnotherCodeShowsServerMessage() throws Exception {
        TestSupport.device();
        ShadowSystemProperties.override("app.ktv.mac", "");
        // With an old eqKey saved, the empty-ID case ends in the toast awaited below instead of
        // the local empty-number toast of the next test.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("eqKey", "old-key");
        Activity shown = StartApp.settle(welcome(), 4000);
        TestSupport.waitFor(() -> "设备编号不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(WelcomeActivity.class, shown.getClass());
    }

    @Test
    public void noDeviceIdAndNoKeyCannotActivate() throws Exception {
        TestSupport.device();
        ShadowSystemProperties.override("app.ktv.mac", "");
        Activity shown = StartApp.settle(welcome(), 1000);
        assertEquals("当前设备编号为空，不能激活", ShadowToast.getTextOfLatestToast());
        assertEquals(WelcomeActivity.class, shown.getClass());
    }

    @Test
    public void unreachableServerShowsNetworkDialog() throws Exception {
        TestSupport.device();
        // The server is stopped after device setup, so the start-up request cannot be answered and
        // the dialog is shown.
        StandInServer.stop();
        StartApp.settle(welcome(), 1000);
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("当前网络不可用"));
    }
}
