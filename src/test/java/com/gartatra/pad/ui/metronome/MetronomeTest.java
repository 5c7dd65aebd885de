/*
 * Drives the metronome screen and its dialog form against MusicMetronomeService, recording each
 * beat the service broadcasts under "metronomeActivity_Action". The screen asks for the service,
 * and runService takes that start request and builds the service by hand. So runService must
 * follow the activity's setup and come before any play click. Tests then toggle play, press the
 * +/- buttons, type tempos and pick options in dialogs. They check the beats, the sounds the
 * SoundPool played and the values saved in SharedPref. tearDown sends the stop broadcast only when
 * a service exists, which is why the test where the service stops itself clears the field.
 */
package com.gartatra.pad.ui.metronome;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.service.MusicMetronomeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class MetronomeTest {
    /** The beats the service reported, in order. */
    private final List<Integer> beats = new ArrayList<>();
    /**
     * Set by runService; null tells tearDown there is nothing to stop.
     */
    private MusicMetronomeService service;

    @Before
    public void setUp() {
        TestSupport.activatedDevice();
        // isMetronomePlay is static, so a value left by an earlier test in the same process is
        // reset before each screen is built.
        MetronomeActivity.isMetronomePlay = false;
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A beat broadcast without an "index" extra is recorded as 0, which would break
                // the beat-sequence assertions.
                beats.add(intent.getIntExtra("index", 0));
            }
        }, new IntentFilter("metronomeActivity_Action"));
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("metronomeActivity_Action_stop"));
            // Idling delivers the stop broadcast to the service before the server is stopped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        StandInServer.stop();
    }

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the service the screen asked for, as the system would. */
    private void runService(Activity screen) {
        // getNextStartedService consumes the request, so calling this twice in one test would read
        // the next request or null.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MusicMetronomeService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MusicMetronomeService.class, started).create().startCommand(0, 1).get();
    }

    private SoundPool sounds() {
        // Reads the service's private soundPool so its shadow can report which raw resources were
        // played.
        return ReflectionHelpers.getField(service, "soundPool");
    }

    /** A short press of a +/- button: released while its stepping thread waits for its first step. */
    private static void press(Activity screen, int id) throws Exception {
        View button = screen.findViewById(id);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The field is chosen only by whether id is the plus button; any other id reads
        // minusThread.
        final Thread stepper = ReflectionHelpers.getField(screen, id == R.id.iv_metronome_jia ? "plusThread" : "minusThread");
        // This busy-wait has no timeout: if the thread never reaches its timed sleep, the test
        // hangs here instead of failing.
        while (stepper.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(1);
        }
        // The up event carries a time 50 ms after the down, matching a short tap.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row `position` of the dialog's list, then its confirm button. */
    private static void choose(Dialog dialog, int position) throws Exception {
        final RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // A row's view holder exists only after the RecyclerView lays it out, so the click waits
        // for it.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        click(dialog.findViewById(R.id.tv_sure));
    }

    /**
     * Only beats broadcast during this runFor(ms) are counted, because the list is emptied first.
     */
    private int ticksIn(long ms) throws Exception {
        beats.clear();
        TestSupport.runFor(ms);
        return beats.size();
    }

    @Test
    public void playsTheTempoWithTheAccentOnBeatOneAndPauses() throws Exception {
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        runService(screen);
        assertEquals(2479, shadowOf(service).getLastForegroundNotificationId());
        // Defaults: tempo 120 and four beat cells in the bar.
        assertEquals("120", ((TextView) screen.findViewById(R.id.tv_jiepai)).getText().toString());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(screen.findViewById(R.id.iv_play));
        assertTrue(MetronomeActivity.isMetronomePlay);
        TestSupport.waitFor(() -> beats.size() >= 5);
        // Beats run 1 to 4 and wrap to 1. In these five beats the two on beat one match the two
        // R.raw.high plays, and the other three match R.raw.low.
        assertEquals(Arrays.asList(1, 2, 3, 4, 1), beats.subList(0, 5));
        assertEquals(2, shadowOf(sounds()).getResourcePlaybacks(R.raw.high).size());
        assertEquals(3, shadowOf(sounds()).getResourcePlaybacks(R.raw.low).size());

        click(screen.findViewById(R.id.iv_play));
        assertFalse(MetronomeActivity.isMetronomePlay);
        // After the stop click, 100 ms lets a beat already on its way arrive before the last one
        // is read.
        TestSupport.runFor(100);
        // the screen marks the last beat reported
        final int last = beats.get(beats.size() - 1);
        final RecyclerView grid = screen.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> grid.findViewHolderForAdapterPosition(last - 1) != null);
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(last - 1).itemView.findViewById(R.id.iv_item).getVisibility());
        // At 120 bpm a beat comes every 60000 / 120 = 500 ms, so 700 ms of silence shows playback
        // stopped.
        assertEquals(0, ticksIn(700));
    }

    @Test
    public void tempoStepsAndTypedValuesChangeTheRunningTempoWithinItsRange() throws Exception {
        // Starting at 207 means one plus step reaches 208, and a second press must leave it there.
        pref().putInt("suduValue", 207);
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        runService(screen);
        final TextView tempo = screen.findViewById(R.id.tv_jiepai);
        click(screen.findViewById(R.id.iv_play));

        press(screen, R.id.iv_metronome_jia);
        TestSupport.waitFor(() -> tempo.getText().toString().equals("208"));
        assertEquals(208, pref().getInt("suduValue", 0));
        // 60000 / 208 ≈ 288 ms per beat, so 1500 ms spans about 5 intervals; asking for 4 leaves
        // slack.
        assertTrue("at 208 a beat comes every 288 ms", ticksIn(1500) >= 4);
        press(screen, R.id.iv_metronome_jia);
        TestSupport.runFor(300);
        assertEquals("208", tempo.getText().toString());

        // typed tempo: empty is refused, out of range is clamped, 1 bpm is one beat a minute
        click(screen.findViewById(R.id.tv_jiepai));
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with the field empty must leave the input dialog open.
        click(input.findViewById(R.id.sure));
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.input_edit)).setText("0");
        click(input.findViewById(R.id.sure));
        // A typed 0 is raised to 1, the lowest tempo.
        assertEquals("1", tempo.getText().toString());
        TestSupport.runFor(300);
        // At 1 bpm the next beat is 60 s away, so neither the 300 ms wait nor the 1000 ms count
        // sees one.
        assertEquals(0, ticksIn(1000));
        // A minus step at the lowest tempo leaves it at 1.
        press(screen, R.id.iv_metronome_jian);
        TestSupport.runFor(300);
        assertEquals("1", tempo.getText().toString());
    }

    @Test
    public void beatsPerBarAndSoundSetComeFromTheirDialogs() throws Exception {
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        runService(screen);
        click(screen.findViewById(R.id.tv_metronome_jiepai));
        // Row 6 of the beats-per-bar dialog is 3/4. It is saved as a string and cuts the beat grid
        // to three cells.
        choose(ShadowDialog.getLatestDialog(), 6);
        assertEquals("3/4", pref().getString("jiepaiIndex", null));
        assertEquals("3/4", ((TextView) screen.findViewById(R.id.tv_metronome_jiepai)).getText().toString());
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(screen.findViewById(R.id.tv_metronome_yinse));
        // Row 2 of the sound dialog is saved as yinseIndex 2.
        choose(ShadowDialog.getLatestDialog(), 2);
        assertEquals(2, pref().getInt("yinseIndex", 0));

        click(screen.findViewById(R.id.iv_play));
        TestSupport.waitFor(() -> beats.size() >= 4);
        // Within 1, 2, 3, 1 the two beat-one ticks match the two female1 plays, and no high sound
        // is used with this set.
        assertEquals(Arrays.asList(1, 2, 3, 1), beats.subList(0, 4));
        assertEquals(2, shadowOf(sounds()).getResourcePlaybacks(R.raw.female1).size());
        assertEquals(1, shadowOf(sounds()).getResourcePlaybacks(R.raw.female3).size());
        assertTrue(shadowOf(sounds()).getResourcePlaybacks(R.raw.high).isEmpty());
    }

    @Test
    public void stopFromAnotherPlayerEndsTheService() throws Exception {
        // With yinseIndex 1 the service plays the high2/low2 pair checked below.
        pref().putInt("yinseIndex", 1);
        MetronomeActivity screen = Robolectric.buildActivity(MetronomeActivity.class).setup().get();
        runService(screen);
        click(screen.findViewById(R.id.iv_play));
        TestSupport.waitFor(() -> beats.size() >= 2);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.high2));
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.low2));

        // stopOtherMp3 must make the service stop itself and clear the static play flag.
        com.gartatra.pad.utils.Utils.stopOtherMp3(screen);
        TestSupport.runFor(100);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(MetronomeActivity.isMetronomePlay);
        assertEquals(0, ticksIn(700));
        // The service already stopped, so clearing the field keeps tearDown from broadcasting a
        // stop.
        service = null;
    }

    @Test
    public void metronomeDialogPlaysAndSteps() throws Exception {
        MetronomeDialog dialog = Robolectric.buildActivity(MetronomeDialog.class).setup().get();
        // The dialog activity asks for the same service, so runService works for it as well.
        runService(dialog);
        final TextView tempo = dialog.findViewById(R.id.tv_jiepai);
        click(dialog.findViewById(R.id.iv_play));
        TestSupport.waitFor(() -> beats.size() >= 2);
        assertEquals(Arrays.asList(1, 2), beats.subList(0, 2));
        press(dialog, R.id.iv_metronome_jian);
        // The default 120 less one minus step gives 119, which is also saved under suduValue.
        TestSupport.waitFor(() -> tempo.getText().toString().equals("119"));
        assertEquals(119, pref().getInt("suduValue", 0));
        click(dialog.findViewById(R.id.iv_play));
        assertFalse(MetronomeActivity.isMetronomePlay);
    }
}
