/*
 * Tests two app pages, with string resources resolved for zh-rCN. The "my apps" grid, opened from
 * InitActivity, lists launchable apps added by install() and starts the tapped one. Two of the
 * installed packages and this app are expected to stay off the list. The app store, opened from
 * PersonalActivity, lists three apps and shows 打开 for an installed one, which it launches, and 安装
 * for the others. Installing downloads the file behind a progress dialog, toasts 下载完成, writes the
 * APK, and starts the package installer.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.ui.welcome.InitActivity;
import com.gartatra.pad.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class AppsTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** Installs a launchable app on the device. */
    private static void install(String pkg, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        // The activity info is labelled and written back with addOrUpdateActivity so the label the
        // pages read is stored.
        ActivityInfo a = pm.addActivityIfNotPresent(main);
        a.nonLocalizedLabel = label;
        pm.addOrUpdateActivity(a);
        // A MAIN/LAUNCHER filter makes the package resolve as a launchable app.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }

    @Test
    public void myAppsListsLaunchableAppsAndLaunchesTheTappedOne() throws Exception {
        TestSupport.device();
        install("com.example.metronome", "节拍器");
        install("com.example.accompany", "伴奏王");
        install("cn.jmake.karaoke.box.ott", "想唱就唱");
        Activity apps = InfoPagesTest.open(Robolectric.buildActivity(InitActivity.class).setup().get(), R.id.tv_all_app);
        final GridView grid = apps.findViewById(R.id.gridview);
        TestSupport.waitFor(() -> grid.getAdapter() != null);
        List<String> labels = new ArrayList<>();
        int metronome = -1;
        // Each row is built from the adapter rather than read from laid-out children, so every
        // entry is seen; the index of 节拍器 is kept for the tap.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            labels.add(((TextView) row.findViewById(R.id.text1)).getText().toString());
            if (labels.get(i).equals("节拍器")) {
                metronome = i;
            }
        }
        assertTrue(labels.toString(), metronome >= 0);
        // Both packages were installed with launchers, yet the test expects them to be left out of
        // the grid.
        assertFalse(labels.contains("伴奏王"));
        assertFalse(labels.contains("想唱就唱"));
        assertFalse("this app itself", labels.contains(apps.getString(R.string.app_name)));
        // There is no row view, so the index serves as both position and id.
        grid.performItemClick(null, metronome, metronome);
        Intent launched = shadowOf(apps).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.metronome", "com.example.metronome.MainActivity"),
                launched.getComponent());
        assertTrue(launched.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Only rows already laid out are searched; a missing title fails the test with an
     * AssertionError.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                return list.getChildViewHolder(item);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String button(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.tv_install)).getText().toString();
    }

    @Test
    public void appStoreOpensAnInstalledAppAndDownloadsAndInstallsAnother() throws Exception {
        TestSupport.activatedDevice();
        install("com.example.tuner", "调音器");
        TestSupport.downloadService();
        Activity store = InfoPagesTest.open(Robolectric.buildActivity(PersonalActivity.class).setup().get(), R.id.rel_yysd);
        assertEquals(AppStoreActivity.class, store.getClass());
        final RecyclerView list = store.findViewById(R.id.recyclerView);
        // Three rows are expected from the server's list.
        TestSupport.waitFor(() -> list.getChildCount() == 3);

        RecyclerView.ViewHolder tuner = row(list, "调音器");
        assertEquals("打开", button(tuner));
        // For an installed app the install area opens it, so the next started screen belongs to
        // com.example.tuner.
        tuner.itemView.findViewById(R.id.lin_install).performClick();
        assertEquals("com.example.tuner", shadowOf(store).getNextStartedActivity().getComponent().getPackageName());

        final RecyclerView.ViewHolder metronome = row(list, "节拍器");
        assertEquals("安装", button(metronome));
        metronome.itemView.findViewById(R.id.lin_install).performClick();
        // Tapping 安装 shows a ProgressDialog at once.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // FileDownloader hands its progress to the screen in 10 ms steps of the main looper's clock
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper clock by 10 ms, and the loop ends at the first
            // toast.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // the server gives the size, so the bar showed the share received (the last step before the end)
        assertTrue(String.valueOf(progress.getProgress()), progress.getProgress() > 0);
        // After the download the row switches to 打开.
        assertEquals("打开", button(metronome));
        // The stored APK is expected to be 64 × 1024 = 65,536 bytes.
        assertEquals(64 * 1024, Utils.getDownApkFile(store, "节拍器").length());
        // The next started screen is a VIEW intent with the Android package MIME type, which hands
        // the file to the installer.
        Intent installer = shadowOf(store).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }
}
