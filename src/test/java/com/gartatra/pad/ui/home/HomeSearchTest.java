/*
 * Checks the home screen's search panel and HomeSearchActivity against a small local library
 * written by library(). A search name is matched in three folders: scores listed in rv_yp,
 * downloaded dynamic scores in rv_dtp and accompaniments in rv_bz. Every file holds 1 KiB of
 * zeros, since only names and locations are read. Tapping the first row of a list opens the
 * matching player. The search screen also finishes, and its HandlerThread must end once the screen
 * is destroyed.
 */
package com.gartatra.pad.ui.home;

import android.content.Intent;
import android.os.HandlerThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.dynamic_music.DynamicMusicDetailActivity;
import com.gartatra.pad.utils.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class HomeSearchTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static File file(File dir, String name) throws Exception {
        File f = new File(dir, name);
        // Creates missing folders such as 我的下载 and the song's own score folder before the file is
        // written.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), new byte[1024]);
        return f;
    }

    /** A local library: a score, a dynamic score and an accompaniment of one song, and others. */
    private static void library() throws Exception {
        TestSupport.activatedDevice();
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("login_Type_Youke", true);
        // This score sits in a folder named after its song, while the 茉莉花 score lies directly in
        // the score folder.
        file(FileUtils.getScore(), "月亮代表我的心/月亮代表我的心.jpg");
        file(FileUtils.getScore(), "茉莉花.pdf");
        file(FileUtils.getDynamicMusic(), "我的下载/月亮代表我的心.mp4");
        file(FileUtils.getDynamicMusic(), "我的下载/茉莉花.mp4");
        file(FileUtils.getAccompany(), "月亮代表我的心.mp3");
        // A .txt beside the mp3: the accompaniment list still counts one row, so only the mp3 is
        // listed.
        file(FileUtils.getAccompany(), "月亮代表我的心.txt");
    }

    private static int count(android.app.Activity root, int id) {
        // Reads the adapter count at once, without waiting; callers poll it through waitFor.
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    private static void tapFirst(android.app.Activity root, int id) throws Exception {
        final RecyclerView list = root.findViewById(id);
        // The first view holder is awaited before the tap, since the list fills asynchronously.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void homeSearchFindsTheSongInItsThreeListsAndOpensIt() throws Exception {
        library();
        HomeActivity activity = HomeActivityTest.open();
        EditText name = activity.findViewById(R.id.et_name);
        View panel = activity.findViewById(R.id.lin_search_layout);
        // The name is a leading part of 月亮代表我的心, and it still finds that song.
        name.setText("月亮代表我的");
        activity.findViewById(R.id.lin_search).performClick();
        // Results arrive asynchronously, so all three lists are awaited before their counts are
        // checked.
        TestSupport.waitFor(() -> count(activity, R.id.rv_bz) > 0 && count(activity, R.id.rv_yp) > 0
                && count(activity, R.id.rv_dtp) > 0);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Exactly one row each: the 茉莉花 files and the .txt are not listed.
        assertEquals(1, count(activity, R.id.rv_yp));
        assertEquals(1, count(activity, R.id.rv_dtp));
        assertEquals(1, count(activity, R.id.rv_bz));

        tapFirst(activity, R.id.rv_dtp);
        Intent player = HomeActivityTest.next(activity);
        assertEquals(DynamicMusicDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("月亮代表我的心.mp4", ((File) player.getSerializableExtra("currentFile")).getName());

        tapFirst(activity, R.id.rv_bz);
        Intent accompany = HomeActivityTest.next(activity);
        // The accompaniment is opened in AccompanyPlayActivity with the mp3 as the intent's data
        // and the locale as zh_CN.
        assertEquals("com.pds.mp4.ui.accompany.AccompanyPlayActivity", accompany.getComponent().getClassName());
        assertTrue(accompany.getDataString().endsWith("月亮代表我的心.mp3"));
        assertEquals("zh_CN", accompany.getStringExtra("myLocale"));

        // lin_cha empties the name field and hides the results panel.
        activity.findViewById(R.id.lin_cha).performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void anEmptyNameSearchesNothing() throws Exception {
        library();
        HomeActivity activity = HomeActivityTest.open();
        // With an empty name, the panel stays hidden and the dynamic list is still empty after 200
        // ms.
        activity.findViewById(R.id.lin_search).performClick();
        TestSupport.runFor(200);
        assertEquals(View.GONE, activity.findViewById(R.id.lin_search_layout).getVisibility());
        assertEquals(0, count(activity, R.id.rv_dtp));
    }

    @Test
    public void searchScreenListsTheResultsForItsName() throws Exception {
        library();
        // The search name reaches this screen only through the searchName extra.
        ActivityController<HomeSearchActivity> screen = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class).putExtra("searchName", "茉莉花"))
                .setup();
        final HomeSearchActivity search = screen.get();
        TestSupport.waitFor(() -> count(search, R.id.rv_dtp) > 0 && count(search, R.id.rv_yp) > 0);
        // 茉莉花 has no accompaniment file, so that list stays empty.
        assertEquals(0, count(search, R.id.rv_bz));
        tapFirst(search, R.id.rv_dtp);
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals("茉莉花.mp4", ((File) player.getSerializableExtra("currentFile")).getName());
        // Opening a result also finishes the search screen.
        assertTrue(search.isFinishing());
        // closed, the screen's search thread ends
        HandlerThread worker = ReflectionHelpers.getField(search, "mHandlerThread");
        screen.pause().stop().destroy();
        // A join of at most 2000 ms keeps the test from hanging if the thread never ends.
        worker.join(2000);
        assertFalse(worker.isAlive());
    }
}
