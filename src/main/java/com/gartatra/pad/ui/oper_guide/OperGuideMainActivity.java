/*
 * Plays one operation guide video, taken from the OperGuideModel passed in the intent as "bean",
 * in a DemoQSVideoView sized to the screen width at 16:9. A PlayListener tracks the player mode to
 * toggle the system bars in window fullscreen. It also closes the screen from the float window's
 * close button. onPause remembers whether the video was playing, and onStop schedules a release
 * for 15 seconds later that saves the position. onResume cancels that release, resumes playback
 * and seeks back. onPause and onStop do nothing in system float mode.
 */
package com.gartatra.pad.ui.oper_guide;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.model.OperGuideModel;
import com.gartatra.pad.utils.Utils;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.QSVideoViewHelp;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;

public class OperGuideMainActivity extends AppCompatActivity {

    /**
     * onCreate replaces this default with the bean's url before playing.
     */
    String guideUrl = "https://media.example/music/operGuide/%E8%BF%9E%E6%8E%A5%E7%BD%91%E7%BB%9C.mp4";

    DemoQSVideoView demoVideoView;
    private boolean playFlag;
    String url;
    Class<? extends BaseMedia> decodeMedia;
    private Handler handler = new Handler();
    private OperGuideModel bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.oper_quide_activity_main);
        // The intent must carry a "bean" extra, because the next line dereferences it.
        bean = (OperGuideModel) getIntent().getSerializableExtra("bean");
        guideUrl = bean.getUrl();
        demoVideoView = findViewById(R.id.qs);
        // Height is widthPixels * 9 / 16 in integer math; for example, a width of 1920 gives 1080.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().widthPixels * 9/16);
        demoVideoView.setLayoutParams(layoutParams);
        demoVideoView.enterFullMode = 3;
        demoVideoView.isWindowGesture = true;
        demoVideoView.setPlayListener(new PlayListener() {
            // Last mode reported by onMode, which onEvent reads so it acts only in window
            // fullscreen.
            int mode;

            @Override
            public void onStatus(int status) {
                if (status == QSVideoViewHelp.STATE_AUTO_COMPLETE) {//播放完成，如果窗口化播放则退出窗口
                    demoVideoView.quitWindowFullscreen();
                }
            }

            @Override
            public void onMode(int mode) {
                this.mode = mode;
            }

            @Override
            public void onEvent(int what, Integer... extra) {
                if (what == QSVideoViewHelp.EVENT_CONTROL_VIEW) {//全屏模式下切换系统栏显示
                    if (mode == QSVideoViewHelp.MODE_WINDOW_FULLSCREEN
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        if (extra[0] == 0) {
                            Util.CLEAR_FULL(OperGuideMainActivity.this);
                        } else {
                            Util.SET_FULL(OperGuideMainActivity.this);
                        }
                    }
                }
                if (what == 1005) {//系统悬浮窗内事件  即help_float布局内视图id
                    if (extra[0] == R.id.help_float_close) {//关闭按钮
                        // The close button finishes the activity only while the player is still in
                        // system float mode.
                        if (demoVideoView.isSystemFloatMode()) {
                            finish();
                        }
                    }
                }
            }
        });

        play(guideUrl, AndroidMedia.class);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(bean.getName());
        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(bean.getName());
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Utils.stopOtherMp3(this);
    }


    /**
     * Releases the current playback before setting the decoder and the new source. The cache is
     * opened before play starts.
     */
    private void play(String url, Class<? extends BaseMedia> decodeMedia) {
        demoVideoView.release();
        demoVideoView.setDecodeMedia(decodeMedia);
        demoVideoView.setUp(

                QSVideo.Build(url)
                        .title(bean.getName())
                        .definition("高清")
                        .resolution("高清 1080P")
                        .build()
        );
        demoVideoView.openCache();
        demoVideoView.play();
        this.url = url;
        this.decodeMedia = decodeMedia;
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity is not finished. In system
        // float mode the whole task moves to the back instead.
        if (demoVideoView.onBackPressed()) {
            if (demoVideoView.isSystemFloatMode()) {//if you need back to run in background
                moveTaskToBack(true);
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // playFlag was recorded in onPause, so playback resumes only if the video was playing when
        // the screen paused.
        if (playFlag)
            demoVideoView.play();
        // Cancels a release still pending from onStop, so returning within 15 seconds keeps the
        // player intact.
        handler.removeCallbacks(runnable);
        // position is set only by the delayed release. The seek therefore restores the saved point
        // once, and position is then reset to 0.
        if (position > 0) {
            demoVideoView.seekTo(position);
            position = 0;
        }
    }

    private int position;

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // After completion, position is left unchanged, so onResume does not seek back to the
            // end point.
            if (demoVideoView.getCurrentState() != QSVideoViewHelp.STATE_AUTO_COMPLETE) {
                position = demoVideoView.getPosition();
            }
            demoVideoView.release();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // In system float mode the video keeps playing while the activity is paused.
        if (demoVideoView.isSystemFloatMode()) return;
        playFlag = demoVideoView.isPlaying();
        demoVideoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (demoVideoView.isSystemFloatMode()) return;
        // The release waits 15000 ms, which gives onResume a window to cancel it.
        handler.postDelayed(runnable, 15000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves float mode before the final release and removes any pending release runnable.
        if (demoVideoView.isSystemFloatMode())
            demoVideoView.quitWindowFloat();
        demoVideoView.release();
        handler.removeCallbacks(runnable);
    }

}
