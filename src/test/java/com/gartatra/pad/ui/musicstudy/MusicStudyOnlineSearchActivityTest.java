/*
 * Starts MusicStudyOnlineSearchActivity directly with a "name" extra, once with a name that
 * matches a course and once with one that matches none. Each result is checked through the texts
 * StartApp.visibleTexts finds on screen, after waiting for them to appear, and StandInServer is
 * stopped after each test.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.content.Intent;

import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;

import static org.junit.Assert.assertFalse;

/** Job 5, study search: nothing in the app opens this screen, so it is started as its launch(activity, name) does. */
@RunWith(RobolectricTestRunner.class)
public class MusicStudyOnlineSearchActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static Activity search(String name) {
        // The search term travels only in the "name" extra; buildActivity hands this same intent
        // to the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicStudyOnlineSearchActivity.class).putExtra("name", name);
        return Robolectric.buildActivity(MusicStudyOnlineSearchActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCoursesMatchingTheNameAndNoneForAnUnknownName() throws Exception {
        TestSupport.activatedDevice();
        final Activity found = search("钢琴");
        TestSupport.waitFor(() -> StartApp.visibleTexts(found).contains("钢琴即兴伴奏"));

        final Activity none = search("小提琴");
        // This screen's empty text is "数据为空", not the catalogue's "暂无数据".
        TestSupport.waitFor(() -> StartApp.visibleTexts(none).contains("数据为空"));
        assertFalse(StartApp.visibleTexts(none).contains("钢琴即兴伴奏"));
    }
}
