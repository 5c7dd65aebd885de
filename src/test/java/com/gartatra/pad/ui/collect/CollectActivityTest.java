/*
 * Tests the collection screen of a signed-in user. collected signs in through Account, then
 * collects each given spec id by tapping lin_sc on that score's online detail screen and waiting
 * for the success toast. It then brings the personal screen back, as after returning to it, and
 * open taps rel_sc and takes the screen that this starts. The list lives in
 * collectDynamicListFragment, which the tests reach for its adapter and content layout. Each test
 * signs in with its own phone number.
 */
package com.gartatra.pad.ui.collect;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.collect.adapter.CollectAdapter;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.ui.personal.Account;
import com.gartatra.pad.ui.personal.PersonalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** The personal centre of a signed-in user who collected the given scores on their online detail screens. */
    private static PersonalActivity collected(String phone, String... specIds) throws Exception {
        ActivityController<PersonalActivity> c = Account.signedIn(phone);
        for (String id : specIds) {
            // A model holding only the spec id is enough for the detail screen to collect the
            // score.
            DynamicOnlineModel score = new DynamicOnlineModel();
            score.setSpecId(id);
            DynamicMusicOnlineDetailActivity detail = Robolectric.buildActivity(DynamicMusicOnlineDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), DynamicMusicOnlineDetailActivity.class).putExtra("model", score))
                    .setup().get();
            Account.click(detail.findViewById(R.id.lin_sc));
            TestSupport.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast keeps the next pass from matching this pass's success toast.
            ShadowToast.reset();
        }
        // Pausing and resuming replays what the personal screen goes through when the user comes
        // back from the detail screens.
        return c.pause().resume().get();
    }

    private static CollectActivity open(PersonalActivity personal) throws Exception {
        Account.click(personal.findViewById(R.id.rel_sc));
        return Account.next(CollectActivity.class);
    }

    private static XRecyclerContentLayout content(CollectActivity collect) {
        // The content layout belongs to the fragment's view, not to the activity's.
        return collect.collectDynamicListFragment.getView().findViewById(R.id.contentLayout);
    }

    private static void search(CollectActivity collect, String name) throws Exception {
        // the list is asked for twice on first display: both answers are in before the search
        TestSupport.waitForRequests();
        ((EditText) collect.findViewById(R.id.et_name)).setText(name);
        Account.click(collect.findViewById(R.id.lin_search));
    }

    @Test
    public void listsSearchesAndOpensTheCollectedScores() throws Exception {
        CollectActivity collect = open(collected("13300133000", "1001", "1005"));
        CollectAdapter adapter = collect.collectDynamicListFragment.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 2);
        // The names come from the server for the collected ids.
        assertEquals("送别", adapter.getDataSource().get(0).getCollName());
        assertEquals("茉莉花", adapter.getDataSource().get(1).getCollName());

        search(collect, "茉莉");
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        RecyclerView list = content(collect).getRecyclerView();
        // The list lays out its rows after the data changes, so the row is awaited before it is
        // tapped.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        DynamicMusicOnlineDetailActivity detail = Account.next(DynamicMusicOnlineDetailActivity.class);
        // The row left after the search opens the detail screen with spec id 1001.
        assertEquals("1001", ((DynamicOnlineModel) detail.getIntent().getSerializableExtra("model")).getSpecId());
    }

    @Test
    public void aSearchWithNoMatchShowsTheEmptyView() throws Exception {
        CollectActivity collect = open(collected("13300133001", "1003"));
        CollectAdapter adapter = collect.collectDynamicListFragment.getAdapter();
        TestSupport.waitFor(() -> adapter.getItemCount() == 1);
        search(collect, "没有这首");
        TestSupport.waitFor(() -> adapter.getItemCount() == 0);
        // With no match the adapter is empty, and the content layout shows its empty view.
        assertEquals(View.VISIBLE, content(collect).getEmptyView().getVisibility());
    }
}
