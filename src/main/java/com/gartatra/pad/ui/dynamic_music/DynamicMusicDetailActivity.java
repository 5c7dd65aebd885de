/*
 * Plays one local music video file with equalizer, pitch, speed, A-B loop, track and orientation
 * controls. launch records the open in the play history and starts this screen, or another one for
 * files over 200 MB. initData restores cached song details, then on a worker thread decrypts a
 * marked file before starting the player and choosing the layout from the video's size. playVideo
 * sets mMediaController and starts a one-second task that moves the seek bar and keeps the A-B
 * range; on its first tick with a known duration, the task applies the stored tune and equalizer
 * settings and builds the track buttons. Clicks, pedal keys, lifecycle callbacks and that task
 * share flags such as isPlay, isShu and isOnclick.
 */
package com.gartatra.pad.ui.dynamic_music;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaMetadataRetriever;
import android.media.audiofx.Equalizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.App;
import com.gartatra.pad.R;
import com.gartatra.pad.base.db.DynamicMusicVoDao;
import com.gartatra.pad.base.db.vo.DynamicMusicVo;
import com.gartatra.pad.db.DatabaseModel;
import com.gartatra.pad.db.MusicInfoVo;
import com.gartatra.pad.db.MusicVo;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.SongEqualizer;
import com.gartatra.pad.ui.dynamic_music.dialog.AbDialog;
import com.gartatra.pad.ui.dynamic_music.dialog.EqualizerSetDialog;
import com.gartatra.pad.ui.dynamic_music.dialog.TiaoyinDialog;
import com.gartatra.pad.ui.dynamic_music.present.PDynamicMusicDetailBase;
import com.gartatra.pad.utils.AnimationUtil;
import com.gartatra.pad.utils.AnimationUtils;
import com.gartatra.pad.utils.BleFootUtils;
import com.gartatra.pad.utils.FileEncryptAndDecrypt;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.jzvd.JZMediaExo_Cm;
import com.gartatra.pad.utils.jzvd.JZMediaInterface_Cm;
import com.gartatra.pad.utils.jzvd.JzvdStd_Cm;
import com.gartatra.pad.utils.jzvd.Jzvd_Cm;
import com.gartatra.pad.utils.yd.MyUtil;
import com.gartatra.pad.widget.HezouFangzhuDialog;
import com.gartatra.pad.widget.HezouchengyuanDialog;
import com.gartatra.pad.widget.SpeedDialog;
import com.gartatra.pad.widget.StarBar;
import com.yanbo.lib_screen.MediaPlayActivity;
import com.valredex.library.util.NetUtils;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DynamicMusicDetailActivity extends XActivity<PDynamicMusicDetailBase> {
    public static final String TAG = "DynamicMusicOnlineDetailActivity";
    @BindView(R.id.video_view)
    JzvdStd_Cm videoView;
    @BindView(R.id.rg_modes)
    RadioGroup rgModes;
    @BindView(R.id.exo_player_enter_fullscreen)
    ImageButton exo_player_enter_fullscreen;
    @BindView(R.id.iv_play)
    ImageButton iv_play;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_jd)
    TextView tv_jd;
    @BindView(R.id.tv_xh_dq)
    TextView tv_xh_dq;
    @BindView(R.id.tv_tiaoyin)
    public TextView tv_tiaoyin;
    @BindView(R.id.tv_ys)
    TextView tv_ys;
    @BindView(R.id.lin_top)
    LinearLayout lin_top;
    @BindView(R.id.lin_control)
    LinearLayout lin_control;
    @BindView(R.id.my_view_title)
    TextView tv_title;
    @BindView(R.id.rel_my_view_bg)
    RelativeLayout rel_my_view_bg;
    @BindView(R.id.tv_bg_title)
    TextView tv_bg_title;
    @BindView(R.id.tv_bg_diao)
    TextView tv_bg_diao;
    @BindView(R.id.tv_bg_scz)
    TextView tv_bg_scz;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    /**
     * name is the file name cut at its last dot and then at its first @. path stays empty until
     * the worker thread in initData sets it to the file to play. diao is the key read from the
     * cached song details, and it is handed to the tune dialog.
     */
    String name = "";
    String path = "";
    String diao = "";
    /**
     * Semitone shift loaded from the stored settings and passed to setPitch; it is reset to 0 in
     * initPlayCs before each load.
     */
    public float pitchSemi = 0;
    /**
     * True for a portrait video, one whose metadata height exceeds its width. It blocks the
     * fullscreen toggle and changes what changeToLandscape, heng_shu_video and
     * onConfigurationChanged do.
     */
    private boolean isShuVideo = false;
    /**
     * Decrypted copy of an encrypted file. It is null for plain files and is deleted in onDestroy.
     */
    File mp4PlayFile;
    /**
     * Cleared in onDestroy, so the decryption thread posts nothing to a closed activity.
     */
    private boolean isJy = true;

    @Override
    public int getLayoutId() {
        // Values 2 and 3 pick the alternate layout; value 3 also makes initData hide the
        // fullscreen button and show the name in tv_name.
        int set_logo_gone = ApplicationVar.isSet_Logo_Gone();
        if (set_logo_gone == 2 || set_logo_gone == 3) {
            return R.layout.dynamic_music_detail_layout1;
        } else {
            return R.layout.dynamic_music_detail_layout;
        }
    }

    /**
     * playVideo hands this handler to the player, so it receives the completion message; it also
     * queues the control-hiding runnable posted by startDismissControlViewTimer.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Playback reached the end
            if (msg.what == Jzvd_Cm.MSG_COMPLETION) {
                // isPlay is cleared before stop; stop sets it again only when it restarts playback
                // after a delay.
                isPlay = false;
                stop();
            }
        }
    };
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.act_audio_player_current_play_timeId)
    TextView act_audio_player_current_play_timeId;
    @BindView(R.id.act_audio_player_total_timeId)
    TextView act_audio_player_total_timeId;

    @BindView(R.id.right_lin)
    RelativeLayout right_lin;
    @BindView(R.id.star_bar2)
    StarBar starBar2;
    @BindView(R.id.lin_video)
    RelativeLayout lin_video;
    @BindView(R.id.iv_gd)
    ImageView iv_gd;
    @BindView(R.id.wrapper)
    ScrollView wrapper;
    @BindView(R.id.lin_nd_num)
    LinearLayout lin_nd_num;

    /**
     * Taken from videoView after startVideo. It is null until playVideo runs and again after
     * onDestroy, so any caller without a null check needs playback to have started.
     */
    JZMediaInterface_Cm mMediaController;
    @BindView(R.id.lin_hp_ty)
    LinearLayout lin_hp_ty;
    /**
     * Bound to the player's audio session. setVisualizerAndEqvalizer recreates it and onDestroy
     * releases it.
     */
    private Equalizer mEqualizer;
    public DynamicMusicVoDao dynamicMusicVoDao;
    public File currentFile;

    @BindView(R.id.lin_model_qh)
    LinearLayout lin_model_qh;

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            rgModes = findViewById(R.id.rg_modes);
            lin_model_qh = findViewById(R.id.lin_model_qh);

            // Keeps the screen on for as long as this window is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            dynamicMusicVoDao = App.getDaoMaster().newSession().getDynamicMusicVoDao();

            // launch sets this extra. A missing one makes getName throw, and the catch at the end
            // of initData rethrows that as a RuntimeException.
            currentFile = (File) getIntent().getSerializableExtra("currentFile");
            name = currentFile.getName() + "";
            if (name.contains(".")) {
                name = name.substring(0, name.lastIndexOf("."));
            }
            if (name.contains("@")) {
                name = name.substring(0, name.indexOf("@"));
            }
            tv_title.setText(name);

            switch (ApplicationVar.isSet_Logo_Gone()) {
                case 3:
                    exo_player_enter_fullscreen.setVisibility(View.GONE);
                    tvName = findViewById(R.id.tv_name);
                    tvName.setText(name);
                    break;
            }

            // Move pending song info from preferences into the cache file
            String music_content = SharedPref.getInstance(context).getString(currentFile.getPath(), null);
            String dynamic_cache_music = FileUtils.getDynamicCacheMusic(currentFile.getName());
            // The preference is keyed by the file path and is cleared once copied, so each pending
            // entry is moved into the cache file only once.
            if (music_content != null) {
                File file = new File(dynamic_cache_music);
                if (file.exists()) {
                    file.delete();
                }
                Kits.File.writeFile(dynamic_cache_music, music_content);
                SharedPref.getInstance(context).putString(currentFile.getPath(), null);
            }

            if (new File(dynamic_cache_music).exists()) {
                StringBuilder contents = Kits.File.readFile(dynamic_cache_music, "UTF-8");
                if (contents != null) {

                    // The cached details are fields joined by "&&": title, key, a third field
                    // shown in parentheses, and an optional star count. For example, "T&&C&&X&&3"
                    // shows T, C, "(X)" and three stars. A field holding the text "null" is shown
                    // as empty.
                    String[] strings = contents.toString().split("&&");

                    if (strings.length == 3 || strings.length == 4) {
                        // The details card fades in over 1000 ms and is faded out by the UI
                        // runnable once the file is ready.
                        AnimationUtils.showAndHiddenAnimation(rel_my_view_bg, AnimationUtils.AnimationState.STATE_SHOW, 1000);
                        tv_bg_title.setText(TextUtils.isEmpty(strings[0]) ? "" : strings[0].equals("null") ? "" : strings[0]);
                        diao = strings[1];
                        if (!TextUtils.isEmpty(diao) && !diao.equals("null")) {
                            tv_bg_diao.setText(diao);
                        }
                        tv_bg_scz.setText(TextUtils.isEmpty(strings[2]) ? "" : ("(" + (strings[2].equals("null") ? "" : strings[2]) + ")"));
                    }

                    // The fourth field is parsed on its own; a value that is not a number is
                    // caught here and only skips the stars.
                    if (strings.length == 4) {
                        try {
                            if (!TextUtils.isEmpty(strings[3]) && !strings[3].equals("null")) {
                                int nd_num_int = Integer.parseInt(strings[3]);
                                lin_nd_num.setVisibility(View.VISIBLE);
                                starBar2.setClickAble(false);
                                // The count sets both the number of stars and the rating, and the
                                // bar does not react to taps; 3 gives three stars rated 3.
                                starBar2.setStarCount(nd_num_int);
                                starBar2.setRating(nd_num_int);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                }
            }

            String userId = SharedPref.getInstance(this).getString("userId", null);
            String userId_sign = SharedPref.getInstance(this).getString("userId_sign", null);
            // With no stored userId the sign line is left blank.
            if (userId == null) {
                tv_sign.setText("");
            } else {
                // The stored sign is a three-digit prefix plus the userId, so substring(3) gets
                // back the id it was made for.
                if (userId_sign == null || !userId_sign.substring(3).equals(userId)) {
                    // Math.random() * 900 lies in [0, 900), so the prefix is 100..999. For
                    // example, 573 and userId "42" give "57342". It is stored and reused on later
                    // openings by the same user; another user gets a new one.
                    int signPrefix = (int) (Math.random() * 900) + 100;
                    SharedPref.getInstance(this).putString("userId_sign", signPrefix + userId);
                    tv_sign.setText(getString(R.string.m_xph) + "\uff1a" + signPrefix + userId);
                } else {
                    tv_sign.setText(getString(R.string.m_xph) + "\uff1a" + userId_sign);
                }
            }

            // The layout state starts as portrait (isShu true). Opening in landscape flips that
            // state once, without requesting a new orientation.
            if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                xuanqiehuan();
            }

            // Any earlier loading dialog is closed before this one is shown; both outcomes of the
            // worker thread close it again.
            Util.dismissLoadDialog();
            Util.showLoadDialog(this, getString(R.string.jmz));
            // Decryption runs off the UI thread, and every view and player call is posted back
            // with runOnUiThread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        isJy = true;
                        // Encrypted files end with a marker; decrypt them into a playable copy
                        int sign_length = 12;
                        // The last 13 bytes are read. With a 12-character marker in a 13-character
                        // string, indexOf above 0 means the marker starts at index 1, so it fills
                        // the file's last 12 bytes.
                        String readFileLastByte = FileEncryptAndDecrypt.readFileLastByte(currentFile, (sign_length + 1));
                        if (readFileLastByte != null && readFileLastByte.indexOf("file&Encrypt") > 0) {
                            FileEncryptAndDecrypt fileEncryptAndDecrypt = new FileEncryptAndDecrypt();
                            mp4PlayFile = fileEncryptAndDecrypt.decrypt(currentFile, sign_length);
                            path = mp4PlayFile.getPath();
                        } else {
                            path = currentFile.getPath();
                        }

                        // Stops here if onDestroy ran while the file was being read.
                        if (!isJy) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Fades out the song details card that initData showed.
                                    if (rel_my_view_bg.getVisibility() == View.VISIBLE) {
                                        AnimationUtils.showAndHiddenAnimation(rel_my_view_bg, AnimationUtils.AnimationState.STATE_HIDDEN, 1000);
                                    }

                                    Util.dismissLoadDialog();
                                    // A missing file shows a message and closes the activity
                                    // before any player is made.
                                    if (new File(path).exists() == false) {
                                        ToastUtil.showMessage(context, "\u5f53\u524d\u6b4c\u66f2\u4e0d\u5b58\u5728\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d\u540e\u64ad\u653e");
                                        finish();
                                        return;
                                    }
                                    // Playback starts before the size check, so the orientation
                                    // choice below only rearranges the screen around a video that
                                    // is already playing.
                                    playVideo();
                                    // Portrait videos (taller than wide) switch the screen orientation
                                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                                    mmr.setDataSource(path);
                                    // The METADATA_KEY_VIDEO_HEIGHT value goes into width and the
                                    // METADATA_KEY_VIDEO_WIDTH value into height. A 1080x1920 clip
                                    // therefore gives 1920 > 1080 and takes the portrait branch,
                                    // while a 1920x1080 clip calls heng_shu_video.
                                    String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                    mmr.release();
                                    // A file without video size metadata keeps the current layout.
                                    if (width == null || height == null) return;
                                    if (Integer.parseInt(width) > Integer.parseInt(height)) {
                                        isShuVideo = true;
                                        // Because isShuVideo is already true, a switch to
                                        // landscape inside qiehuan only hides the wrapper; the
                                        // sensor-portrait request after it sets the orientation.
                                        qiehuan();
                                        DynamicMusicDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                    } else {
                                        heng_shu_video();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Errors are told apart by message text. An
                                    // IllegalArgumentException falls back to a marker in the file
                                    // name to pick portrait or landscape. A failed setDataSource
                                    // deletes the downloaded file, sets ApplicationVar.isDown and
                                    // closes. Anything else is rethrown.
                                    String errorMessage = e.getMessage();
                                    if (errorMessage != null) {
                                        if (errorMessage.contains("IllegalArgumentException")) {
                                            if (name.contains("\u7ad6\u5c4f")) {
                                                isShuVideo = true;
                                                qiehuan();
                                                DynamicMusicDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                                            } else {
                                                heng_shu_video();
                                            }
                                        } else if (errorMessage.contains("setDataSource failed: status =")) {
                                            ToastUtil.showMessage(context, "\u5f53\u524d\u6b4c\u66f2\u5f02\u5e38\uff0c\u91cd\u65b0\u4e0b\u8f7d\u540e\u64ad\u653e");
                                            currentFile.delete();
                                            ApplicationVar.isDown = true;
                                            finish();
                                        } else {
                                            throw new RuntimeException(e);
                                        }
                                    } else {
                                        throw new RuntimeException(e);
                                    }
                                }

                            }
                        });

                    } catch (Exception e) {
                        // A file that cannot be decrypted: say so and close, rather than crash.
                        e.printStackTrace();
                        // The same closed-activity check as on the success path.
                        if (!isJy) return;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoadDialog();
                                ToastUtil.showMessage(context, getString(R.string.jm_fail));
                                finish();
                            }
                        });
                    }

                }
            }.start();
        } catch (Exception e) {
            // Failures while reading the intent, preferences or cached details are rethrown
            // unchecked rather than swallowed.
            throw new RuntimeException(e);
        }


    }

    /**
     * Called once, from the first timer tick with a known duration, because the equalizer needs
     * the player's audio session. Settings are looked up by file path with type "3", and only the
     * first match is used. setPitch runs on every path, so with no record the pitch goes back to 0
     * semitones.
     */
    private void initPlayCs() {
        pitchSemi = 0;
        // The equalizer is made first, so that the stored bands below are applied to it.
        setVisualizerAndEqvalizer();
        List<DynamicMusicVo> list = dynamicMusicVoDao.queryBuilder().where(DynamicMusicVoDao.Properties.Path.eq(currentFile.getPath()), DynamicMusicVoDao.Properties.Type.eq("3")).list();
        if (list.size() > 0) {
            DynamicMusicVo dynamicMusicVo = list.get(0);
            if (dynamicMusicVo.getValueTune() != null) {
                // valueTune is parsed as a float, but setPitch below receives it cast to int, so
                // 2.5 becomes 2 and -2.5 becomes -2.
                pitchSemi = Float.parseFloat(dynamicMusicVo.getValueTune());
            }
            if (dynamicMusicVo.getNewTune() != null) {
                tv_tiaoyin.setText("\u8c03\u97f3  " + dynamicMusicVo.getNewTune());
            }

            String songEqList = dynamicMusicVo.getSongEqualizer();

            // A songSound of null or "-1" means no preset. In that case a stored band string is
            // used, and with neither the bands are set flat through preset 0.
            if (dynamicMusicVo.getSongSound() != null && !dynamicMusicVo.getSongSound().equals("-1")) {
                // A preset sound style takes precedence over a custom equalizer
                int sound = Integer.parseInt(dynamicMusicVo.getSongSound());
                setSound(sound);
                setSoundValue(sound);
            } else {
                if (songEqList != null) {
                    setEqualizerList(songEqList);
                } else {
                    setSound(0);
                }
            }

        } else {
            tv_tiaoyin.setText("\u8c03\u97f3");
        }
        setPitch((int) pitchSemi);
    }

    /**
     * Creates the equalizer lazily at priority 0 on the current player's audio session. It needs
     * mMediaController; without it the call throws, and setVisualizerAndEqvalizer catches that.
     */
    private Equalizer getEqualizerInstance() {
        if (mEqualizer == null) {
            int audioSessionId = mMediaController.getAudioSessionId();
            mEqualizer = new Equalizer(0, audioSessionId);
        }
        return mEqualizer;
    }

    public void setVisualizerAndEqvalizer() {
        try {
            // Releasing the old instance first makes getEqualizerInstance build a new one on the
            // current session instead of returning the stale one.
            if (mEqualizer != null) {
                mEqualizer.release();
                mEqualizer = null;
            }
            // If construction fails, mEqualizer stays null and setEqualizerBandLevel then does
            // nothing; the catch below only prints the error.
            Equalizer equalizer = getEqualizerInstance();
            equalizer.setEnabled(true);
            equalizer.getNumberOfBands();
            equalizer.getBandLevelRange();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True until the first goneTopLin call. For a portrait video, that first call hides the
     * control bar without its slide animation.
     */
    boolean isShuVideoOne = true;

    /**
     * Each tap flips isOnclick. In landscape, a tap with isOnclick true shows the bars; in
     * portrait, a tap with isOnclick true hides right_lin and the mode switch. So the flag's
     * meaning depends on isShu.
     */
    public void onClickVideo() {
        if (!isShu) {
            if (isOnclick) {
                isOnclick = false;
                showTopLin();
            } else {
                isOnclick = true;
                goneTopLin();
            }
        } else {
            if (isOnclick) {
                isOnclick = false;
                right_lin.setVisibility(View.GONE);
                lin_model_qh.setVisibility(View.GONE);
            } else {
                isOnclick = true;
                right_lin.setVisibility(View.VISIBLE);
                lin_model_qh.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs path, which initData's worker thread sets. The handler is attached and mediaInterface
     * read after startVideo, and the task then ticks at once and every 1000 ms. task is a single
     * TimerTask, and java.util.Timer accepts a given task only once, so this can schedule it once
     * per activity.
     */
    private void playVideo() {
        if (videoView != null && path != null) {
            videoView.setUp(path, "", 0, JZMediaExo_Cm.class);
            videoView.startVideo();
            Jzvd_Cm.setVideoImageDisplayType(Jzvd_Cm.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
            videoView.setHandler(mHandler);
            mMediaController = videoView.mediaInterface;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            timer.schedule(task, 0, 1000);
            seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        }
    }

    /**
     * Seeks only when the finger lifts; progress changes during the drag are ignored. Touching the
     * bar restarts the hide timer, or cancels it in portrait.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            startDismissControlViewTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            setVideoSeekTo(progress);
            // setCurrentProgress also runs refreshTime, so releasing the bar outside an active A-B
            // range jumps back to A.
            setCurrentProgress(progress);
        }
    }

    /**
     * Restarts the hide timer and resets playIndex, so the stuck-position check in task counts
     * from each seek. A null controller's exception is caught and printed.
     */
    private void setVideoSeekTo(int progress) {
        try {
            startDismissControlViewTimer();
            playIndex = 0;
            mMediaController.seekTo(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bar's maximum is the player's duration, in the same unit as seekTo and
     * getCurrentPosition, so bar progress passes to the player unchanged.
     */
    private void setInitDate(long duration) {
        if (seekBar != null) {
            seekBar.setMax((int) duration);
        }
        if (act_audio_player_total_timeId != null) {
            act_audio_player_total_timeId.setText(MyUtil.getTimeStr((int) duration));
        }
    }

    /**
     * Updates the bar and the elapsed label, then applies the A-B bounds through refreshTime. It
     * runs on every tick and after bar or pedal seeks.
     */
    private void setCurrentProgress(long _currentPosition) {
        if (seekBar != null) {
            seekBar.setProgress((int) _currentPosition);
        }
        if (act_audio_player_current_play_timeId != null) {
            act_audio_player_current_play_timeId.setText(MyUtil.getTimeStr((int) _currentPosition));
        }
        refreshTime(_currentPosition);
    }

    /**
     * After onDestroy videoView is null, so a late call shows a message and closes. Before the
     * controller exists only the button icon changes. In landscape the bars are hidden when
     * playback resumes.
     */
    public void play() {
        if (videoView == null) {
            ToastUtil.showMessage(context, "\u5f53\u524d\u52a8\u6001\u8c31\u64ad\u653e\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\uff0c\u6216\u8005\u91cd\u65b0\u4e0b\u8f7d");
            finish();
            return;
        }
        if (mMediaController != null) {
            mMediaController.start();
        }

        iv_play.setBackground(getResources().getDrawable(R.mipmap.new_widget_pause_button_default));
        if (!isShu) {
            isOnclick = true;
            goneTopLin();
        }
    }

    /**
     * Seeks to 0 without changing isPlay or the play button.
     */
    public void replay() {
        setVideoSeekTo(0);
    }

    /**
     * Does not touch isPlay; callers set it themselves.
     */
    public void pause() {
        if (mMediaController != null) {
            mMediaController.pause();
        }
        iv_play.setBackground(getResources().getDrawable(R.mipmap.new_widget_play_button_default));
    }

    /**
     * Runs when playback ends and returns to the start. With isXhDq false, playback restarts one
     * second later and isPlay is set again, which gives a loop. With isXhDq true, it stays paused
     * at 0.
     */
    public void stop() {
        if (mMediaController != null) {
            mMediaController.pause();
        }
        iv_play.setBackground(getResources().getDrawable(R.mipmap.new_widget_play_button_default));
        setVideoSeekTo(0);
        if (!isXhDq) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Errors in the delayed restart, such as a controller already released, are
                    // caught and printed.
                    try {
                        isPlay = true;
                        mMediaController.start();
                        iv_play.setBackground(getResources().getDrawable(R.mipmap.new_widget_pause_button_default));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Applies ysIndex as the speed and labels it. 1 uses the normal-speed string; any other value
     * is appended to the prefix, so 1.5f adds "1.5". Needs the controller, because setSpeed does
     * no null check.
     */
    public void musicYs() {
        setSpeed(ysIndex);
        if (ysIndex == 1) {
            tv_ys.setText(getString(R.string.yinsu_zc));
        } else {
            tv_ys.setText(getString(R.string.yinsu) + ysIndex);
        }
    }

    @OnClick({R.id.lin_back, R.id.lin_gd, R.id.exo_player_enter_fullscreen, R.id.iv_play, R.id.lin_jhq, R.id.lin_sudu, R.id.lin_tp, R.id.lin_hezou, R.id.lin_xh_dq, R.id.lin_tiaoyin, R.id.lin_ab, R.id.surface_container})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.exo_player_enter_fullscreen:
                // A portrait video keeps its layout; the fullscreen toggle only shows a message.
                if (isShuVideo) {
                    ToastUtil.showMessage(this, getString(R.string.hsp_qh_no));
                    return;
                }
                qiehuan();
                break;
            case R.id.iv_play:
                // The play button flips isPlay. Resuming starts the hide timer, and pausing
                // cancels it so the controls stay up.
                if (isPlay) {
                    isPlay = false;
                    pause();
                    cancelDismissControlViewTimer();
                } else {
                    isPlay = true;
                    play();
                    startDismissControlViewTimer();
                }
                break;
            case R.id.lin_gd:
                startDismissControlViewTimer();
                if (isGD) {
                    gd_gone(false, R.mipmap.p_xia, View.GONE);
                } else {
                    gd_gone(true, R.mipmap.p_shang, View.VISIBLE);
                }
                break;
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_jhq:
                // The stored settings record for this file, if any, goes to the equalizer dialog;
                // with no record the dialog gets null.
                DynamicMusicVo dynamicMusicVo = null;
                List<DynamicMusicVo> list = dynamicMusicVoDao.queryBuilder().where(DynamicMusicVoDao.Properties.Path.eq(currentFile.getPath()), DynamicMusicVoDao.Properties.Type.eq("3")).list();
                if (list.size() > 0) {
                    dynamicMusicVo = list.get(0);
                }
                EqualizerSetDialog equalizerSetDialog = new EqualizerSetDialog(this, R.style.dialog, dynamicMusicVo);
                equalizerSetDialog.setOwnerActivity(this);
                equalizerSetDialog.show();
                break;
            case R.id.lin_ab:
                // Playback is paused first. The dialog gets the current A and B points and the
                // duration, which needs the controller. setAbProgress applies a new range.
                isPlay = false;
                pause();
                AbDialog abDialog = new AbDialog(this, R.style.dialog, new File(path), progressLow, progressHigh, mMediaController.getDuration());
                abDialog.setOwnerActivity(this);
                abDialog.show();
                break;
            case R.id.lin_sudu:
                SpeedDialog speedDialog = new SpeedDialog(this, R.style.dialog);
                speedDialog.setSpeed(ysIndex);
                speedDialog.setOwnerActivity(this);
                speedDialog.show();
                break;
            case R.id.lin_tiaoyin:
                TiaoyinDialog tiaoyinDialog = new TiaoyinDialog(this, R.style.dialog);
                tiaoyinDialog.setYsDiao(diao);
                tiaoyinDialog.setPitchSemi((int) pitchSemi);
                tiaoyinDialog.setOwnerActivity(this);
                tiaoyinDialog.show();
                break;
            case R.id.lin_tp:
                // path stays empty until the file is ready, so this option does nothing before
                // then.
                if (!path.equals("")) {
                    pause();
                    isPlay = false;
                    MediaPlayActivity mediaPlayDialog = new MediaPlayActivity(this, R.style.dialog, path);
                    mediaPlayDialog.setIndex(0);
                    mediaPlayDialog.setOwnerActivity(this);
                    mediaPlayDialog.show();
                }
                break;
            case R.id.lin_hezou:
                // These options need a network; without one only a message is shown.
                boolean isConnected = NetUtils.isConnected(context);
                if (!isConnected) {
                    ToastUtil.showMessageView(context, "\u8bf7\u8fde\u63a5\u7f51\u7edc");
                    return;
                }
                View inflate = LayoutInflater.from(this).inflate(R.layout.popwin_hezou, null);
                // The popup is kept in popupWindow so that goneTopLin and the hide runnable can
                // dismiss it. Each option also dismisses it and pauses playback before opening its
                // dialog, the first with mode 1 and the second with mode 0.
                popupWindow = new PopupWindow(inflate, (int) getResources().getDimension(R.dimen.px180), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setContentView(inflate);
                popupWindow.setOutsideTouchable(false);
                TextView tv_fangzhu = inflate.findViewById(R.id.tv_fangzhu);
                TextView tv_guanzhong = inflate.findViewById(R.id.tv_guanzhong);
                popupWindow.showAsDropDown(view);
                tv_fangzhu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        pause();
                        HezouFangzhuDialog hezouFangzhuDialog = new HezouFangzhuDialog(DynamicMusicDetailActivity.this, R.style.dialog, 1);
                        hezouFangzhuDialog.setCanceledOnTouchOutside(false);
                        hezouFangzhuDialog.setOwnerActivity(DynamicMusicDetailActivity.this);
                        hezouFangzhuDialog.show();
                    }
                });
                tv_guanzhong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        pause();
                        HezouchengyuanDialog hezouchengyuanDialog = new HezouchengyuanDialog(DynamicMusicDetailActivity.this, R.style.dialog, 0);
                        hezouchengyuanDialog.setCanceledOnTouchOutside(false);
                        hezouchengyuanDialog.setOwnerActivity(DynamicMusicDetailActivity.this);
                        hezouchengyuanDialog.show();
                    }
                });
                break;
            case R.id.lin_xh_dq:
                // isXhDq decides what stop does at the end: true stays at the start, false
                // restarts.
                if (isXhDq) {
                    isXhDq = false;
                    tv_xh_dq.setText(getString(R.string.p_xh));
                } else {
                    isXhDq = true;
                    tv_xh_dq.setText(getString(R.string.p_dq));
                }
                break;
            case R.id.surface_container:
                onClickVideo();
                break;
            default:
                break;
        }
    }

    PopupWindow popupWindow = null;

    private void gd_gone(boolean isgd, int iconId, int progressVisibility) {
        isGD = isgd;
    }

    /**
     * Set while a manual orientation switch is in progress.
     */
    boolean shoudongQiehuan = false;

    /**
     * Manual switch between the portrait and landscape layouts, in the direction given by isShu,
     * which is flipped here. shoudongQiehuan stays true so that onConfigurationChanged, on the
     * rotation this request causes, does not flip the layout a second time.
     */
    private void qiehuan() {
        shoudongQiehuan = true;
        if (isShu) {
            isShu = false;
            goneTopLin();
            changeToLandscape();
            exo_player_enter_fullscreen.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        } else {
            isOnclick = true;
            isShu = true;
            showTopLin();
            changeToPortrait();
            exo_player_enter_fullscreen.setImageResource(R.mipmap.ic_fullscreen_white_36dp);
        }

        // The flag is cleared 2000 ms later on a new main-thread Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shoudongQiehuan = false;
            }
        }, 2000);
    }

    /**
     * Flips the same layout state as qiehuan but requests no orientation. It is used when the
     * device rotated by itself, and once in initData when the screen opens in landscape.
     */
    private void xuanqiehuan() {
        if (isShu) {
            isShu = false;
            goneTopLin();
            wrapper.setVisibility(View.GONE);
            exo_player_enter_fullscreen.setImageResource(R.mipmap.ic_fullscreen_exit_white_36dp);
        } else {
            isOnclick = true;
            isShu = true;
            showTopLin();
            wrapper.setVisibility(View.VISIBLE);
            exo_player_enter_fullscreen.setImageResource(R.mipmap.ic_fullscreen_white_36dp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotations not started by qiehuan flip the layout. During a manual switch, only a
        // portrait video still flips it.
        if (!shoudongQiehuan) {
            xuanqiehuan();
        } else {
            if (isShuVideo) {
                xuanqiehuan();
            }
        }
    }

    /**
     * Hides the top bar and the control bar.
     */
    private void goneTopLin() {
        // heng_shu_video runs first, so the video area is laid out for the current isShu before
        // the bars go.
        heng_shu_video();
        right_lin.setVisibility(View.GONE);
        if (!isShuVideoOne || !isShuVideo) {
            lin_control.setAnimation(AnimationUtil.moveToViewBottom());
        }
        isShuVideoOne = false;
        lin_control.setVisibility(View.GONE);
        lin_top.setAnimation(AnimationUtil.topEnd());
        lin_top.setVisibility(View.GONE);
        // An open popup is closed along with the bars.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the top bar and the control bar.
     */
    private void showTopLin() {
        // Unlike goneTopLin, this also starts the hide timer, so in landscape the bars go again
        // after five seconds.
        heng_shu_video();
        lin_top.setVisibility(View.VISIBLE);
        lin_top.setAnimation(AnimationUtil.topStart());
        lin_control.setVisibility(View.VISIBLE);
        lin_control.setAnimation(AnimationUtil.moveToViewLocation());
        right_lin.setVisibility(View.VISIBLE);
        startDismissControlViewTimer();
    }


    /**
     * Lays out the video area for the current orientation.
     */
    public void heng_shu_video() {
        // Portrait layout with a landscape video: the video sits between the top bar and the
        // control bar, whose backgrounds become transparent. Both heights read 0 before the first
        // layout pass. Otherwise the video fills the parent without margins, and for a landscape
        // video the bars get alpha 150 of 255.
        if (isShu && !isShuVideo) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            params.setMargins(0, lin_top.getHeight(), 0, (lin_control.getHeight()));
            lin_video.setLayoutParams(params);
            right_lin.setVisibility(View.VISIBLE);
            lin_top.getBackground().setAlpha(0);
            lin_control.getBackground().setAlpha(0);
            videoView.onVideoSizeChanged(params.width, params.height);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            lin_video.setLayoutParams(params);
            if (videoView == null) {
                System.out.println("videoView\u4e3a\u7a7a");
            }
            if (isShuVideo) {
                videoView.onVideoSizeChanged(params.width, params.height);
            } else {
                videoView.onVideoSizeChanged(params.width, params.height);
                lin_control.getBackground().setAlpha(150);
                lin_top.getBackground().setAlpha(150);
            }
        }

    }

    @Override
    public PDynamicMusicDetailBase newP() {
        return new PDynamicMusicDetailBase();
    }

    /**
     * Stops other audio, then opens the file at currentP. Above 200 * 1024 * 1024 = 209,715,200
     * bytes it goes to BigMusicDetailActivity with only a "file" extra; otherwise it comes here
     * with the main file, the chosen file and its index. The history update below runs in both
     * cases.
     */
    public static void launch(Activity context, File mainFile, final ArrayList<File> mathFileList, int currentP) {
        Utils.stopOtherMp3(context);
        if (mathFileList.get(currentP).length() > 200 * 1024 * 1024) {//200M
            context.startActivity(new Intent(context, BigMusicDetailActivity.class).putExtra("file", mathFileList.get(currentP)));
        } else {
            Router.newIntent(context)
                    .to(DynamicMusicDetailActivity.class)
                    .putSerializable("file", mainFile)
                    .putSerializable("currentFile", mathFileList.get(currentP))
                    .putInt("index", currentP)
                    .launch();
        }

        // Record the click in the play history
        File file = mathFileList.get(currentP);
        List<MusicVo> queryList = DatabaseModel.getInstance().getQueryByWhere(MusicVo.class, "path", file.getPath());
        long currentTimeMillis = System.currentTimeMillis();
        // History rows are matched by path. An existing row gets the click time as text and as
        // millis, and its count goes up by one, for example from 4 to 5. A new row starts at 1.
        if (queryList.size() > 0) {
            MusicVo musicVo = queryList.get(0);
            musicVo.setClickData(Kits.Date.getYmdhms(currentTimeMillis));
            musicVo.setClickDataLong(currentTimeMillis);
            musicVo.setClickCount(musicVo.getClickCount() + 1);
            DatabaseModel.getInstance().update(musicVo);
        } else {
            MusicVo musicVo = new MusicVo();
            musicVo.setName(file.getName());
            musicVo.setPath(file.getPath());
            musicVo.setClickData(Kits.Date.getYmdhms(currentTimeMillis));
            musicVo.setClickDataLong(currentTimeMillis);
            musicVo.setClickCount(1L);
            DatabaseModel.getInstance().insert(musicVo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The Bluetooth pedal's presses (21 left, 22 right) act as the keys A and B: 15 s back or on.
        BleFootUtils.getInstance(this).setBleFootListener(new BleFootUtils.BleFootListener() {
            @Override
            public void onBleFootValue(int point) {
                // Every value other than KEYCODE_DPAD_RIGHT maps to A, so any other press seeks
                // back.
                int key = point == KeyEvent.KEYCODE_DPAD_RIGHT ? KeyEvent.KEYCODE_B : KeyEvent.KEYCODE_A;
                // Only an ACTION_DOWN event is made; dispatchKeyEvent below performs the seek.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            }
        });
        // dty_moshi is 1 while this screen exists; onDestroy resets it to 0.
        SharedPref.getInstance(this).putInt("dty_moshi", 1);
    }


    /**
     * Clears the FLAG_LAYOUT_NO_LIMITS that changeToLandscape sets and shows the wrapper. It asks
     * for portrait, then at once for sensor orientation, so the screen turns upright and then
     * follows the device.
     */
    private void changeToPortrait() {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        Window window = DynamicMusicDetailActivity.this.getWindow();
        window.setAttributes(attr);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        wrapper.setVisibility(View.VISIBLE);
        DynamicMusicDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setSensorOrientation();
    }

    /**
     * Lets the sensor choose among the orientations.
     */
    public void setSensorOrientation() {
        DynamicMusicDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    /**
     * For a portrait video only the wrapper is hidden and no orientation is requested. Otherwise
     * the window may draw past the screen limits and landscape is fixed, with no sensor step after
     * it.
     */
    private void changeToLandscape() {
        if (isShuVideo) {
            wrapper.setVisibility(View.GONE);
            return;
        }
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        Window window = DynamicMusicDetailActivity.this.getWindow();
        window.setAttributes(attr);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        wrapper.setVisibility(View.GONE);
        DynamicMusicDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        // Everything runs in one try, so a failure skips the steps after it. isJy is cleared for
        // the decryption thread, the decrypted copy is deleted, the task and timer are cancelled,
        // and then the players and equalizer are released and nulled. A tick already posted sees
        // the null controller and does nothing.
        super.onDestroy();
        try {
            Util.dismissLoadDialog();
            isJy = false;
            SharedPref.getInstance(this).putInt("dty_moshi", 0);
            BleFootUtils.getInstance(this).setBleFootListener(null);
            if (mp4PlayFile != null) {
                mp4PlayFile.delete();
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (videoView != null) {
                JzvdStd_Cm.releaseAllVideos();
                videoView = null;
            }

            if (mMediaController != null) {
                mMediaController.release();
                mMediaController = null;
            }
            if (mEqualizer != null) {
                mEqualizer.release();
                mEqualizer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // No controller yet while the score is still being read; playVideo starts it then.
        if (isPlay && mMediaController != null) {
            playhf();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            pausefu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    long playMsec = 0L;

    private void pausefu() {
        if (mMediaController != null) {
            // The position is stored on every pause. onRestart restores it only if isPlay is still
            // set and the player exists.
            playMsec = mMediaController.getCurrentPosition();
            mMediaController.pause();
        }
    }

    /**
     * Seeks back to the position pausefu saved, resumes and clears it; the seek also restarts the
     * hide timer.
     */
    private void playhf() {
        setVideoSeekTo((int) playMsec);
        mMediaController.start();
        playMsec = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Back closes the screen directly on key down.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Width in pixels of the default display, read from its current metrics.
     */
    public int getWidth() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }


    /**
     * Speed factor, 1.0 for normal. It is sent along with every pitch change and labelled by
     * musicYs.
     */
    public float ysIndex = 1.0f;
    private boolean isOnclick = true;
    /**
     * True for the portrait layout state. qiehuan and xuanqiehuan flip it, and it selects the
     * behaviour of taps, the hide timer and heng_shu_video.
     */
    private boolean isShu = true;
    /**
     * Starts true because the video starts on its own after decryption.
     */
    public boolean isPlay = true;
    private boolean isGD = false;
    private boolean isJz = true;
    private boolean isXhDq = true;


    /**
     * Maps presets 0 to 8 to five band levels in decibels; preset 1, for instance, is 10,6,0,2,6.
     * An unknown preset leaves eqValue empty, which splits into one part, so setEqualizerList
     * returns with no change.
     */
    public void setSound(int which) {
        String eqValue = "";
        switch (which) {
            case 0:
                eqValue = "0,0,0,0,0";
                break;
            case 1:
                eqValue = "10,6,0,2,6";
                break;
            case 2:
                eqValue = "10,6,-2,6,10";
                break;
            case 3:
                eqValue = "12,0,4,8,2";
                break;
            case 4:
                eqValue = "-2,4,10,2,-4";
                break;
            case 5:
                eqValue = "12,4,-6,2,14";
                break;
            case 6:
                eqValue = "8,2,15,6,0";
                break;
            case 7:
                eqValue = "10,6,-4,8,8";
                break;
            case 8:
                eqValue = "6,2,0,2,6";
                break;
        }
        setEqualizerList(eqValue);
    }

    /**
     * Expects exactly five comma-separated integers and ignores any other count; a part that is
     * not an integer makes parseInt throw NumberFormatException.
     */
    public void setEqualizerList(String eqValue) {
        String[] value = eqValue.split(",");
        if (value.length != 5) {
            return;
        }
        for (int j = 0; j < value.length; j++) {
            setEqualizerBandLevel(j, Integer.parseInt(value[j]));
        }
    }

    /**
     * The same rule for SongEqualizer entries: exactly five, each value parsed as an integer.
     */
    public void setEqualizerList(List<SongEqualizer> list) {
        if (list.size() != 5) {
            return;
        }
        for (int j = 0; j < list.size(); j++) {
            setEqualizerBandLevel(j, Integer.parseInt(list.get(j).getValue()));
        }
    }

    /**
     * Levels are multiplied by 100 because Equalizer takes millibels, so 6 becomes 600 mB, that is
     * 6 dB. Bands count from 0. A device with fewer than five bands or a narrower level range
     * throws, and that is caught and logged. Nothing happens while mEqualizer is null.
     */
    public void setEqualizerBandLevel(int band, int level) {
        try {
            if (mEqualizer != null)
                mEqualizer.setBandLevel((short) band, (short) (level * 100));
        } catch (Exception e) {
            System.out.println("paramInt1=" + band + "----paramInt2=" + level);
            e.printStackTrace();
        }
    }

    public void setSoundValue(int sound) {
        switch (sound) {
            case 0:
                context.getResources().getString(R.string.standard);
                break;
            case 1:
                context.getResources().getString(R.string.hip_hop);
                break;
            case 2:
                context.getResources().getString(R.string.rock);
                break;
            case 3:
                context.getResources().getString(R.string.dance);
                break;
            case 4:
                context.getResources().getString(R.string.popularity);
                break;
            case 5:
                context.getResources().getString(R.string.latin);
                break;
            case 6:
                context.getResources().getString(R.string.metal);
                break;
            case 7:
                context.getResources().getString(R.string.classical);
                break;
            case 8:
                context.getResources().getString(R.string.bass);
                break;
        }
    }

    /**
     * A-B loop points in player position units; a value of 0 turns that bound off.
     */
    int progressLow, progressHigh;

    /**
     * Marks playback as playing, starts it and seeks to A. A nonzero A shows one message and zero
     * shows the other.
     */
    public void setAbProgress(int progressLow, int progressHigh, String pAb, String currentTime) {
        this.progressLow = progressLow;
        this.progressHigh = progressHigh;
        isPlay = true;
        iv_play.setBackground(getResources().getDrawable(R.mipmap.new_widget_pause_button_default));
        mMediaController.start();
        setVideoSeekTo(progressLow);
        if (progressLow != 0) {
            ToastUtil.showMessageView(context, "A-B\u5faa\u73af\u5f00\u59cb\u7ec3\u4e60");
        } else {
            ToastUtil.showMessageView(context, "A-B\u5faa\u73af\u53d6\u6d88\u7ec3\u4e60");
        }

    }

    /**
     * Keeps playback inside the A-B loop range.
     */
    public void refreshTime(long currentPosition) {
        // With A 30000 and B 60000, a position of 61000 or 10000 jumps to 30000. With A 0 only the
        // upper bound applies and the jump goes to 0; with B 0 only the lower bound applies.
        if ((progressHigh != 0 && currentPosition > progressHigh)
                || (progressLow != 0 && currentPosition < progressLow)) {
            setVideoSeekTo(progressLow);
        }
    }

    /**
     * For example, 12 semitones give e^0.693 = 2.0, -12 give 0.5 and 7 give about 1.498. The
     * current speed ysIndex is sent with the ratio.
     */
    public void setPitch(float pitch) {
        // Convert semitones to a pitch ratio: 2^(semitones / 12)
        double rate = pitch / 12.0f * 0.69314718056;
        float f = (float) Math.exp(rate);
        try {
            mMediaController.setPitch(f, ysIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws if the controller is not set; there is no catch here.
     */
    private void setSpeed(float speed) {
        mMediaController.setSpeed(speed);
    }

    /**
     * playVideo creates it to drive task once a second; it is cancelled before being replaced
     * there and again in onDestroy.
     */
    private Timer timer;
    /**
     * Counts ticks since the last seek while playing; setVideoSeekTo resets it.
     */
    private int playIndex = 0;
    /**
     * True until the duration is known and the playback settings have been applied.
     */
    private boolean isPlayIndex = true;

    /**
     * startDismissControlViewTimer posts this to run 5 s later. It hides the bars like goneTopLin
     * but always animates and skips the layout pass. It sets isOnclick so the next landscape tap
     * shows the bars again.
     */
    private Runnable dismissControlViewTimerRunnable = new Runnable() {
        @Override
        public void run() {
            isOnclick = true;
            right_lin.setVisibility(View.GONE);
            lin_control.setAnimation(AnimationUtil.moveToViewBottom());
            lin_control.setVisibility(View.GONE);
            lin_top.setAnimation(AnimationUtil.topEnd());
            lin_top.setVisibility(View.GONE);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * Runs on the Timer thread and posts its work to the UI thread, because it touches views and
     * the player. Nothing happens while paused or before the controller exists.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMediaController != null && mMediaController.isPlaying()) {
                        int currentPosition = (int) mMediaController.getCurrentPosition();
                        setCurrentProgress(currentPosition);
                        // Position stuck at 00:00 after a few ticks: seek to the start again
                        playIndex++;
                        // On the fourth tick after a seek, if the time still formats as "00:00",
                        // it seeks to 0 again, and that seek resets the count.
                        if (playIndex > 3 && MyUtil.getTimeStr(currentPosition).equals("00:00")) {
                            setVideoSeekTo(0);
                        }

                        // Runs once. A duration above 1 shows it is known, and clearing the flag
                        // first makes later ticks skip this block. The volume is then set to full
                        // on both channels.
                        if (isPlayIndex && mMediaController.getDuration() > 1) {
                            isPlayIndex = false;
                            setInitDate(mMediaController.getDuration());
                            initPlayCs();
                            mMediaController.setVolume(1, 1);

                            // Without ApplicationVar.isDg() no track buttons are built, and
                            // rgModes keeps its layout visibility.
                            if (!ApplicationVar.isDg()) {
                                return;
                            }

                            int trackInfos = mMediaController.getTrackInfos();
                            // With more than two tracks, track 1 is selected before any button
                            // exists.
                            if (trackInfos > 2) {
                                mMediaController.selectTrack(1);

                                // Track details are found by the file's MD5; when several rows
                                // match, the last one in the returned list is used.
                                String fileMD5 = Utils.getFileMD5(currentFile);
                                List<MusicInfoVo> queryList = DatabaseModel.getInstance().getQueryByWhere(MusicInfoVo.class, "musicMd5", fileMD5);

                                if (queryList.size() > 0) {
                                    // Track names come from the stored music info
                                    MusicInfoVo musicInfoVo = queryList.get(queryList.size() - 1);
                                    mMediaController.selectTrack(1);
                                    lin_model_qh.setVisibility(View.VISIBLE);
                                    rgModes.setVisibility(View.VISIBLE);
                                    context.getResources().getDimension(R.dimen.x12);
                                    String trackIndex = musicInfoVo.getTrackIndex();
                                    String trackStr = musicInfoVo.getTrackStr();
                                    String trackName = musicInfoVo.getTrackName();
                                    String[] tracks = trackStr.split("&&");
                                    trackIndex.split("&&");
                                    String[] trackNames = trackName.split("&&");

                                    // The button count comes from trackStr, but each label comes
                                    // from the same position in trackName. trackName needs at
                                    // least as many "&&" parts as trackStr, or trackNames[z] throws.
                                    for (int z = 0; z < tracks.length; z++) {
                                        RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_layout, null);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            radio.setId(View.generateViewId());
                                        }
                                        radio.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                                                (int) context.getResources().getDimension(R.dimen.x100),
                                                context.getResources().getDimension(R.dimen.x100)
                                        ));
                                        radio.setTag(z + 1);
                                        if (z == 0) {
                                            radio.setChecked(true);
                                        }
                                        radio.setText(trackNames[z]);
                                        rgModes.addView(radio);
                                    }

                                    rgModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            // Each button's tag is its track number, so button z
                                            // selects track z + 1. The first button is checked
                                            // before this listener is set, so checking it calls
                                            // selectTrack no second time.
                                            RadioButton radioButton = findViewById(checkedId);
                                            int tag = (int) radioButton.getTag();
                                            mMediaController.selectTrack(tag);
                                        }
                                    });
                                } else {
                                    // No stored info: use the default track names
                                    lin_model_qh.setVisibility(View.VISIBLE);
                                    // trackInfos - 1 buttons are made here. For example, 4 tracks
                                    // give 3 buttons for tracks 1 to 3, named from acc1, sf and
                                    // cp; positions past 5 get an empty label.
                                    for (int z = 0; z < trackInfos - 1; z++) {
                                        RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_layout, null);
                                        String modeName;
                                        if (z == 0) {
                                            modeName = getResources().getString(R.string.acc1);
                                        } else if (z == 1) {
                                            modeName = getResources().getString(R.string.sf);
                                        } else if (z == 2) {
                                            modeName = getResources().getString(R.string.cp);
                                        } else if (z == 3) {
                                            modeName = getResources().getString(R.string.ty);
                                        } else if (z == 4) {
                                            modeName = getResources().getString(R.string.yc);
                                        } else if (z == 5) {
                                            modeName = getResources().getString(R.string.jz);
                                        } else {
                                            modeName = "";
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                            radio.setId(View.generateViewId());
                                        }
                                        radio.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                                                (int) context.getResources().getDimension(R.dimen.x100),
                                                context.getResources().getDimension(R.dimen.x100)
                                        ));
                                        radio.setTag(z + 1);
                                        if (z == 0) {
                                            radio.setChecked(true);
                                        }
                                        radio.setText(modeName);
                                        rgModes.addView(radio);
                                    }

                                    rgModes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                            RadioButton radioButton = findViewById(checkedId);
                                            int tag = (int) radioButton.getTag();
                                            mMediaController.selectTrack(tag);
                                        }
                                    });
                                }
                            } else {
                                // With two tracks or fewer the mode buttons are hidden.
                                rgModes.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            });
        }

    };


    /**
     * Hides the controls after a delay, unless in portrait mode.
     */
    protected void startDismissControlViewTimer() {
        // Any pending hide is removed first, so at most one is queued; in portrait no new one is
        // queued.
        if (isShu) {
            cancelDismissControlViewTimer();
        } else {
            cancelDismissControlViewTimer();
            mHandler.postDelayed(dismissControlViewTimerRunnable, 5000);
        }
    }

    protected void cancelDismissControlViewTimer() {
        mHandler.removeCallbacks(dismissControlViewTimerRunnable);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Foot pedal keys: C/D/E toggle playback, B seeks forward, A seeks back
        int keyCode = event.getKeyCode();
        System.out.println("\u811a\u8e29\u5668-onKeyDown" + keyCode);
        // Keys act only when Utils.isFastClick() returns true, and every event still goes on to
        // the default dispatch.
        if (Utils.isFastClick()) {
            final int dur = 15;
            // C, D and E toggle playback exactly as the play button does, hide timer included.
            if (keyCode == KeyEvent.KEYCODE_C || keyCode == KeyEvent.KEYCODE_D || keyCode == KeyEvent.KEYCODE_E) {
                if (isPlay) {
                    isPlay = false;
                    pause();
                    cancelDismissControlViewTimer();
                } else {
                    isPlay = true;
                    play();
                    startDismissControlViewTimer();
                }
            }
            if (keyCode == KeyEvent.KEYCODE_B) {
                // dur is in seconds, so each press moves 15000 on the bar's scale. From 40000, B
                // goes to 55000 and A to 25000. setCurrentProgress then updates the bar and
                // applies the A-B check at once.
                int progress = seekBar.getProgress() + dur * 1000;
                setVideoSeekTo(progress);
                setCurrentProgress(progress);
            }
            else if (keyCode == KeyEvent.KEYCODE_A) {

                int progress = seekBar.getProgress() - dur * 1000;
                setVideoSeekTo(progress);
                setCurrentProgress(progress);
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
