/*
 * Checks LanguageSetDialog. Picking a row and confirming saves the locale and index, and screens
 * built afterwards show their layout text in that language. Confirming the row that is already
 * selected only closes the dialog and stores no locale. choose shows the dialog on a host
 * activity, taps a row and confirms; assertLayoutLabels builds fresh SetActivity and
 * DynamicTabMusicscoreActivity instances to read their labels.
 */
package com.gartatra.pad.utils.yd.dialog;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.SetActivity;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;
import com.gartatra.pad.utils.yd.SPManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class LanguageSetDialogTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static LanguageSetDialog choose(Activity host, int row) {
        LanguageSetDialog dialog = new LanguageSetDialog(host, R.style.dialog);
        dialog.show();
        ListView list = dialog.findViewById(R.id.listviewId);
        // Creates the row views so getChildAt can return the tapped row.
        shadowOf(list).populateItems();
        list.getChildAt(row).performClick();
        dialog.findViewById(R.id.sure).performClick();
        return dialog;
    }

    /** The settings screen's title and the main screen's 本地 / 在线 tabs, as the layouts show them. */
    private static void assertLayoutLabels(String settings, String local, String online) {
        // Activities are built fresh so they inflate with whatever locale was saved last.
        assertTrue(StartApp.visibleTexts(Robolectric.buildActivity(SetActivity.class).setup().get()).contains(settings));
        DynamicTabMusicscoreActivity main = Robolectric.buildActivity(DynamicTabMusicscoreActivity.class).setup().get();
        assertEquals(local, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(online, ((TextView) main.findViewById(R.id.tv_onlie_name)).getText().toString());
    }

    @Test
    public void choosingEnglishThenTraditionalChineseSavesItAndTheRestartedAppShowsIt() {
        TestSupport.activatedDevice();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Row 3 saves en; row 2 below saves zh_TW with index 2, which SPManager reports back as
        // the language state.
        choose(host, 3);
        assertEquals("en", SharedPref.getInstance(host).getString("myLocale", null));
        // the dialog restarts the app
        assertLayoutLabels("Settings", "Local", "Online");

        LanguageSetDialog dialog = choose(host, 2);
        assertFalse(dialog.isShowing());
        assertEquals(2, SharedPref.getInstance(host).getInt("language_Index", -1));
        assertEquals(2, SPManager.getLanguageState(host));
        assertEquals("zh_TW", SharedPref.getInstance(host).getString("myLocale", null));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity is read too, so a third screen confirms that traditional characters are in
        // use.
        assertEquals("學譜教育", ((TextView) home.findViewById(R.id.tv_xpjy)).getText().toString());
        assertLayoutLabels("設定", "本地", "線上");
    }

    @Test
    public void confirmingTheSavedLanguageOnlyCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With nothing saved, row 0 counts as the current choice, so confirming closes the dialog
        // and myLocale stays unset.
        LanguageSetDialog dialog = choose(host, 0);
        assertFalse(dialog.isShowing());
        assertNull(SharedPref.getInstance(host).getString("myLocale", null));
    }
}
