/*
 * Drives DynamicMusicOnlineDetailActivity under Robolectric against StandInServer and checks what
 * each tap shows, stores and starts. Each screen is built in one of two ways: by tapping a row of
 * the main screen's Online list, or from an Intent whose model carries only a specId. Either way,
 * loaded holds it until the details and related items have arrived. What signedIn puts in
 * SharedPref (user id, isExp, isPayShow) decides which gate a collect or download tap meets, and
 * with no user id those taps go to LoginActivity. Downloads are checked through the file in the
 * download folder, the cache text file and the MusicInfoVo rows in DatabaseModel.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicInfoVo;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsCollectModel;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.collect.CollectActivity;
import com.gartatra.pad.ui.collect.fragment.CollectMusicListFragment;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;
import com.gartatra.pad.ui.pay.WxPayActivity;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The online item's detail screen: details, banner, related items, collect, download and its gates, purchase. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMusicOnlineDetailActivityTest {

    /**
     * Socket that takes over StandInServer's port in the cut-off download test. It is a field so
     * tearDown can close it when an assertion fails before the test closes it. Otherwise the
     * accept loop would keep the port bound.
     */
    private ServerSocket cutOff;

    @After
    public void tearDown() throws Exception {
        // Only the cut-off test opens this socket, and it sets the field back to null once it has
        // closed it, so every other test skips this.
        if (cutOff != null) {
            cutOff.close();
        }
        StandInServer.stop();
    }

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The stored state of a signed-in user whose device's last use report said: expired or not, paid items offered or not. */
    private static void signedIn(String isExp, String isPayShow) {
        // A user id is all the collect and download taps check for a signed-in user. Tests that
        // call no signedIn run signed out and are sent to LoginActivity.
        pref().putString("userId", "10001");
        pref().putString("isExp", isExp);
        pref().putString("isPayShow", isPayShow);
    }

    /** Starts the activity the given one started last. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call for
        // the same activity sees only intents started after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs the activity through create, start and resume with the intent the tapped
        // screen built, so the new screen gets the same extras.
        return Robolectric.buildActivity(expected, next).setup();
    }

    private static RecyclerView laidOut(XRecyclerContentLayout content) {
        // Robolectric binds no view holders until the list has a size, so it is measured and laid
        // out at 800 by 1200. Without this, findViewHolderForAdapterPosition would return null.
        RecyclerView recycler = content.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 1200);
        return recycler;
    }

    /** From the main screen's Online tab, taps the row at the position of the All list and opens its detail. */
    private static ActivityController<DynamicMusicOnlineDetailActivity> tapOnline(int position) throws Exception {
        DynamicTabMusicscoreActivity main = DynamicMusicOnlineActivityTest.onlineTab();
        XRecyclerContentLayout content = DynamicMusicOnlineActivityTest.shownList(main).getView().findViewById(R.id.contentLayout);
        // Positions count from 0 in the All list: row 0 opens 茉莉花, row 1 月亮代表我的心 and row 3 成都, as
        // the tests below assert.
        laidOut(content).findViewHolderForAdapterPosition(position).itemView.performClick();
        return loaded(follow(main, DynamicMusicOnlineDetailActivity.class));
    }

    /** The detail screen as other screens open it, with the item id only. */
    private static ActivityController<DynamicMusicOnlineDetailActivity> open(String specId) throws Exception {
        TestSupport.activatedDevice();
        // Only the specId is set, so the name, key, uploader and price shown must come from the
        // server request the screen makes itself.
        DynamicOnlineModel model = new DynamicOnlineModel();
        model.setSpecId(specId);
        return loaded(Robolectric.buildActivity(DynamicMusicOnlineDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicMusicOnlineDetailActivity.class).putExtra("model", model)).setup());
    }

    private static ActivityController<DynamicMusicOnlineDetailActivity> loaded(ActivityController<DynamicMusicOnlineDetailActivity> c) throws Exception {
        final DynamicMusicOnlineDetailActivity d = c.get();
        // The details and the related list arrive separately, so both are awaited. Otherwise a
        // test could read an empty adapter or an empty name.
        TestSupport.waitFor(() -> text(d, R.id.tv_name).length() > 0 && d.getAdapter().getItemCount() > 0);
        return c;
    }

    /** Taps a control; the looper then runs, which lets ButterKnife take the next tap. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static File local(String name) {
        // For example, local("茉莉花") resolves to the base path plus /指北者动态谱/我的下载/茉莉花.mp4, as the
        // free-download test asserts.
        return new File(FileUtils.getDynamicMusicDownloadPath("x.mp4", name));
    }

    private static void download(final DynamicMusicOnlineDetailActivity d) throws Exception {
        tap(d, R.id.lin_download);
        // The download is over when the button's label turns to the d_yxz string; nothing else in
        // the screen signals completion.
        TestSupport.waitFor(() -> text(d, R.id.tv_download).equals(d.getString(R.string.d_yxz)));
    }

    /** The track rows saved for an item. */
    private static List<MusicInfoVo> tracks(String specId) {
        // Rows are matched on the specId column. An item without tracks gives an empty list, not
        // null.
        return DatabaseModel.getInstance().getQueryByWhere(MusicInfoVo.class, "specId", specId);
    }

    @Test
    public void detailShowsItemBannerAndRelatedItems() throws Exception {
        DynamicMusicOnlineDetailActivity d = tapOnline(1).get();
        assertEquals("月亮代表我的心", text(d, R.id.tv_name));
        // Each label joins a resource prefix with a server value. The paid item shows its price as
        // "￥6.00" after four spaces, and iv_price is visible.
        assertEquals(d.getString(R.string.d_ssd) + "：F调", text(d, R.id.tv_size_time));
        assertEquals(d.getString(R.string.d_sc) + "：合作琴行", text(d, R.id.tv_upload));
        assertEquals("0" + d.getString(R.string.d_r_sc), text(d, R.id.tv_collect));
        assertEquals(d.getString(R.string.ff_xz) + "    ￥6.00", text(d, R.id.tv_download));
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_price).getVisibility());
        // The uncollected icon; collecting switches the background to new_ic_like_dark.
        assertEquals(R.mipmap.new_ic_music_like, shadowOf(d.findViewById(R.id.iv_sc).getBackground()).getCreatedFromResId());
        // viewGroup is filled after the details load, so its two children are awaited rather than
        // asserted at once.
        TestSupport.waitFor(() -> ((ViewGroup) d.findViewById(R.id.viewGroup)).getChildCount() == 2);
        List<DynamicOnlineModel> related = d.getAdapter().getDataSource();
        // Six related items come back, and the last one's name begins with the shown item's own
        // name.
        assertEquals(6, related.size());
        assertTrue(related.get(5).getSpecName().startsWith("月亮代表我的心"));
    }

    @Test
    public void collectAndUncollectChangeTheCollectionList() throws Exception {
        signedIn("0", "1");
        final DynamicMusicOnlineDetailActivity star = open("1003").get();
        assertEquals("小星星", text(star, R.id.tv_name));
        // Collecting 1003 raises its count from 0 to 1, swaps the icon and shows a toast.
        tap(star, R.id.lin_sc);
        TestSupport.waitFor(() -> text(star, R.id.tv_collect).startsWith("1"));
        assertEquals(R.mipmap.new_ic_like_dark, shadowOf(star.findViewById(R.id.iv_sc).getBackground()).getCreatedFromResId());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        final DynamicMusicOnlineDetailActivity jasmine = open("1001").get();
        tap(jasmine, R.id.lin_sc);
        TestSupport.waitFor(() -> text(jasmine, R.id.tv_collect).startsWith("1"));
        // The collection screen lists the item collected later first: 茉莉花 was collected after 小星星.
        assertEquals(Arrays.asList("茉莉花", "小星星"), collected(2));

        // The first screen is still live, so a second tap on it uncollects 1003 and its count
        // falls back to 0.
        tap(star, R.id.lin_sc);
        TestSupport.waitFor(() -> text(star, R.id.tv_collect).startsWith("0"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("茉莉花"), collected(1));
    }

    /** The names the collection screen lists, once it lists n rows. */
    private static List<String> collected(final int n) throws Exception {
        // A fresh CollectActivity is built on each call, so the list reflects the server's current
        // collection.
        final CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
        final CollectMusicListFragment list = (CollectMusicListFragment) collect.getSupportFragmentManager().getFragments().get(0);
        // Waits for exactly n rows, so a stale or still-loading list makes the wait fail instead
        // of passing early.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == n);
        List<String> names = new ArrayList<>();
        for (RsCollectModel.RowsBean row : list.getAdapter().getDataSource()) {
            names.add(row.getCollName());
        }
        return names;
    }

    @Test
    public void collectSignedOutOpensLogin() throws Exception {
        DynamicMusicOnlineDetailActivity d = open("1001").get();
        tap(d, R.id.lin_sc);
        Intent login = shadowOf(d).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // getIntExtra falls back to 0 here, so a missing index extra fails this check as well as a
        // wrong one.
        assertEquals(1, login.getIntExtra("index", 0));
        assertEquals(d.getString(R.string.login_down), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeItemDownloadsIntoMyDownloadsAndThenOpensLocally() throws Exception {
        signedIn("0", "1");
        DynamicMusicOnlineDetailActivity d = tapOnline(0).get();
        // A free item's button shows the d_down_mf label with no price.
        assertEquals(d.getString(R.string.d_down_mf), text(d, R.id.tv_download));
        download(d);

        File mp4 = local("茉莉花");
        assertEquals(FileUtils.getBasePath() + "/指北者动态谱/我的下载/茉莉花.mp4", mp4.getPath());
        // The saved file must have the served length exactly, so a truncated or padded copy fails
        // here.
        assertEquals(32 * 1024 + 156, mp4.length());
        // The cache file beside the download holds four fields joined by &&, with no trailing
        // separator.
        assertEquals("茉莉花&&D调&&合作琴行&&2", new String(Files.readAllBytes(
                new File(FileUtils.getDynamicCacheMusic("茉莉花.mp4")).toPath()), StandardCharsets.UTF_8));
        List<MusicInfoVo> rows = tracks("1001");
        assertEquals(1, rows.size());
        // Track names and indices are each followed by &&, so three tracks give three separators,
        // including a trailing one.
        assertEquals("优质伴奏&&钢琴示范&&二胡示范&&", rows.get(0).getTrackName());
        assertEquals("0&&1&&2&&", rows.get(0).getTrackIndex());
        // The stored MD5 is computed from the saved file, so a later check can detect a changed
        // file.
        assertEquals(Utils.getFileMD5(mp4), rows.get(0).getMusicMd5());
        // Other screens learn of the new download through the update_local_size broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "update_local_size".equals(i.getAction())));

        DynamicMusicOnlineDetailActivity again = open("1001").get();
        // On reopening, the screen finds the local file and shows the d_yxz label without
        // downloading again.
        assertEquals(d.getString(R.string.d_yxz), text(again, R.id.tv_download));
        assertEquals("1", again.model.getDownloadNum()); // saveDownload was recorded
        tap(again, R.id.lin_download);
        // A tap on a downloaded item opens DynamicMusicDetailActivity with the local file instead
        // of starting a new download.
        Intent play = shadowOf(again).getNextStartedActivity();
        assertEquals(DynamicMusicDetailActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(mp4, play.getSerializableExtra("currentFile"));
    }

    @Test
    public void withoutPaidOfferPaidItemDownloadsAndTracksWithoutNameTakeTypeName() throws Exception {
        // isExp "1" with isPayShow "0": the download goes ahead. The expiry dialog in a later test
        // appears with isPayShow "1".
        signedIn("1", "0");
        DynamicMusicOnlineDetailActivity d = open("1006").get();
        download(d);
        assertTrue(local("后来").exists());
        MusicInfoVo row = tracks("1006").get(0);
        // The third track has no name, so it is stored under Utils.getNameShou applied to its
        // type, "ycsf".
        assertEquals("优质伴奏&&钢琴示范&&" + Utils.getNameShou("ycsf") + "&&", row.getTrackName());

        DynamicMusicOnlineDetailActivity moon = open("1002").get(); // its file's MD5 begins with a 0
        download(moon);
        // md5Hex always yields 32 lowercase hex digits, leading zeros included, so the stored
        // value must keep that 0.
        assertEquals(DigestUtils.md5Hex(Files.readAllBytes(local("月亮代表我的心").toPath())), tracks("1002").get(0).getMusicMd5());

        DynamicMusicOnlineDetailActivity free = open("1003").get(); // 小星星: no tracks
        download(free);
        assertTrue(local("小星星").exists());
        // An item with no tracks still downloads its file but adds no MusicInfoVo row.
        assertTrue(tracks("1003").isEmpty());
    }

    @Test
    public void cutOffDownloadLeavesNoFileThatShowsAsDownloaded() throws Exception {
        signedIn("0", "1");
        final DynamicMusicOnlineDetailActivity d = open("1005").get();
        // the file server drops the connection part-way through the file
        StandInServer.stop();
        // Binds the same port and host that StandInServer used, with the host read from the
        // standin.host property, so the screen's download request reaches this socket.
        cutOff = new ServerSocket(StandInServer.PORT, 50, InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")));
        // Each connection gets a single read of the request, a 200 header announcing 50000 bytes,
        // then only 6000 bytes. Try-with-resources then closes the socket, so the client sees the
        // body end early.
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    try (Socket s = cutOff.accept()) {
                        InputStream in = s.getInputStream();
                        in.read(new byte[8192]);
                        OutputStream out = s.getOutputStream();
                        out.write("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: 50000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        out.write(new byte[6000]);
                        out.flush();
                    }
                }
            } catch (Exception e) {
                // closed
            }
        });
        // As a daemon, the accept loop cannot keep the JVM alive if the socket is never closed.
        t.setDaemon(true);
        t.start();
        tap(d, R.id.lin_download);
        // The failure is awaited through the xzsb_cxxz toast, the only sign the screen gives of
        // it.
        TestSupport.waitFor(() -> d.getString(R.string.xzsb_cxxz).equals(ShadowToast.getTextOfLatestToast()));
        // No partial file may stay under the final name, or the screen would later treat it as
        // downloaded.
        assertFalse(local("送别").exists());
        // Closing makes accept throw, which ends the thread. The null keeps tearDown from closing
        // the socket a second time.
        cutOff.close();
        cutOff = null;

        DynamicMusicOnlineDetailActivity again = open("1005").get();
        // The reopened screen shows the not-yet-downloaded label, so the failed attempt recorded
        // nothing.
        assertEquals(again.getString(R.string.d_down_mf), text(again, R.id.tv_download));
    }

    @Test
    public void signedOutDownloadOpensLogin() throws Exception {
        DynamicMusicOnlineDetailActivity d = open("1001").get();
        tap(d, R.id.lin_download);
        Intent login = shadowOf(d).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("index", 0));
        // The login redirect happens before any request, so no file is written.
        assertFalse(local("茉莉花").exists());
    }

    @Test
    public void expiredDeviceShowsExpiryDialogForFreeAndPaidItems() throws Exception {
        signedIn("1", "1");
        // Free 1001 and paid 1002 meet the same expiry dialog, so expiry is checked before the
        // price.
        for (String id : new String[]{"1001", "1002"}) {
            DynamicMusicOnlineDetailActivity d = open(id).get();
            tap(d, R.id.lin_download);
            // runFor gives the dialog time to be shown before the latest one is read.
            TestSupport.runFor(300);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您的设备已过期，请及时充值后使用", shadowOf(dialog).getMessage().toString());
            dialog.dismiss();
            // Dismissing the dialog starts nothing, neither login nor payment.
            assertNull(shadowOf(d).getNextStartedActivity());
        }
        assertFalse(local("茉莉花").exists());
    }

    @Test
    public void paidItemPlacesOrderAndShowsQrThatStaysUnpaidUntilPaid() throws Exception {
        signedIn("0", "1");
        ActivityController<DynamicMusicOnlineDetailActivity> c = tapOnline(3);
        final DynamicMusicOnlineDetailActivity d = c.get();
        assertEquals("成都", text(d, R.id.tv_name));
        tap(d, R.id.lin_download);
        // peekNextStartedActivity leaves the intent queued, so follow can still take it below.
        TestSupport.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        RsPayModel payVo = (RsPayModel) shadowOf(d).peekNextStartedActivity().getSerializableExtra("payVo");
        assertEquals("成都", payVo.getName());
        // The order carries the item's name and its price as "3.00", with index 2.
        assertEquals("3.00", payVo.getPrice());
        assertEquals(2, payVo.getIndex());
        ActivityController<WxPayActivity> payScreen = follow(d, WxPayActivity.class);
        final WxPayActivity pay = payScreen.get();
        assertEquals(d.getString(R.string.pay_dtp) + "：    成都", text(pay, R.id.tv_name));
        // A drawable in iv_photo shows that the QR image for the order has loaded.
        assertNotNull(((android.widget.ImageView) pay.findViewById(R.id.iv_photo)).getDrawable());
        TestSupport.runFor(5600); // the first poll: unpaid
        assertFalse(pay.isFinishing());
        assertFalse(local("成都").exists());

        // setOrderPaid returns true only if the server knows this order's soId.
        assertTrue(StandInServer.setOrderPaid(payVo.getSoId()));
        // The pay screen closes itself once a poll finds the order paid.
        TestSupport.waitFor(pay::isFinishing);
        payScreen.pause().stop().destroy(); // ends its polling
        // Pausing and resuming the detail screen makes it load the item again. The paid item then
        // shows the free-download label d_down_mf.
        c.pause().resume();
        TestSupport.waitFor(() -> text(d, R.id.tv_download).equals(d.getString(R.string.d_down_mf)));
    }
}
