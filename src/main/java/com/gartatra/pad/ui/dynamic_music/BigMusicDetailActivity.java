/*
 * Plays one large local file in a JzvdStd_Cm view with its own controls. initView reads the file,
 * shows its trimmed name and wires back, play/pause and the seek bar. A background thread then
 * picks the path to play and hands it to playVideo on the UI thread. playVideo starts playback
 * through JZMediaExo_Cm, keeps the media interface in mMediaController and starts a one-second
 * tick on mHandler that keeps the seek bar and time labels current. isPlay holds the user's
 * play/pause choice, which onPause and onResume respect.
 */
package com.gartatra.pad.ui.dynamic_music;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BigVideoBaseActivity;
import com.gartatra.pad.utils.FileEncryptAndDecrypt;
import com.gartatra.pad.utils.jzvd.JZMediaExo_Cm;
import com.gartatra.pad.utils.jzvd.JZMediaInterface_Cm;
import com.gartatra.pad.utils.jzvd.JzvdStd_Cm;
import com.gartatra.pad.utils.jzvd.Jzvd_Cm;
import com.gartatra.pad.utils.yd.MyUtil;
import com.valredex.library.util.ToastUtil;

import java.io.File;

/**
 * Full-screen player for dynamic scores over 200 MB (DynamicMusicDetailActivity.launch sends
 * them here with extra "file"). It plays the file with play/pause, a seek bar and the times; an
 * encrypted file is first decrypted into a temporary copy, which is deleted when the screen
 * closes. The per-song settings of the normal player are not offered here.
 */
public class BigMusicDetailActivity extends BigVideoBaseActivity {
    /**
     * what-value of the periodic refresh message; the same handler also receives
     * Jzvd_Cm.MSG_COMPLETION from the player view, so the two values must differ.
     */
    private static final int MSG_TICK = 2;

    JzvdStd_Cm videoView;
    ImageButton iv_play;
    SeekBar seekBar;
    TextView tv_name;
    TextView tv_current;
    TextView tv_total;

    File file;
    /**
     * Decrypted copy, or null when the original file is played directly; only this file is deleted
     * in onDestroy.
     */
    File playFile;
    JZMediaInterface_Cm mMediaController;
    /**
     * The user's play/pause intent; it starts true because playVideo begins playing at once.
     */
    boolean isPlay = true;
    /**
     * Cleared in onDestroy so that a decryption finishing after the screen closed does not start
     * playback.
     */
    boolean isAlive = true;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Jzvd_Cm.MSG_COMPLETION) {
                // The end: back to the start, paused.
                isPlay = false;
                if (mMediaController != null) {
                    mMediaController.pause();
                    mMediaController.seekTo(0);
                }
                iv_play.setBackgroundResource(R.mipmap.new_widget_play_button_default);
                showProgress(0);
            } else if (msg.what == MSG_TICK) {
                // While the user drags, the tick leaves the bar alone so it does not jump back
                // under the finger.
                if (mMediaController != null && !seekBarTouching) {
                    long duration = mMediaController.getDuration();
                    // Duration is 0 or less until the player knows it, so the max and the total
                    // label are set on the first tick that reports it, and again only if it
                    // changes.
                    if (duration > 0 && seekBar.getMax() != duration) {
                        seekBar.setMax((int) duration);
                        tv_total.setText(MyUtil.getTimeStr((int) duration));
                    }
                    showProgress(mMediaController.getCurrentPosition());
                }
                // Re-posts itself every second until onDestroy removes all messages.
                sendEmptyMessageDelayed(MSG_TICK, 1000);
            }
        }
    };
    boolean seekBarTouching = false;

    @Override
    protected int getLayoutId() {
        return R.layout.big_music_detail_layout;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = findViewById(R.id.video_view);
        iv_play = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.seekBar);
        tv_name = findViewById(R.id.tv_name);
        tv_current = findViewById(R.id.act_audio_player_current_play_timeId);
        tv_total = findViewById(R.id.act_audio_player_total_timeId);

        // A null or deleted file ends the screen with a toast before any views are wired.
        file = (File) getIntent().getSerializableExtra("file");
        if (file == null || !file.exists()) {
            ToastUtil.showMessage(this, "当前歌曲不存在，请重新下载后播放");
            finish();
            return;
        }
        String name = file.getName();
        if (name.contains(".")) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        if (name.contains("@")) {
            name = name.substring(0, name.indexOf("@"));
        }
        tv_name.setText(name);

        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaController == null) {
                    return;
                }
                // Taps before playVideo has run are ignored above; after that each tap flips
                // isPlay, and the icon shows the action the next tap will take.
                if (isPlay) {
                    isPlay = false;
                    mMediaController.pause();
                    iv_play.setBackgroundResource(R.mipmap.new_widget_play_button_default);
                } else {
                    isPlay = true;
                    mMediaController.start();
                    iv_play.setBackgroundResource(R.mipmap.new_widget_pause_button_default);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTouching = false;
                if (mMediaController != null) {
                    // Seeks only on release, using the bar's progress, which is in the same units
                    // the tick reads from getCurrentPosition.
                    mMediaController.seekTo(seekBar.getProgress());
                }
                showProgress(seekBar.getProgress());
            }
        });

        // The encryption check and the decryption read the whole file, so they run off the UI
        // thread.
        new Thread() {
            @Override
            public void run() {
                String path;
                try {
                    // The last signLength + 1 = 13 bytes are read as text, and the file counts as
                    // encrypted when "file&Encrypt" is found at an index above 0; decrypt gets the
                    // same length.
                    int signLength = 12;
                    String last = FileEncryptAndDecrypt.readFileLastByte(file, signLength + 1);
                    if (last != null && last.indexOf("file&Encrypt") > 0) {
                        playFile = new FileEncryptAndDecrypt().decrypt(file, signLength);
                        path = playFile.getPath();
                    } else {
                        path = file.getPath();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
                final String playPath = path;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAlive) {
                            return;
                        }
                        if (playPath == null) {
                            ToastUtil.showMessage(BigMusicDetailActivity.this, "当前歌曲异常，重新下载后播放");
                            finish();
                            return;
                        }
                        playVideo(playPath);
                    }
                });
            }
        }.start();
    }

    private void playVideo(String path) {
        videoView.setUp(path, "", 0, JZMediaExo_Cm.class);
        videoView.startVideo();
        Jzvd_Cm.setVideoImageDisplayType(Jzvd_Cm.VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT);
        videoView.setHandler(mHandler);
        // Read after setUp and startVideo; from here on the play button, seek bar, tick and
        // lifecycle hooks all act on this reference.
        mMediaController = videoView.mediaInterface;
        iv_play.setBackgroundResource(R.mipmap.new_widget_pause_button_default);
        mHandler.sendEmptyMessage(MSG_TICK);
    }

    private void showProgress(long position) {
        seekBar.setProgress((int) position);
        tv_current.setText(MyUtil.getTimeStr((int) position));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only while playing, and onResume restarts only in that case, so a pause the user
        // chose survives leaving and returning.
        if (mMediaController != null && isPlay) {
            mMediaController.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaController != null && isPlay) {
            mMediaController.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAlive = false;
        // Stops the tick and any pending completion handling before the player is released.
        mHandler.removeCallbacksAndMessages(null);
        if (videoView != null) {
            JzvdStd_Cm.releaseAllVideos();
        }
        mMediaController = null;
        if (playFile != null) {
            playFile.delete();
        }
    }
}
