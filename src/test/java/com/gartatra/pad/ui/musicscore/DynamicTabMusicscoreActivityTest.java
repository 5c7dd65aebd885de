/*
 * Tests the main score screen's start and top-level controls against responses from StandInServer.
 * It covers the category spinner and online count, the update prompt and APK install, expiry
 * leading to recharge or login, tab switching, handwriting, the local count refresh and low-space
 * cleanup. open() builds the screen, and answered() waits until OkHttp's dispatcher holds no
 * running or queued call, then idles the main looper so the responses' callbacks run. Each test
 * sets device state, stored preferences or server data before open(), because the checks run while
 * the screen starts. DynamicMusicscoreActivityTest reuses open().
 */
package com.gartatra.pad.ui.musicscore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicVo;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.dialog.ShouxieDialog;
import com.gartatra.pad.ui.pay.RechargeDialog;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.widget.edit.DrawingView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.Dispatcher;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class DynamicTabMusicscoreActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Opens the main screen and waits until the requests of its start are answered and handled. */
    static DynamicTabMusicscoreActivity open() throws Exception {
        // The device-use check runs only when no Utils.isFastClick* call happened in the last 5 s;
        // the timer is static, so an earlier test's screen may have set it.
        ReflectionHelpers.setStaticField(Utils.class, "lastClickTime", 0L);
        // setup() carries the activity through create, start and resume.
        DynamicTabMusicscoreActivity screen = Robolectric.buildActivity(DynamicTabMusicscoreActivity.class).setup().get();
        answered();
        return screen;
    }

    /** Runs the main looper until no request of the app is waiting for its answer. */
    static void answered() throws Exception {
        Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // The sum reaches zero only once every request has finished. Idling afterwards runs the
        // callbacks those answers posted to the main thread.
        TestSupport.waitFor(() -> d.runningCallsCount() + d.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mainScreenOpensOnOnlineTabAndSwitchesTabs() throws Exception {
        TestSupport.activatedDevice();
        DynamicTabMusicscoreActivity screen = open();
        SharedPref pref = SharedPref.getInstance(screen);

        Spinner categories = screen.findViewById(R.id.sp_dx);
        assertEquals(View.VISIBLE, categories.getVisibility());
        // Row 0 is the all entry, then the key categories, six rows in total.
        assertEquals("全部", categories.getAdapter().getItem(0));
        assertEquals("C调", categories.getAdapter().getItem(1));
        assertEquals(6, categories.getAdapter().getCount());
        String online = pref.getString("queryAllNum", null);
        // The online count is saved as queryAllNum and shown in parentheses.
        assertNotEquals("0", online);
        assertEquals("(" + online + ")", text(screen, R.id.tv_online_num));
        // The server's release is the app's own version: no update prompt. The device is in its term.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("0", pref.getString("isExp", null));
        assertEquals("1", pref.getString("isPayShow", null));
        assertNotNull(pref.getString("expitTime", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        screen.findViewById(R.id.lin_local).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The local tab hides the category spinner and shows the local fragment; the online tab
        // reverses both.
        assertEquals(View.GONE, categories.getVisibility());
        assertTrue(screen.mDynamicMusicscoreActivity.isVisible());
        assertTrue(screen.dynamicMusicOnlineActivity.isHidden());

        screen.findViewById(R.id.lin_online).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertTrue(screen.mDynamicMusicscoreActivity.isHidden());

        screen.findViewById(R.id.lin_my).performClick();
        // The my tab starts PersonalActivity instead of switching fragments.
        assertEquals(PersonalActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedCountShowsWhenServerIsUnreachable() throws Exception {
        TestSupport.activatedDevice();
        // With the server stopped, the stored count is shown and the spinner never gets an
        // adapter.
        StandInServer.stop();
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("queryAllNum", "12");
        DynamicTabMusicscoreActivity screen = open();
        assertEquals("(12)", text(screen, R.id.tv_online_num));
        assertNull(((Spinner) screen.findViewById(R.id.sp_dx)).getAdapter());
    }

    @Test
    public void screenOfADeviceNotActivatedClosesCleanly() throws Exception {
        TestSupport.device();
        // Passes if creating and destroying the screen of a device that is not activated throws
        // nothing.
        Robolectric.buildActivity(DynamicTabMusicscoreActivity.class).setup().destroy();
    }

    @Test
    public void newerReleasePromptsThenDownloadsAndInstalls() throws Exception {
        TestSupport.activatedDevice();
        // A published release other than the app's own makes the start show the update prompt.
        StandInServer.publishApk("2");
        DynamicTabMusicscoreActivity screen = open();

        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本，是否升级？", ((TextView) prompt.getContentView().findViewById(R.id.popu_content)).getText().toString());
        prompt.getContentView().findViewById(R.id.popu_surer).performClick();

        Intent[] install = new Intent[1];
        // The download finishes off the main thread, so the install intent is polled for. The
        // one-element array lets the lambda keep what it found.
        TestSupport.waitFor(() -> (install[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The install intent points at the downloaded APK through the app's file provider
        // authority.
        assertEquals("com.gartatra.pad.provider", install[0].getData().getAuthority());
        File apk = Utils.getDownApkFile(screen);
        assertTrue(apk.length() > 0);
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredDeviceLeadsToRecharge() throws Exception {
        TestSupport.activatedDevice();
        // With a user id saved, the expiry dialog's positive button opens RechargeDialog. The next
        // test shows that without one the start opens LoginActivity instead.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("userId", "u1");
        StandInServer.expireDevice(com.gartatra.pad.StartApp.DEVICE_ID);
        DynamicTabMusicscoreActivity screen = open();

        assertEquals("1", SharedPref.getInstance(screen).getString("isExp", null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的设备已过期，请及时充值后使用", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof RechargeDialog && d.isShowing()));
    }

    @Test
    public void expiredDeviceWithNobodyLoggedInLeadsToLogin() throws Exception {
        TestSupport.activatedDevice();
        StandInServer.expireDevice(com.gartatra.pad.StartApp.DEVICE_ID);
        DynamicTabMusicscoreActivity screen = open();

        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is opened with index 1 and no expiry dialog is shown.
        assertEquals(1, login.getIntExtra("index", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * One stroke: a down, a move and an up, 10 ms apart, ending 80 px right and 20 px down of its
     * start.
     */
    private static void stroke(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + 40, y + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + 80, y + 20, 0));
    }

    private static int strokes(DrawingView view) {
        // Counts the strokes kept in DrawingView's private path list.
        return ((List<?>) ReflectionHelpers.getField(view, "m_pathInfos")).size();
    }

    @Test
    public void handwritingDrawsUndoesClearsAndCloses() throws Exception {
        TestSupport.activatedDevice();
        DynamicTabMusicscoreActivity screen = open();
        screen.findViewById(R.id.lin_sx).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShouxieDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("tag"));

        ShouxieDialog writing = Robolectric.buildActivity(ShouxieDialog.class, started).setup().get();
        DrawingView canvas = writing.findViewById(R.id.drawing_view);
        stroke(canvas, 100, 100);
        stroke(canvas, 200, 200);
        assertEquals(2, strokes(canvas));
        // Back removes the last stroke and clear removes all of them; back on an empty canvas
        // stays at 0.
        writing.findViewById(R.id.tv_back).performClick();
        assertEquals(1, strokes(canvas));
        writing.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, strokes(canvas));
        writing.findViewById(R.id.tv_back).performClick();
        assertEquals(0, strokes(canvas));
        writing.findViewById(R.id.tv_close).performClick();
        assertTrue(writing.isFinishing());
    }

    @Test
    public void downloadElsewhereRefreshesLocalCount() throws Exception {
        TestSupport.activatedDevice();
        DynamicTabMusicscoreActivity screen = open();
        assertEquals("(0)", text(screen, R.id.tv_local_num));
        // The score is written without the screen's knowledge; the count changes only after the
        // "update_local_size" broadcast.
        Files.write(new File(FileUtils.getBasePath() + FileUtils.dynamicMusicPathMyDownloadPath, "茉莉花.mp4").toPath(), new byte[64]);
        screen.sendBroadcast(new Intent("update_local_size"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(1)", text(screen, R.id.tv_local_num));
    }

    /**
     * Writes a 64-byte file and inserts a play record holding its path, play count and last-play
     * time.
     */
    private static File played(File dir, String name, long count, long lastPlay) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[64]);
        MusicVo play = new MusicVo();
        play.setName(name);
        play.setPath(file.getPath());
        play.setClickCount(count);
        play.setClickDataLong(lastPlay);
        DatabaseModel.getInstance().insert(play);
        return file;
    }

    @Test
    public void lowSpaceDeletesScoresNotOpenedFor30Days() throws Exception {
        TestSupport.activatedDevice();
        ReflectionHelpers.setStaticField(DatabaseModel.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseModel.class, "liteOrm", null);
        // The base path reports 100000 blocks with only 10 free and 10 available, so the start
        // sees storage as nearly full.
        ShadowStatFs.registerStats(FileUtils.getBasePath(), 100000, 10, 10);
        File dir = new File(FileUtils.getDynamicMusic(), "练习曲");
        dir.mkdirs();
        // 40 days ago is past the 30-day limit; recent is one day old.
        long old = System.currentTimeMillis() - 40 * 86400000L;
        File never = played(dir, "never.mp4", 0, old);
        // The cache entry of never.mp4 must be removed together with the score.
        File cache = new File(FileUtils.getDynamicCacheMusic("never.mp4"));
        cache.getParentFile().mkdirs();
        Files.write(cache.toPath(), "never&&C&&合作琴行&&1".getBytes("UTF-8"));
        File twice = played(dir, "twice.mp4", 2, old);
        File five = played(dir, "five.mp4", 5, old);
        File often = played(dir, "often.mp4", 12, old);
        File recent = played(dir, "recent.mp4", 0, System.currentTimeMillis() - 86400000L);

        open();
        // Of the five records, the three old ones with counts 0, 2 and 5 go with their files.
        // often (count 12) and recent stay, leaving 2.
        TestSupport.waitFor(() -> DatabaseModel.getInstance().getQueryAll(MusicVo.class).size() == 2);
        assertFalse(never.exists());
        assertFalse(cache.exists());
        assertFalse(twice.exists());
        assertFalse(five.exists());
        assertTrue(often.exists());
        assertTrue(recent.exists());
    }
}
