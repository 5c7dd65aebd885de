/*
 * Exercises the dynamic-score player on local score files that Scores.write makes from a name, a
 * count and a length in seconds, opened through Scores.open. The helpers keep the looper and the
 * player in step. playing waits until the seek bar's max equals LENGTH_MS, the sign that the
 * player is set up. pause stops the player with its own button, and click and dialog advance the
 * main looper's clock by 100 ms so that posted work and dialogs have run. The player's ExoPlayer,
 * track selector, seek-bar listener and equalizer are read through reflection, and rows reads the
 * per-score settings the screen saves. Some tests open two screens on one file in the same JVM to
 * act as the host and a member of an ensemble.
 */
package com.gartatra.pad.ui.dynamic_music;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.base.db.DynamicMusicVoDao;
import com.gartatra.pad.base.db.vo.DynamicMusicVo;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicInfoVo;
import com.gartatra.pad.utils.BleFootUtils;
import com.gartatra.pad.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import butterknife.internal.DebouncingOnClickListener;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dynamic-score player, from a local score opened as the library opens it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicMusicDetailActivityTest {
    /**
     * Two minutes, the length of every score written here with 120 seconds; the total and current
     * times are shown as mm:ss from this value.
     */
    private static final int LENGTH_MS = 120000;

    @Before
    public void setUp() {
        TestSupport.activatedDevice();
        // ButterKnife's click debounce is re-enabled by a post that a finished test's looper drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Opens the score and waits for the first tick with a duration, which sets the player up. Under
     * Robolectric the audio runs far faster than the clock: a score that ended before that tick is
     * played again, as the user would.
     */
    private static DynamicMusicDetailActivity playing(ActivityController<DynamicMusicDetailActivity> controller) throws Exception {
        final DynamicMusicDetailActivity player = controller.get();
        // Each round waits until the duration is known or playback has stopped, which means the
        // score ended before the tick. A stopped score is started again with the play button, at
        // most ten times.
        for (int i = 0; player.seekBar.getMax() != LENGTH_MS; i++) {
            TestSupport.waitFor(() -> player.seekBar.getMax() == LENGTH_MS || !player.isPlay);
            if (player.seekBar.getMax() != LENGTH_MS && i < 10) {
                click(player.findViewById(R.id.iv_play));
            }
        }
        return player;
    }

    /** The player set up and paused (with its own button, unless the score already ended). */
    private static DynamicMusicDetailActivity paused(ActivityController<DynamicMusicDetailActivity> controller) throws Exception {
        return pause(playing(controller));
    }

    /** Pauses with the player's own button, unless the score already ended (and so stopped). */
    private static DynamicMusicDetailActivity pause(DynamicMusicDetailActivity player) throws Exception {
        // isPlay being false means the score ended and stopped, and a tap would start it again.
        if (player.isPlay) {
            click(player.findViewById(R.id.iv_play));
        }
        // Either way, the controller must not be playing when the helper returns.
        assertFalse(player.mMediaController.isPlaying());
        return player;
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // 100 ms of looper time lets what the click posted run, such as a dialog being shown.
        idle(100);
    }

    private static void idle(long ms) {
        // idleFor moves the looper's clock ahead and runs what falls due, without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Drags the seek bar to a place, as the user does. */
    private static void drag(DynamicMusicDetailActivity player, int ms) {
        // The listener is read from SeekBar's private field. Bracketing setProgress with start and
        // stop tracking makes the screen treat the change as a drag by the user.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(player.seekBar, "mOnSeekBarChangeListener");
        listener.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(ms);
        listener.onStopTrackingTouch(player.seekBar);
    }

    private static SimpleExoPlayer exo(DynamicMusicDetailActivity player) {
        // The ExoPlayer is held privately by the media controller.
        return ReflectionHelpers.getField(player.mMediaController, "simpleExoPlayer");
    }

    private static Dialog dialog() throws Exception {
        // Lets a dialog posted by the last click be shown, so that it is the latest dialog.
        idle(100);
        return ShadowDialog.getLatestDialog();
    }

    private static View item(Dialog dialog, int recyclerId, int position) {
        RecyclerView list = dialog.findViewById(recyclerId);
        // A dialog's list is not laid out on its own here, so measuring and laying it out at 1200
        // x 1200 px gives rows to find. A position outside the laid-out rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1200, 1200);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static List<DynamicMusicVo> rows(DynamicMusicDetailActivity player) {
        // Returns the rows of type 3 saved for the current file's path; the tests read the pitch
        // and equalizer settings from them.
        return player.dynamicMusicVoDao.queryBuilder().where(DynamicMusicVoDao.Properties.Path.eq(player.currentFile.getPath()),
                DynamicMusicVoDao.Properties.Type.eq("3")).list();
    }

    @Test
    public void playsPausesSeeksAndLoopsOrStopsAtTheEnd() throws Exception {
        DynamicMusicDetailActivity player = paused(Scores.open(Scores.write("小星星.mp4", 3, 120)));
        // 120000 ms is read as 02:00.
        assertEquals("02:00", player.act_audio_player_total_timeId.getText().toString());
        assertFalse(player.isPlay);
        drag(player, 60000);
        // A drag to 60000 ms seeks there and shows 01:00.
        assertEquals(60000, player.mMediaController.getCurrentPosition());
        assertEquals("01:00", player.act_audio_player_current_play_timeId.getText().toString());

        // Play once (the default): at the end it stops at the start.
        assertEquals(player.getString(R.string.p_dq), player.tv_xh_dq.getText().toString());
        // checked before the looper runs: the fast audio may already have reached the end after it
        player.findViewById(R.id.iv_play).performClick();
        assertTrue(player.mMediaController.isPlaying());
        idle(100);
        // Half a second before the end, so the end comes quickly.
        drag(player, LENGTH_MS - 500);
        TestSupport.waitFor(() -> !player.isPlay);
        // Gives the end handling time to settle before the state is read.
        idle(1500);
        assertFalse(player.mMediaController.isPlaying());
        // In play-once mode, the player stops and goes back to 0.
        assertEquals(0, player.mMediaController.getCurrentPosition());

        // Loop: at the end it starts again, and the timer brings the seek bar back with it.
        click(player.findViewById(R.id.lin_xh_dq));
        // lin_xh_dq switches play-once to loop, as its label shows.
        assertEquals(player.getString(R.string.p_xh), player.tv_xh_dq.getText().toString());
        click(player.findViewById(R.id.iv_play));
        drag(player, LENGTH_MS - 500);
        TestSupport.waitFor(() -> !player.isPlay);
        idle(1500);
        // In loop mode, playback is running again after the end.
        assertTrue(player.isPlay);
        assertTrue(player.mMediaController.isPlaying());
    }

    @Test
    public void returningBeforeTheScoreIsReadyPlaysOnceItIs() throws Exception {
        // The score is read on a thread and its player made when the main looper next runs:
        // the user leaves and returns before that.
        ActivityController<DynamicMusicDetailActivity> controller = Robolectric.buildActivity(
                DynamicMusicDetailActivity.class, Scores.intent(Scores.write("稍后.mp4", 1, 2)));
        // The whole round is driven before the main looper runs, so the player is not yet made
        // when the screen resumes for the second time.
        controller.create().start().resume().pause().stop().restart().resume();
        DynamicMusicDetailActivity player = controller.get();
        // The wait passes once the pending work has made the controller.
        TestSupport.waitFor(() -> player.mMediaController != null);
        controller.pause().stop().destroy();
    }

    @Test
    public void encryptedScorePlaysFromAClearCopyThatIsDeletedOnClose() throws Exception {
        File clear = Scores.write("clear.mp4", 3, 120);
        File score = Scores.encrypt(clear, "加密曲.mp4");
        ActivityController<DynamicMusicDetailActivity> controller = Scores.open(score);
        DynamicMusicDetailActivity player = playing(controller);
        // player.path names the file actually played, a copy kept apart from the encrypted score.
        File copy = new File(player.path);
        assertNotEquals(score, copy);
        // The copy matches, byte for byte, the clear file that the score was encrypted from.
        assertArrayEquals(Files.readAllBytes(clear.toPath()), Files.readAllBytes(copy.toPath()));

        controller.pause().stop().destroy();
        // Destroying the screen deletes the copy and leaves the encrypted score in place.
        assertFalse(copy.exists());
        assertTrue(score.exists());
    }

    @Test
    public void tracksAreOfferedWithDefaultLabelsAndChoosingOneSwitchesIt() throws Exception {
        DynamicMusicDetailActivity player = paused(Scores.open(Scores.write("四声部.mp4", 4, 120)));
        RadioGroup modes = player.rgModes;
        // A score with four tracks gives three mode buttons. With no saved names, they carry the
        // default acc1, sf and cp strings.
        assertEquals(3, modes.getChildCount());
        assertEquals(player.getString(R.string.acc1), ((RadioButton) modes.getChildAt(0)).getText().toString());
        assertEquals(player.getString(R.string.sf), ((RadioButton) modes.getChildAt(1)).getText().toString());
        assertEquals(player.getString(R.string.cp), ((RadioButton) modes.getChildAt(2)).getText().toString());

        click(modes.getChildAt(2));
        DefaultTrackSelector selector = ReflectionHelpers.getField(player.mMediaController, "trackSelector");
        MappingTrackSelector.MappedTrackInfo info = selector.getCurrentMappedTrackInfo();
        int audio = 0;
        // Finds the index of the renderer that handles audio, since overrides are kept per
        // renderer.
        while (info.getRendererType(audio) != C.TRACK_TYPE_AUDIO) {
            audio++;
        }
        // The override that the third button set for that renderer's track groups.
        DefaultTrackSelector.SelectionOverride override = selector.getParameters().getSelectionOverride(audio, info.getTrackGroups(audio));
        // The chosen group is the player's track group 3, so for this score, button i selects
        // group i + 1.
        assertEquals(exo(player).getCurrentTrackGroups().get(3), info.getTrackGroups(audio).get(override.groupIndex));
    }

    @Test
    public void trackLabelsComeFromTheSavedTrackNames() throws Exception {
        File score = Scores.write("已下载.mp4", 3, 120);
        MusicInfoVo info = new MusicInfoVo();
        // The current time serves as a fresh id for the row.
        info.setId(System.currentTimeMillis());
        // The saved track info is matched to the score by its MD5, not by its path.
        info.setMusicMd5(Utils.getFileMD5(score));
        info.setTrackStr("yzbz&&sfq");
        // The values are lists split by &&. Two entries give two buttons, named from TrackName.
        info.setTrackIndex("0&&2");
        info.setTrackName("优质伴奏&&演奏示范");
        DatabaseModel.getInstance().insert(info);

        DynamicMusicDetailActivity player = paused(Scores.open(score));
        assertEquals(2, player.rgModes.getChildCount());
        assertEquals("优质伴奏", ((RadioButton) player.rgModes.getChildAt(0)).getText().toString());
        assertEquals("演奏示范", ((RadioButton) player.rgModes.getChildAt(1)).getText().toString());
    }

    @Test
    public void pitchIsAppliedSavedRestoredAndReset() throws Exception {
        File score = Scores.write("调音.mp4", 3, 120);
        ActivityController<DynamicMusicDetailActivity> first = Scores.open(score);
        DynamicMusicDetailActivity player = paused(first);
        click(player.findViewById(R.id.lin_tiaoyin));
        Dialog tiaoyin = dialog();
        for (int i = 0; i < 7; i++) {
            click(tiaoyin.findViewById(R.id.lin_pitch_jia));
        }
        // Seven steps up from 0 show 6, so the pitch stops at 6; four steps down then give 2.
        assertEquals("6", text(tiaoyin, R.id.tv_pitch_show));
        for (int i = 0; i < 4; i++) {
            click(tiaoyin.findViewById(R.id.lin_pitch_jian));
        }
        assertEquals("2", text(tiaoyin, R.id.tv_pitch_show));
        // Two semitones up gives an ExoPlayer pitch factor of 2^(2/12), about 1.1225.
        assertEquals(Math.pow(2, 2 / 12.0), exo(player).getPlaybackParameters().pitch, 1e-4);
        click(tiaoyin.findViewById(R.id.tv_sure));
        assertFalse(tiaoyin.isShowing());
        // Confirming saves the value as text in the score's row.
        assertEquals("2", rows(player).get(0).getValueTune());
        first.pause().stop().destroy();

        player = paused(Scores.open(score));
        // A new screen on the same file restores the saved pitch before the dialog is opened.
        assertEquals(Math.pow(2, 2 / 12.0), exo(player).getPlaybackParameters().pitch, 1e-4);
        click(player.findViewById(R.id.lin_tiaoyin));
        tiaoyin = dialog();
        assertEquals("2", text(tiaoyin, R.id.tv_pitch_show));
        click(tiaoyin.findViewById(R.id.tv_reduction));
        assertEquals("0", text(tiaoyin, R.id.tv_pitch_show));
        assertEquals(1f, exo(player).getPlaybackParameters().pitch, 1e-4);
        // Reset brings the pitch back to 0, a factor of 1, and removes the saved row.
        assertTrue(rows(player).isEmpty());
    }

    @Test
    public void chosenSpeedIsAppliedAndShown() throws Exception {
        DynamicMusicDetailActivity player = paused(Scores.open(Scores.write("音速.mp4", 3, 120)));
        click(player.findViewById(R.id.lin_sudu));
        Dialog speed = dialog();
        // Position 3 of the speed list is 0.8, and the dialog closes on the choice.
        click(item(speed, R.id.recycler_view, 3));
        assertFalse(speed.isShowing());
        assertEquals(0.8f, exo(player).getPlaybackParameters().speed, 1e-4);
        // The label shows the yinsu text followed by the speed.
        assertEquals(player.getString(R.string.yinsu) + "0.8", player.tv_ys.getText().toString());

        click(player.findViewById(R.id.lin_sudu));
        // Position 5 is the normal speed of 1, which shows the yinsu_zc label instead.
        click(item(dialog(), R.id.recycler_view, 5));
        assertEquals(1f, exo(player).getPlaybackParameters().speed, 1e-4);
        assertEquals(player.getString(R.string.yinsu_zc), player.tv_ys.getText().toString());
    }

    /** The level (mB) the player's equalizer holds for a band. */
    private static int band(DynamicMusicDetailActivity player, int band) {
        Object equalizer = ReflectionHelpers.getField(player, "mEqualizer");
        Map<ByteBuffer, ByteBuffer> parameters = ReflectionHelpers.getField(Shadow.extract(equalizer), "parameters");
        // The key is the PARAM_BAND_LEVEL id followed by the band index, each as a native-order
        // int.
        ByteBuffer key = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band);
        // Rewinding puts the position back to 0. ByteBuffer equality compares only the remaining
        // bytes, so the map lookup would otherwise miss.
        key.rewind();
        ByteBuffer value = parameters.get(key);
        // The level is a short in millibels; MIN_VALUE marks a band that was never set.
        return value == null ? Integer.MIN_VALUE : value.order(ByteOrder.nativeOrder()).getShort(0);
    }

    @Test
    public void equalizerBandsAndPresetsAreAppliedSavedAndReset() throws Exception {
        File score = Scores.write("均衡.mp4", 3, 120);
        ActivityController<DynamicMusicDetailActivity> first = Scores.open(score);
        DynamicMusicDetailActivity player = paused(first);
        click(player.findViewById(R.id.lin_jhq));
        Dialog equalizer = dialog();
        SeekBar bass = item(equalizer, R.id.recycler_view, 0).findViewById(R.id.seek_bar);
        bass.setProgress(20);
        // Progress 20 on the first band's bar gives 500 mB, and the preset label turns to the
        // custom yx_zdy.
        assertEquals(500, band(player, 0));
        assertEquals(player.getString(R.string.yx_zdy), text(equalizer, R.id.tv_current_yx));
        click(equalizer.findViewById(R.id.tv_sure));
        // The levels are saved as one dB value per band, comma separated, so 500 mB is saved as 5.
        assertEquals("5,0,0,0,0", rows(player).get(0).getSongEqualizer());

        click(player.findViewById(R.id.lin_jhq));
        equalizer = dialog();
        // The preset label opens the preset list. Position 2 there is rock, saved as its position,
        // 2.
        click(equalizer.findViewById(R.id.tv_current_yx));
        click(item(dialog(), R.id.recycler_view, 2));
        assertEquals(player.getString(R.string.rock), text(equalizer, R.id.tv_current_yx));
        assertEquals("2", rows(player).get(0).getSongSound());
        first.pause().stop().destroy();

        player = playing(Scores.open(score));
        int[] rock = {10, 6, -2, 6, 10};
        for (int i = 0; i < 5; i++) {
            // The restored rock preset: each dB value times 100 gives millibels, so 1000 for the
            // first band.
            assertEquals(rock[i] * 100, band(player, i));
        }
        click(player.findViewById(R.id.lin_jhq));
        equalizer = dialog();
        // A row shown for one band and bound again to another leaves the first band as it was.
        RecyclerView bands = equalizer.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = bands.getAdapter();
        // Creating and binding a holder by hand replays a recycled row, bound first to band 0 and
        // then rebound to band 1.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(bands, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(1000, band(player, 0));
        // Reset flattens all five bands to 0 and clears both saved fields, while the row itself
        // stays.
        click(equalizer.findViewById(R.id.tv_reduction));
        for (int i = 0; i < 5; i++) {
            assertEquals(0, band(player, i));
        }
        assertEquals(null, rows(player).get(0).getSongSound());
        assertEquals(null, rows(player).get(0).getSongEqualizer());
    }

    /** The dialog's muted preview (Robolectric's video view) plays the same file and gets ready. */
    private static void preview(DynamicMusicDetailActivity player, Dialog ab) throws Exception {
        ShadowVideoView preview = shadowOf((VideoView) ab.findViewById(R.id.sv_main_surface));
        assertEquals(player.currentFile.getPath(), preview.getVideoPath());
        // Robolectric's video view does not prepare by itself. The duration is set, and media info
        // for player.path is registered so that MediaPlayer.prepare succeeds. The dialog's own
        // prepared listener is then called by hand with that player.
        preview.setDuration(LENGTH_MS);
        // The media info holds the duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.path), new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(player.path);
        media.prepare();
        preview.getOnPreparedListener().onPrepared(media);
    }

    @Test
    public void abLoopReturnsToAWhenPastBAndClearingPlaysOn() throws Exception {
        File score = Scores.write("AB.mp4", 3, 120);
        DynamicMusicDetailActivity player = playing(Scores.open(score));
        click(player.findViewById(R.id.lin_ab));
        Dialog ab = dialog();
        preview(player, ab);
        // For a 02:00 score, the dialog starts with A at 00:30 and B at 01:00.
        assertEquals("00:30", text(ab, R.id.tv_start_time));
        assertEquals("01:00", text(ab, R.id.tv_end_time));
        click(ab.findViewById(R.id.tv_sure));
        assertFalse(ab.isShowing());
        // The player holds A and B in ms.
        assertEquals(30000, player.progressLow);
        assertEquals(60000, player.progressHigh);
        pause(player);
        drag(player, 90000);
        // Dragging past B, to 90000 ms, lands back on A.
        assertEquals(30000, player.mMediaController.getCurrentPosition());

        // An end equal to the start is refused.
        click(player.findViewById(R.id.lin_ab));
        ab = dialog();
        preview(player, ab);
        // lin_end opens an input dialog for B, with minutes in input_edit1 and seconds in
        // input_edit2.
        click(ab.findViewById(R.id.lin_end));
        Dialog input = dialog();
        // A time past the score's 02:00 is refused.
        ((EditText) input.findViewById(R.id.input_edit1)).setText("2");
        ((EditText) input.findViewById(R.id.input_edit2)).setText("30");
        click(input.findViewById(R.id.sure));
        // 2:30 is past the end, so the input dialog stays open.
        assertEquals(player.getString(R.string.input_dy_time), ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.input_edit1)).setText("0");
        ((EditText) input.findViewById(R.id.input_edit2)).setText("30");
        click(input.findViewById(R.id.sure));
        click(ab.findViewById(R.id.tv_sure));
        // The 0:30 that was accepted for B equals A at 00:30, so the A-B dialog stays open.
        assertEquals(player.getString(R.string.start_not_end), ShadowToast.getTextOfLatestToast());
        assertTrue(ab.isShowing());

        // Clearing removes the loop, so a drag past the old B stays at 90000.
        click(ab.findViewById(R.id.tv_reduction));
        pause(player);
        drag(player, 90000);
        assertEquals(90000, player.mMediaController.getCurrentPosition());
    }

    @Test
    public void castingHandsTheScoreToTheCastingDialog() throws Exception {
        DynamicMusicDetailActivity player = playing(Scores.open(Scores.write("投屏曲.mp4", 3, 120)));
        click(player.findViewById(R.id.lin_tp));
        Dialog cast = dialog();
        // The casting view is a Dialog subclass, given the path of the score file.
        assertTrue(cast instanceof com.yanbo.lib_screen.MediaPlayActivity);
        assertTrue(cast.isShowing());
        assertEquals(player.currentFile.getPath(), ((com.yanbo.lib_screen.MediaPlayActivity) cast).getUrl());
        // The player's own texts are still found behind the dialog.
        assertTrue(StartApp.visibleTexts(player).size() > 0);
        // Casting leaves the local player stopped.
        assertFalse(player.mMediaController.isPlaying());
        assertFalse(player.isPlay);
    }

    /** The ensemble is tested on loopback: the device's Wi-Fi address is this machine's 127.0.0.1. */
    private static void onLoopbackWifi() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        // After this, WifiManager reports the loopback address to the app.
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void ensembleMemberJoinsTheHostAndStartsWithIt() throws Exception {
        onLoopbackWifi();
        File score = Scores.write("合奏.mp4", 3, 120);
        // Two screens on the same file act as the host and the member in one JVM.
        DynamicMusicDetailActivity host = playing(Scores.open(score));
        DynamicMusicDetailActivity member = playing(Scores.open(score));
        click(host.findViewById(R.id.lin_hezou));
        // tv_fangzhu in the ensemble popup makes this screen the host; tv_guanzhong below joins as
        // a member.
        click(host.popupWindow.getContentView().findViewById(R.id.tv_fangzhu));
        final Dialog hosting = dialog();
        click(member.findViewById(R.id.lin_hezou));
        click(member.popupWindow.getContentView().findViewById(R.id.tv_guanzhong));
        final Dialog joining = dialog();
        // The host's message shows one member once that member is seen.
        TestSupport.waitFor(() -> text(hosting, R.id.tv_msg).equals("已加入1人"));
        assertFalse(member.mMediaController.isPlaying());
        // The audio runs ahead of the clock under Robolectric, so the start is caught as it happens.
        final boolean[] started = {false};
        exo(member).addListener(new Player.Listener() {
            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                // The |= keeps the flag once it is set, whatever later changes say.
                started[0] |= playWhenReady;
            }
        });

        click(hosting.findViewById(R.id.tv_start));
        // Starting closes both the member's dialog and the host's.
        TestSupport.waitFor(() -> !joining.isShowing());
        assertFalse(hosting.isShowing());
        assertTrue(started[0]);
    }

    @Test
    public void ensembleMemberLearnsThatTheHostLeft() throws Exception {
        onLoopbackWifi();
        File score = Scores.write("合奏.mp4", 3, 120);
        DynamicMusicDetailActivity host = playing(Scores.open(score));
        DynamicMusicDetailActivity member = playing(Scores.open(score));
        click(host.findViewById(R.id.lin_hezou));
        click(host.popupWindow.getContentView().findViewById(R.id.tv_fangzhu));
        final Dialog hosting = dialog();
        // Starting with nobody there is refused.
        click(hosting.findViewById(R.id.tv_start));
        assertEquals("还没有成员加入", ShadowToast.getTextOfLatestToast());
        click(member.findViewById(R.id.lin_hezou));
        click(member.popupWindow.getContentView().findViewById(R.id.tv_guanzhong));
        final Dialog joining = dialog();
        // The member waits for the host to start.
        TestSupport.waitFor(() -> text(joining, R.id.tv_msg).equals("等待房主开播"));

        // tv_cancel1 ends the hosting. The member's dialog closes, a toast says so, and nothing
        // plays.
        click(hosting.findViewById(R.id.tv_cancel1));
        TestSupport.waitFor(() -> !joining.isShowing());
        assertEquals("房主已离开", ShadowToast.getTextOfLatestToast());
        assertFalse(member.mMediaController.isPlaying());
    }

    @Test
    public void keysAndThePedalPlayAndSeek() throws Exception {
        DynamicMusicDetailActivity player = paused(Scores.open(Scores.write("脚踩.mp4", 3, 120)));
        drag(player, 40000);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        // KEYCODE_B moves 15 s on, from 40000 to 55000 ms.
        assertEquals(55000, player.mMediaController.getCurrentPosition());
        // A second key within a second is ignored.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B));
        assertEquals(55000, player.mMediaController.getCurrentPosition());

        // The Bluetooth pedal: right (1) goes on 15 s, left (2) back.
        android.bluetooth.BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        // A random UUID is enough for the callback here.
        BluetoothGattCharacteristic pedal = new BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0);
        pedal.setValue(new byte[]{0, 1});
        // Sleeping real time, not looper time, gets past the one-second gate before the next
        // input.
        Thread.sleep(1100);
        BleFootUtils.getInstance(player).mBluetoothGattCallback.onCharacteristicChanged(gatt, pedal);
        idle(100);
        // The right pedal moves on: 55000 + 15000 = 70000.
        assertEquals(70000, player.mMediaController.getCurrentPosition());
        pedal.setValue(new byte[]{0, 2});
        Thread.sleep(1100);
        BleFootUtils.getInstance(player).mBluetoothGattCallback.onCharacteristicChanged(gatt, pedal);
        idle(100);
        // The left pedal goes 15 s back, to 55000.
        assertEquals(55000, player.mMediaController.getCurrentPosition());

        Thread.sleep(1100);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        // KEYCODE_E starts playback, and KEYCODE_C below stops it.
        assertTrue(player.mMediaController.isPlaying());
        Thread.sleep(1100);
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C));
        assertFalse(player.mMediaController.isPlaying());
    }

    @Test
    public void watermarkShowsTheLoggedInUser() throws Exception {
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        File score = Scores.write("水印.mp4", 1, 2);
        ActivityController<DynamicMusicDetailActivity> loggedOut = Scores.open(score);
        // With no userId, the watermark is empty.
        assertEquals("", loggedOut.get().tv_sign.getText().toString());
        loggedOut.pause().stop().destroy();

        pref.putString("userId", "10086");
        ActivityController<DynamicMusicDetailActivity> first = Scores.open(score);
        String sign = first.get().tv_sign.getText().toString();
        // The watermark is the m_xph label, a colon, and three digits starting with 1 to 9,
        // followed by the user id.
        assertTrue(sign, sign.matches(first.get().getString(R.string.m_xph) + "：[1-9][0-9]{2}10086"));
        first.pause().stop().destroy();

        pref.putString("userId", "20001");
        String other = Scores.open(score).get().tv_sign.getText().toString();
        // Another user id gives the same pattern, ending in that id.
        assertTrue(other, other.matches(".*：[1-9][0-9]{2}20001"));
    }
}
