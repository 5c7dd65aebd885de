/*
 * Drives the main screen's Online tab against StandInServer and checks its tabs, category lists,
 * paging, key filter, error view and search. onlineTab sets up an activated device, opens the tab
 * and waits for the first list. The tests then read rows through names and shownList, which poll
 * the visible child fragment of the embedded online fragment. The server is stopped after each
 * test, and one test stops it early to force a failed request.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.dynamic_music_online.fragment.DynamicMusicOnlineListFragment;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;
import com.gartatra.pad.widget.VerticalTabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The online catalogue on the main screen's Online tab: tabs, lists, paging, key filter and search. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMusicOnlineActivityTest {

    @After
    public void tearDown() {
        // Runs after each test, including the one that already stopped the server itself.
        StandInServer.stop();
    }

    /** The main screen of an activated device with its Online tab chosen and the first list loaded. */
    static DynamicTabMusicscoreActivity onlineTab() throws Exception {
        // The device must be activated before the activity is built, since the tests expect the
        // catalogue only on an activated device.
        TestSupport.activatedDevice();
        final DynamicTabMusicscoreActivity main = Robolectric.buildActivity(DynamicTabMusicscoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicTabMusicscoreActivity.class)).setup().get();
        main.findViewById(R.id.lin_online).performClick();
        // Returns only once the first list has rows, so later reads can assume a visible list
        // fragment.
        TestSupport.waitFor(() -> !names(main).isEmpty());
        return main;
    }

    static VerticalTabLayout tabs(DynamicTabMusicscoreActivity main) {
        return main.dynamicMusicOnlineActivity.getView().findViewById(R.id.v_tablayout);
    }

    /** The list of the tab on screen. */
    static DynamicMusicOnlineListFragment shownList(DynamicTabMusicscoreActivity main) {
        // Returns the first visible child fragment, cast to a list fragment; null when none is
        // visible.
        for (Fragment f : main.dynamicMusicOnlineActivity.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return (DynamicMusicOnlineListFragment) f;
            }
        }
        return null;
    }

    private static XRecyclerContentLayout content(DynamicTabMusicscoreActivity main) {
        // Throws if no list is shown, so it is only called after a list has loaded.
        return shownList(main).getView().findViewById(R.id.contentLayout);
    }

    static List<String> names(DynamicTabMusicscoreActivity main) {
        List<String> names = new ArrayList<>();
        // The view check lets waitFor poll this before the online fragment has a view, giving an
        // empty list instead of failing.
        DynamicMusicOnlineListFragment list = main.dynamicMusicOnlineActivity.getView() == null ? null : shownList(main);
        if (list != null) {
            for (DynamicOnlineModel m : list.getAdapter().getDataSource()) {
                names.add(m.getSpecName());
            }
        }
        return names;
    }

    /** Waits until the shown list holds n rows, each name starting with one of the given titles. */
    private static void waitForList(final DynamicTabMusicscoreActivity main, final int n, final String... titles) throws Exception {
        TestSupport.waitFor(() -> {
            List<String> names = names(main);
            for (String name : names) {
                // Drops a trailing space and number, so "成都 3" counts as "成都"; any other name
                // fails the check.
                if (!Arrays.asList(titles).contains(name.replaceAll(" \\d+$", ""))) {
                    return false;
                }
            }
            // True only when every row matches and the count is exactly n.
            return names.size() == n;
        });
    }

    private static List<String> titles(VerticalTabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getTitleView().getText().toString());
        }
        return titles;
    }

    @Test
    public void categoriesFollowFixedTabsAndEachTabLoadsItsList() throws Exception {
        DynamicTabMusicscoreActivity main = onlineTab();
        VerticalTabLayout tabs = tabs(main);
        // Three fixed tabs from string resources come first, then the categories the server lists,
        // in order.
        assertEquals(Arrays.asList(main.getString(R.string.all), main.getString(R.string.zjgx), main.getString(R.string.dgdtp),
                "流行歌曲", "民歌", "经典老歌", "儿童歌曲"), titles(tabs));
        // Tab 3 is the first server category, whose 12 rows must all be the two named songs.
        tabs.getTabAt(3).performClick();
        waitForList(main, 12, "成都", "后来");
        tabs.getTabAt(2).performClick();
        waitForList(main, 18, "茉莉花", "月亮代表我的心", "后来");
    }

    @Test
    public void paidTabOnlyWithSearchSettingAndListsPaidItems() throws Exception {
        // Set before the screen is built, so the tab layout sees the setting when it is created.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("sf_search", true);
        DynamicTabMusicscoreActivity main = onlineTab();
        VerticalTabLayout tabs = tabs(main);
        assertEquals(main.getString(R.string.paid_section), tabs.getTabAt(3).getTitleView().getText().toString());
        // One more than the seven tabs without the setting, with the paid tab at index 3.
        assertEquals(8, tabs.getTabCount());
        tabs.getTabAt(3).performClick();
        waitForList(main, 18, "月亮代表我的心", "成都", "后来");
    }

    @Test
    public void pullingUpLoadsNextPageAndKeyFilterNarrows() throws Exception {
        final DynamicTabMusicscoreActivity main = onlineTab();
        // The first page holds 30 rows.
        assertEquals(30, names(main).size());
        XRecyclerView recycler = content(main).getRecyclerView();
        // Gives the recycler an 800 by 600 size so that the large scroll reaches its end and asks
        // for the next page, which adds 6 rows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 800, 600);
        recycler.scrollBy(0, 100000);
        TestSupport.waitFor(() -> names(main).size() == 36);

        ((Spinner) main.findViewById(R.id.sp_dx)).setSelection(2); // D调
        // Only 6 rows of the one song remain under the chosen key.
        waitForList(main, 6, "茉莉花");
    }

    @Test
    public void keyWithoutItemsInCategoryShowsEmptyState() throws Exception {
        final DynamicTabMusicscoreActivity main = onlineTab();
        tabs(main).getTabAt(4).performClick(); // 民歌: only 茉莉花, in D
        waitForList(main, 6, "茉莉花");
        ((Spinner) main.findViewById(R.id.sp_dx)).setSelection(1); // C调
        // Waits for the key change to clear the list, then checks that the empty view is the one
        // shown.
        TestSupport.waitFor(() -> names(main).isEmpty());
        assertEquals(View.VISIBLE, content(main).getEmptyView().getVisibility());
    }

    @Test
    public void failedListRequestShowsTheErrorView() throws Exception {
        final DynamicTabMusicscoreActivity main = onlineTab();
        // Lets pending requests finish first, so only the request made after the key change meets
        // the stopped server.
        TestSupport.waitForRequests();
        StandInServer.stop(); // the server no longer answers
        ((Spinner) main.findViewById(R.id.sp_dx)).setSelection(2); // D调
        TestSupport.waitFor(() -> content(main).getErrorView().getVisibility() == View.VISIBLE);
        // The error view must show this exact message.
        assertEquals("网络无连接", ((TextView) content(main).getErrorView().findViewById(R.id.tv_state_msg)).getText().toString());
    }

    @Test
    public void searchBarOnOnlineTabListsMatches() throws Exception {
        DynamicTabMusicscoreActivity main = onlineTab();
        ((EditText) main.findViewById(R.id.et_name)).setText(" 成都 ");
        main.findViewById(R.id.lin_search).performClick();
        waitForList(main, 6, "成都");
    }

    @Test
    public void searchScreenListsMatchesForName() throws Exception {
        TestSupport.activatedDevice();
        // Opens the search screen directly with the name extra, without passing through the main
        // screen.
        Activity search = StartApp.settle(new Intent(RuntimeEnvironment.getApplication(), DynamicMusicOnlineSearchActivity.class)
                .putExtra("name", "月亮"), 1500);
        List<String> names = new ArrayList<>();
        for (DynamicOnlineModel m : ((DynamicMusicOnlineSearchActivity) search).getAdapter().getDataSource()) {
            names.add(m.getSpecName());
        }
        assertEquals(6, names.size());
        // The names list is the failure message, so a wrong first match shows every row.
        assertTrue(names.toString(), names.get(0).startsWith("月亮代表我的心"));
    }
}
