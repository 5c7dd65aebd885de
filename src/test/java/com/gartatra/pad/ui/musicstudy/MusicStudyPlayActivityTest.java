/*
 * Robolectric tests for the course page, MusicStudyPlayActivity, reached as a user does:
 * openCourse goes through the catalogue helpers of MusicStudyActivityTest and clicks the card with
 * the given title. setUp hooks ShadowMediaPlayer so every player the video view creates is
 * recorded in players, and playing() reads the address of the newest one. The tests cover the
 * details and lesson list, the lesson side panel, the paid-lesson cutoff, buying with and without
 * login, and handing a lesson to the cast dialog.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.musicstudy.dialog.MusicStudyListDialog;
import com.gartatra.pad.ui.musicstudy.fragment.CourseListFragment;
import com.gartatra.pad.ui.pay.WxPayActivity;
import com.yanbo.lib_screen.MediaPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.song.videoplayer.media.AndroidMedia;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2-4: the course page opened from the study catalogue, a paid course, casting a lesson. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class MusicStudyPlayActivityTest {

    /** The players the video view made, newest last. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test here needs an activated device, so it is set once before each.
        TestSupport.activatedDevice();
        // the device's decoder: every video the view is given lasts 10 s and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Players are appended as created, so the last entry is the newest; JUnit makes a new test
        // object per test, so the list starts empty each time.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // what the last tap posted (ButterKnife's debounce re-enables taps in a post) runs before the next test
        ShadowLooper.idleMainLooper();
        StandInServer.stop();
    }

    /** 我的 → 音乐学习 → the card of the course with this title. */
    static MusicStudyPlayActivity openCourse(final String title) throws Exception {
        // The page is reached through the real card click and started intent, not built directly.
        final MusicStudyActivity study = (MusicStudyActivity) MusicStudyActivityTest.openFromPersonal();
        TestSupport.waitFor(() -> MusicStudyActivityTest.grid(study).contains(title));
        // The card index is the title's position in grid(), which lists laid-out children in
        // order, so it matches getChildAt.
        MusicStudyActivityTest.shownGrid(study).getChildAt(MusicStudyActivityTest.grid(study).indexOf(title)).performClick();
        final MusicStudyPlayActivity page = (MusicStudyPlayActivity) MusicStudyActivityTest.next(study);
        // Waits until the lesson list has rows, courseListModelList is filled and tv_title shows
        // the first lesson's clName, so every test starts on a fully loaded page.
        TestSupport.waitFor(() -> lessons(page).getChildCount() > 0 && page.courseListModelList != null
                && text(page, R.id.tv_title).equals(page.courseListModelList.get(0).getClName()));
        return page;
    }

    static RecyclerView lessons(MusicStudyPlayActivity page) {
        for (android.support.v4.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
            // The first CourseListFragment that already has a view is used; one without a view has
            // no list to read.
            if (f instanceof CourseListFragment && f.getView() != null) {
                return ((XRecyclerContentLayout) f.getView().findViewById(R.id.contentLayout)).getRecyclerView();
            }
        }
        // An empty, detached list keeps waitFor conditions false instead of throwing.
        return new RecyclerView(page);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String playing() {
        // Precondition: at least one player exists; callers wait for a playing player before
        // calling.
        MediaPlayer last = players.get(players.size() - 1);
        assertTrue(last.isPlaying());
        // The address is read by reflection from the dataSource field of the shadow's data source.
        return ReflectionHelpers.getField(shadowOf(last).getDataSource(), "dataSource");
    }

    @Test
    public void coursePageShowsDetailsLessonsIntroductionAndPlaysTheChosenLesson() throws Exception {
        final MusicStudyPlayActivity page = openCourse("乐理入门");
        assertEquals("合作琴行", text(page, R.id.tv_course_author));
        assertEquals("共3集", text(page, R.id.tv_course_count));
        // This course shows no tv_play buy button, unlike the priced course in
        // paidLessonStopsAtFifteenPercentAndShowsThePayPanel.
        assertEquals(View.GONE, page.findViewById(R.id.tv_play).getVisibility());
        assertEquals(3, lessons(page).getChildCount());
        // Opening the page alone creates no player; playback starts with a lesson click.
        assertTrue(players.isEmpty());
        assertEquals("从五线谱和简谱讲起的乐理基础课。", text(page, R.id.tv_course_introduce));

        // Index 1 is the second lesson, so the address ends in 2.mp4 and tv_course_name shows the
        // second lesson's name.
        lessons(page).getChildAt(1).performClick();
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        // The address carries an Expires query parameter, so only the part up to it is compared.
        assertTrue(playing().startsWith(StandInServer.FILE_BASE + "edu/501/2.mp4?Expires="));
        assertEquals("第二课 节奏与节拍", text(page, R.id.tv_course_name));
        // a chosen lesson plays with the decoder it asks for, not the one the first lesson was readied with
        assertEquals(AndroidMedia.class, page.mDemoVideoView.getDecodeMedia());

        // the play was counted: the details asked again on the next resume show it
        page.onPause();
        page.onResume();
        TestSupport.waitFor(() -> text(page, R.id.tv_course_view_number).equals("1"));
    }

    @Test
    public void sidePanelListsTheLessonsAndSwitchesToTheOneChosen() throws Exception {
        final MusicStudyPlayActivity page = openCourse("竖笛零基础");
        // help_more opens the lesson panel as a dialog, which ShadowDialog.getLatestDialog
        // returns.
        page.findViewById(R.id.help_more).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof MusicStudyListDialog && panel.isShowing());
        ListView rows = panel.findViewById(R.id.listviewId);
        assertEquals(2, rows.getAdapter().getCount());
        // the lesson now loaded is the one marked
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.select_img).getVisibility());
        assertEquals(View.GONE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.select_img).getVisibility());

        // A freshly built row's own click closes the panel and loads lesson 2, so the handler sits
        // on the row view and not on the ListView.
        rows.getAdapter().getView(1, null, rows).performClick();
        assertFalse(panel.isShowing());
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        // Lesson 2 of course 504 is playing; the query after "?" is not checked.
        assertTrue(playing().startsWith(StandInServer.FILE_BASE + "edu/504/2.mp4?"));
        assertEquals("第二课 吹奏第一首曲子", text(page, R.id.tv_title));
    }

    @Test
    public void paidLessonStopsAtFifteenPercentAndShowsThePayPanel() throws Exception {
        final MusicStudyPlayActivity page = openCourse("流行演唱技巧");
        // A priced course's tv_play reads the play_all text, four spaces and the price, here
        // 29.00.
        assertEquals(page.getString(R.string.play_all) + "    29.00", text(page, R.id.tv_play));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_pay_init_hint).getVisibility());

        lessons(page).getChildAt(0).performClick();
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        final View panel = page.findViewById(R.id.lin_pay);
        assertEquals(View.GONE, panel.getVisibility());
        // Two seconds pass on the looper; with the 10 s video that passes 1.5 s, the fifteen
        // percent the test name gives.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE);
        // At the cutoff the player is stopped and the play_sk toast is shown along with the
        // lin_pay panel.
        assertFalse(players.get(players.size() - 1).isPlaying());
        assertEquals(page.getString(R.string.play_sk), ShadowToast.getTextOfLatestToast());

        // "try again" plays it once more and hides the panel
        page.findViewById(R.id.lin_sk).performClick();
        TestSupport.waitFor(() -> players.get(players.size() - 1).isPlaying());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void buyingAPaidCourseOpensTheQrPaymentUnpaid() throws Exception {
        // With a userId stored, tv_go_play opens payment rather than login;
        // buyingWithoutLoginOpensLogin covers the case without one.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("userId", "u1");
        final MusicStudyPlayActivity page = openCourse("钢琴即兴伴奏");
        page.findViewById(R.id.tv_go_play).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity on the
        // next line.
        TestSupport.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(WxPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment details travel as the serializable payVo extra: the course name, the price
        // 49.00 and a code URL.
        RsPayModel vo = (RsPayModel) pay.getSerializableExtra("payVo");
        assertEquals("钢琴即兴伴奏", vo.getName());
        assertEquals("49.00", vo.getPrice());
        assertTrue(vo.getCodeUrl().startsWith("weixin://wxpay/bizpayurl?pr=SO"));

        // still unpaid: the course asks again for payment
        page.onPause();
        page.onResume();
        // A fixed 500 ms is let run instead of a waitFor, since the expected result is that the
        // buy button stays.
        TestSupport.runFor(500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_play).getVisibility());
    }

    @Test
    public void buyingWithoutLoginOpensLogin() throws Exception {
        MusicStudyPlayActivity page = openCourse("钢琴即兴伴奏");
        // No userId is stored here, so tv_play opens LoginActivity and shows the login_down toast.
        page.findViewById(R.id.tv_play).performClick();
        Intent login = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is 0, so a missing extra fails this check rather than passing.
        assertEquals(1, login.getIntExtra("index", 0));
        assertEquals(page.getString(R.string.login_down), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void castingHandsTheLessonsSignedAddressToTheCastDialog() throws Exception {
        final MusicStudyPlayActivity page = openCourse("乐理入门");
        lessons(page).getChildAt(2).performClick();
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        String url = playing();
        // lin_tp opens MediaPlayActivity, here a Dialog, with the playing address, and the page's
        // own player stops.
        page.findViewById(R.id.lin_tp).performClick();
        Dialog cast = ShadowDialog.getLatestDialog();
        assertTrue(cast instanceof MediaPlayActivity && cast.isShowing());
        assertEquals(url, ((MediaPlayActivity) cast).getUrl());
        assertEquals(1, ((MediaPlayActivity) cast).getIndex());
        assertFalse(players.get(players.size() - 1).isPlaying());
    }
}
