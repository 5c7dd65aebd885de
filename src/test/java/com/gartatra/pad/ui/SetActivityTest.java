/*
 * Checks the settings screen of a signed-in user on an activated device. openFromPersonal opens
 * the screen from the personal screen, as a tap on rel_set would. Server answers arrive on other
 * threads, so the version and cache texts are awaited with TestSupport.waitFor. The confirm
 * dialogs, by contrast, act at once on the tap that confirmLatestDialog makes.
 */
package com.gartatra.pad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.personal.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SetActivityTest {

    @Before
    public void setUp() {
        TestSupport.activatedDevice();
        // A stored userId and username make the screens treat the user as signed in; the logout
        // test checks that both are removed.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("userId", "u1");
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("username", "13800000000");
    }

    @After
    public void tearDown() {
        // lets ButterKnife's debounced clicks through again in the next test
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** 我的 → 设置, as the user reaches it. */
    public static SetActivity openFromPersonal() {
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.rel_set).performClick();
        Intent next = shadowOf(personal).getNextStartedActivity();
        // Checking the target before building it makes a wrong screen fail here. The same intent
        // is passed on, so any extras reach SetActivity.
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SetActivity.class, next).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        // The latest dialog must be the confirm dialog just opened, and it must have a view whose
        // id is sure.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure).performClick();
    }

    @Test
    public void settingsShowVersionLatestAndFreeSpace() throws Exception {
        final SetActivity set = openFromPersonal();
        // The version text comes from the installed package; the server's answer then reports
        // nothing newer.
        assertEquals("当前版本(V1.0)", text(set, R.id.tv_current_versions));
        TestSupport.waitFor(() -> "已是最新版本".equals(text(set, R.id.tv_new_versions)));
        // Free space is shown in gigabytes with one decimal, such as 12.5G.
        assertTrue(text(set, R.id.tv_kj_value).matches("\\d+\\.\\dG"));
        set.findViewById(R.id.rel_versions).performClick();
        TestSupport.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With nothing newer, a manual check only shows a toast and opens no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void olderInstalledVersionShowsNewerAndManualCheckOpensUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Lowering the installed versionCode to 0 makes the server's version the newer one. The
        // line then names that version, and a manual check opens the update popup.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        final SetActivity set = openFromPersonal();
        TestSupport.waitFor(() -> "最新版本：V1".equals(text(set, R.id.tv_new_versions)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        set.findViewById(R.id.rel_versions).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cacheSizeIsShownAndClearedOncePerHour() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File cached = new File(app.getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        final SetActivity set = openFromPersonal();
        // The 2048 bytes are shown as 2.00KB, which is 2048 / 1024 with two decimals.
        TestSupport.waitFor(() -> text(set, R.id.tv_clean_cache).equals("清除缓存(2.00KB)"));
        set.findViewById(R.id.rel_clean_cache).performClick();
        confirmLatestDialog();
        // Once the cache is cleared, the size reads 0K and the file is gone.
        TestSupport.waitFor(() -> text(set, R.id.tv_clean_cache).equals("清除缓存(0K)"));
        assertFalse(cached.exists());

        // a second clear within the hour clears nothing and only says so
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[10]);
        }
        set.findViewById(R.id.rel_clean_cache).performClick();
        confirmLatestDialog();
        // Only the toast appears; the 10-byte file is still there.
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(cached.exists());
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        SetActivity set = openFromPersonal();
        set.findViewById(R.id.rel_tuichu).performClick();
        confirmLatestDialog();
        SharedPref pref = SharedPref.getInstance(set);
        // Confirming logs out at once, with no looper run, and both stored keys are removed.
        assertNull(pref.getString("userId", null));
        assertNull(pref.getString("username", null));
        Intent next = shadowOf(set).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Index 0 opens the login screen on its choice layout, as LoginActivityTest shows.
        assertEquals(0, next.getIntExtra("index", -1));
    }
}
