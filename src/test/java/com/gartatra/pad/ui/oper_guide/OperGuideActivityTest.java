/*
 * Robolectric tests for the operation guide: openGuide sets up PersonalActivity, clicks
 * rel_h_czzn, builds the started OperGuideActivity and waits for its list to fill. Choosing a row
 * starts OperGuideMainActivity with the row's OperGuideModel in the "bean" extra, and the tests
 * build that activity from the same intent. They check its title and the address the newest
 * MediaPlayer plays, then the full-screen switch and how back presses leave full screen and then
 * the screen. setUp records every created player; tearDown drains the looper and stops
 * StandInServer.
 */
package com.gartatra.pad.ui.oper_guide;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.OperGuideModel;
import com.gartatra.pad.ui.personal.PersonalActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import org.song.videoplayer.DemoQSVideoView;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: 我的 → 操作指南 (rel_h_czzn) lists the guide videos; one chosen plays, with its full-screen switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class OperGuideActivityTest {

    /**
     * Players created during one test, in creation order; JUnit makes a new test object per test,
     * so it starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.activatedDevice();
        // the device's decoder: every video lasts 60 s and prepares at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        StandInServer.stop();
    }

    /**
     * Precondition: the click started an activity, since the intent read here is used without a
     * null check.
     */
    private static Activity next(Activity from) throws Exception {
        TestSupport.runFor(100);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static RecyclerView guideList(Activity guide) {
        // The list lives in the guide screen's own contentLayout, not inside a fragment's view as
        // on the study screens.
        return ((XRecyclerContentLayout) guide.findViewById(R.id.contentLayout)).getRecyclerView();
    }

    private static Activity openGuide() throws Exception {
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        personal.findViewById(R.id.rel_h_czzn).performClick();
        final Activity guide = next(personal);
        assertTrue(guide instanceof OperGuideActivity);
        // Rows appear only once the guides have loaded, so the test waits for a first child.
        TestSupport.waitFor(() -> guideList(guide).getChildCount() > 0);
        return guide;
    }

    @Test
    public void guideListsTheVideosAndTheChosenOnePlays() throws Exception {
        Activity guide = openGuide();
        RecyclerView list = guideList(guide);
        // getItemCount counts all ten guides, while getChildCount would count only the rows laid
        // out.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("连接网络", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(2).performClick();
        // peekNextStartedActivity leaves the intent for next() to consume and build the player
        // from.
        Intent intent = shadowOf(guide).peekNextStartedActivity();
        OperGuideModel bean = (OperGuideModel) intent.getSerializableExtra("bean");
        assertEquals("动态谱下载", bean.getName());
        final Activity player = next(guide);
        assertTrue(player instanceof OperGuideMainActivity);
        assertEquals("动态谱下载", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        TestSupport.waitFor(() -> !players.isEmpty() && players.get(players.size() - 1).isPlaying());
        // the player is handed the guide's own address (media.example is the maker's media host)
        assertEquals("https://media.example/music/operGuide/%E5%8A%A8%E6%80%81%E8%B0%B1%E4%B8%8B%E8%BD%BD.mp4",
                ReflectionHelpers.getField(shadowOf(players.get(players.size() - 1)).getDataSource(), "dataSource"));
    }

    @Test
    public void fullScreenSwitchAndBackReturnToTheWindow() throws Exception {
        Activity guide = openGuide();
        guideList(guide).getChildAt(0).performClick();
        Activity player = next(guide);
        // qs is the video view; its parent now is the window it must return to after full screen.
        DemoQSVideoView video = player.findViewById(R.id.qs);
        ViewGroup window = (ViewGroup) video.getParent();
        // The view's last child is taken as its control bar, and the bar's last child as the
        // full-screen button, so these lookups depend on child order.
        ViewGroup bar = (ViewGroup) video.getChildAt(video.getChildCount() - 1);
        View fullScreen = bar.getChildAt(bar.getChildCount() - 1);

        fullScreen.performClick();
        // Full screen moves the video view into the activity's android.R.id.content root and sets
        // MODE_WINDOW_FULLSCREEN.
        assertSame(player.findViewById(android.R.id.content), video.getParent());
        assertEquals(DemoQSVideoView.MODE_WINDOW_FULLSCREEN, video.getCurrentMode());

        // back leaves full screen first, and keeps the guide open
        player.onBackPressed();
        assertSame(window, video.getParent());
        assertFalse(player.isFinishing());
        // With the view back in its window, the second back finishes the activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void backClosesTheGuideList() throws Exception {
        Activity guide = openGuide();
        // lin_back finishes the list screen.
        guide.findViewById(R.id.lin_back).performClick();
        assertTrue(guide.isFinishing());
    }
}
