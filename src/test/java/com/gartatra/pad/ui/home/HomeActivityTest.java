/*
 * Runs HomeActivity under Robolectric in a Chinese landscape configuration against StandInServer.
 * The cases cover start-up for a signed-in user and a guest, the login broadcast, the ad banner
 * online and from cache, cooperative mode, the tiles and the karaoke app tile. SharedPref keys
 * such as userId, login_Type_Youke and onlyCoopId are set before open builds the activity, since
 * the screen reads them when it starts. The static helpers open, click and next are shared with
 * HomeSearchTest. next drops runtime permission requests, so assertions see the screen a tap
 * actually started.
 */
package com.gartatra.pad.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.metronome.MetronomeActivity;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.ui.set.AppManagementActivity;
import com.gartatra.pad.ui.set.MyAppsActivity;
import com.gartatra.pad.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class HomeActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A user signed in on the stand-in server (test code): returns the user id. */
    static String signIn(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = "http://api.example:8000/musicapi/user/";
        // The sendSms response body is not needed, so it is closed at once to release the
        // connection.
        client.newCall(new Request.Builder().url(base + "sendSms")
                .post(new FormBody.Builder().add("mobile", mobile).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(base + "userLoginPhone")
                .post(new FormBody.Builder().add("mobile", mobile).add("smsCode", StandInServer.signInCode(mobile)).build())
                .build()).execute().body().string();
        // The user id is read from data.userId of the JSON reply; a reply without those fields
        // throws here.
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get("userId").getAsString();
    }

    static HomeActivity open() {
        // Overlay drawing is granted first. Without it, the screen opens the overlay permission
        // settings, as the guest test shows.
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A tap; the looper then runs, so that ButterKnife's click debouncing lets the next tap through. */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The next screen the activity started, leaving out the runtime permission requests. */
    static Intent next(android.app.Activity activity) {
        Intent intent;
        // Pops intents until one is not a permission request, or until the queue is empty and null
        // comes back.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }

    /** The first clickable image in the banner's pager. */
    private static View bannerImage(View v) {
        // Depth-first in child order, so the first clickable image found is returned; null if the
        // tree holds none.
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bannerImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithUserInfoBannerAndCounts() throws Exception {
        TestSupport.activatedDevice();
        pref().putString("userId", signIn("13800000001"));
        // attNum starts at 7, so its change to 0 shows that the screen's own refresh has run.
        pref().putInt("attNum", 7);
        final HomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.tv_title.getVisibility());
        final TextView dtpNum = activity.findViewById(R.id.tv_dtp_num);
        TestSupport.waitFor(() -> activity.adList != null && pref().getInt("attNum", 7) == 0
                && dtpNum.getText().toString().startsWith("共"));
        assertEquals(2, activity.adList.size());
        assertEquals(View.VISIBLE, activity.main_mAdView.getVisibility());
        // queryAllNum is stored as five comma-separated values.
        assertTrue(pref().getString("queryAllNum", "").split(",").length == 5);

        View image = bannerImage(activity.main_mAdView);
        assertNotNull(image);
        image.performClick();
        Intent next = next(activity);
        assertEquals(DynamicMusicOnlineDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first banner image opens the online detail with specId 1002 in its model.
        assertEquals("1002", ((DynamicOnlineModel) next.getSerializableExtra("model")).getSpecId());
    }

    @Test
    public void withoutUserPushesLoginUnlessGuest() throws Exception {
        TestSupport.activatedDevice();
        HomeActivity activity = open();
        // With neither a user id nor the guest flag, LoginActivity is started and the title stays
        // hidden.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(View.GONE, activity.tv_title.getVisibility());

        pref().putBoolean("login_Type_Youke", true);
        activity = open();
        // As a guest, nothing is started.
        assertNull(next(activity));
        // without the overlay permission it is asked for
        ShadowSettings.setCanDrawOverlays(false);
        // Built directly rather than with open(), since open would grant the overlay permission
        // again.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next(activity).getAction());
    }

    @Test
    public void loginMessageWithoutAUserLeavesNobodySignedIn() throws Exception {
        TestSupport.activatedDevice();
        pref().putBoolean("login_Type_Youke", true);
        HomeActivity activity = open();
        // A mp4_login broadcast that carries only a name must not store a user id or a mobile
        // number.
        activity.sendBroadcast(new Intent("mp4_login").putExtra("name", "访客"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pref().getString("userId", null));
        assertNull(pref().getString("mobile", null));
        assertEquals(View.GONE, activity.tv_title.getVisibility());
    }

    @Test
    public void offlineTheBannerComesFromTheCache() throws Exception {
        TestSupport.activatedDevice();
        pref().putBoolean("login_Type_Youke", true);
        final HomeActivity online = open();
        // The online start is awaited so the banner list has been fetched before the network goes
        // away.
        TestSupport.waitFor(() -> online.adList != null);

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to ConnectivityManager.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity offline = open();
        // Offline, the two banner items are the ones cached during the online start, the first
        // with type id 1002.
        assertEquals(2, offline.adList.size());
        assertEquals("1002", offline.adList.get(0).getaTypeId());
        // a tap offline opens nothing
        bannerImage(offline.main_mAdView).performClick();
        assertNull(next(offline));
    }

    @Test
    public void cooperativeModeShowsItsTilesAndOpensTheMetronome() throws Exception {
        TestSupport.activatedDevice();
        pref().putBoolean("login_Type_Youke", true);
        HomeActivity normal = open();
        assertEquals("合奏室", normal.tv_hzs.getText().toString());
        // Outside cooperative mode, rel_jpq starts nothing.
        click(normal.findViewById(R.id.rel_jpq));
        assertNull(next(normal));

        // Any onlyCoopId switches the screen to cooperative mode. The tiles are relabelled, the
        // banner gives way to iv_ad, and rel_jpq opens MetronomeActivity.
        pref().putString("onlyCoopId", "7");
        HomeActivity coop = open();
        assertEquals("节拍器", coop.tv_hzs.getText().toString());
        assertEquals("文件管理", coop.tv_xpjy.getText().toString());
        assertEquals("操作指南", coop.tv_jpsc.getText().toString());
        assertEquals(View.GONE, coop.main_mAdView.getVisibility());
        assertEquals(View.VISIBLE, coop.iv_ad.getVisibility());
        click(coop.findViewById(R.id.rel_jpq));
        assertEquals(MetronomeActivity.class.getName(), next(coop).getComponent().getClassName());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        TestSupport.activatedDevice();
        pref().putBoolean("login_Type_Youke", true);
        HomeActivity activity = open();
        // The two arrays run in parallel: the tile at index i must open screens[i].
        int[] tiles = {R.id.lin_grzx, R.id.lin_gjx, R.id.lin_yygl};
        Class<?>[] screens = {PersonalActivity.class, AppManagementActivity.class, MyAppsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(activity.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), next(activity).getComponent().getClassName());
        }
        click(activity.findViewById(R.id.lin_wjgl));
        // The file tile opens the system's internal storage settings rather than a screen of the
        // app.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, next(activity).getAction());
    }

    @Test
    public void karaokeTileOpensTheInstalledAppOrOffersToInstallIt() throws Exception {
        TestSupport.activatedDevice();
        pref().putBoolean("login_Type_Youke", true);
        TestSupport.downloadService();
        HomeActivity activity = open();
        click(activity.findViewById(R.id.rel_csg));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The app is not installed, so the tile asks to install it, and the positive button starts
        // the download.
        assertEquals("确定安装《唱首歌App》吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // FileDownloader hands its progress to the screen in 10 ms steps of the main looper's clock
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The loop ends with the first toast, which must be the one for the finished download.
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        // The downloaded package must have the full 64 KiB that is served.
        assertEquals(64 * 1024, Utils.getDownApkFile(activity, "想唱就唱").length());
        Intent installer = next(activity);
        // Installation is handed to the system through an ACTION_VIEW intent with the package
        // archive MIME type.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());

        PackageInfo karaoke = new PackageInfo();
        karaoke.packageName = "cn.jmake.karaoke.box.ott";
        // Once the package is registered as installed, the same tile launches its SplashActivity
        // instead of offering installation.
        shadowOf(activity.getPackageManager()).installPackage(karaoke);
        click(activity.findViewById(R.id.rel_csg));
        Intent open = next(activity);
        assertEquals("cn.jmake.karaoke.box.activity.SplashActivity", open.getComponent().getClassName());
    }
}
