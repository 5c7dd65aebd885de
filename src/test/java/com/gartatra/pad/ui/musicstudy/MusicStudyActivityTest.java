/*
 * Robolectric tests that drive the study catalogue screen the way a user reaches it: a
 * PersonalActivity is set up, its rel_jx row is clicked, and the activity that click started is
 * built from the recorded intent. The static helpers openFromPersonal, next, shownGrid and grid
 * are shared with MusicStudyPlayActivityTest, which reuses them to reach a course page. Each test
 * first marks the device activated through TestSupport. It then waits with TestSupport.waitFor
 * until the grid of the visible MusicStudyFragment holds the expected rows before asserting.
 * tearDown drains the main looper and stops StandInServer after every test.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.musicstudy.fragment.MusicStudyFragment;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.widget.VerticalTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1, the study catalogue, and job 5, searching it: from "我的" (rel_jx) on an activated device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class MusicStudyActivityTest {

    @After
    public void tearDown() {
        // what the last tap posted (ButterKnife's debounce re-enables taps in a post) runs before the next test
        ShadowLooper.idleMainLooper();
        // Stopped only after the looper has drained, so work the last tap posted still runs while
        // the server is up.
        StandInServer.stop();
    }

    /** "我的" → 音乐学习 (rel_jx; the build flavour keeps the row hidden, its click is wired). */
    static Activity openFromPersonal() throws Exception {
        // setupActivity takes the activity through create, start and resume, so the row's click
        // listener is bound before the click.
        PersonalActivity personal = Robolectric.setupActivity(PersonalActivity.class);
        personal.findViewById(R.id.rel_jx).performClick();
        // Yields null when the click started nothing, which
        // expiredDeviceGetsTheExpiryDialogInstead relies on.
        return next(personal);
    }

    /** The activity the given one started, brought up; null when it started none. */
    static Activity next(Activity from) throws Exception {
        // Called before the intent is read, so a start the click posted rather than made at once
        // is still found.
        TestSupport.runFor(100);
        // getNextStartedActivity removes the intent it returns, so each start is consumed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The class comes from the intent's component name and the same intent is passed in, so
        // its extras reach the new activity.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** The course grid of the tab shown. */
    static RecyclerView shownGrid(MusicStudyActivity activity) {
        // Only a MusicStudyFragment that is visible counts, so the grids of hidden tabs are
        // skipped.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicStudyFragment && f.isVisible()) {
                return ((XRecyclerContentLayout) f.getView().findViewById(R.id.contentLayout)).getRecyclerView();
            }
        }
        // With no visible fragment an empty, detached list comes back, so grid() returns an empty
        // list instead of throwing and waitFor keeps waiting.
        return new RecyclerView(activity);
    }

    /** The course titles the grid of the shown tab holds. */
    static List<String> grid(MusicStudyActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = shownGrid(activity);
        // Reads the attached child views rather than the adapter, so the counts the tests wait for
        // are the rows laid out on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_course_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void catalogueShowsCategoryTabsAndEachTabsCourses() throws Exception {
        TestSupport.activatedDevice();
        final MusicStudyActivity study = (MusicStudyActivity) openFromPersonal();
        final VerticalTabLayout tabs = study.findViewById(R.id.v_tablayout);
        // Four rows in the first tab show the catalogue has loaded before the tab bar is checked.
        TestSupport.waitFor(() -> grid(study).size() == 4);
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getTitleView().getText().toString());
        assertEquals("器乐", tabs.getTabAt(4).getTitleView().getText().toString());
        // every tab shows in the bar, one under the other
        for (int i = 0; i < 5; i++) {
            assertTrue(tabs.getTabAt(i).getHeight() > 0 && tabs.getTabAt(i).getBottom() < tabs.getHeight());
        }

        // Index 4 is the fifth tab, 器乐; grid() follows whichever fragment is visible, so it reads
        // this tab's two rows next.
        tabs.getTabAt(4).performClick();
        TestSupport.waitFor(() -> grid(study).size() == 2);
        assertEquals("[钢琴即兴伴奏, 竖笛零基础]", grid(study).toString());
        // the pay badge marks the paid course only
        RecyclerView list = shownGrid(study);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_pay_type).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_pay_type).getVisibility());
    }

    @Test
    public void expiredDeviceGetsTheExpiryDialogInstead() throws Exception {
        TestSupport.activatedDevice();
        // A stored userId plus isExp "1" makes the rel_jx click show the expiry dialog and start
        // nothing, so openFromPersonal returns null.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("userId", "u1");
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putString("isExp", "1");
        assertNull(openFromPersonal());
        // getLatestAlertDialog finds the dialog the click built without a reference to it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的设备已过期，请及时充值后使用", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void searchShowsTheCoursesMatchingTheName() throws Exception {
        TestSupport.activatedDevice();
        final MusicStudyActivity study = (MusicStudyActivity) openFromPersonal();
        TestSupport.waitFor(() -> grid(study).size() == 4);
        ((EditText) study.findViewById(R.id.et_name)).setText("钢琴");
        // The name is set before the click so the search reads the text entered.
        study.findViewById(R.id.lin_search).performClick();
        TestSupport.waitFor(() -> grid(study).size() == 1);
        assertEquals("[钢琴即兴伴奏]", grid(study).toString());

        // a name no course has: no courses, the empty view
        ((EditText) study.findViewById(R.id.et_name)).setText("小提琴");
        study.findViewById(R.id.lin_search).performClick();
        // The empty case is judged by the "暂无数据" text on screen, since an empty grid() also
        // matches a list that has not loaded yet.
        TestSupport.waitFor(() -> StartApp.visibleTexts(study).contains("暂无数据"));
        // Confirms the earlier match no longer shows once the empty result arrives.
        assertFalse(StartApp.visibleTexts(study).contains("钢琴即兴伴奏"));
    }
}
