// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * The video view with its controls, built in code: a cover image (shown until playback
 * starts), a title line, and a bottom bar with play/pause, time, seek bar, help_tp (cast),
 * help_more (more) and fullscreen. A tap on the video shows or hides the bars; they hide by
 * themselves after 3 s of playing. Each change is reported as EVENT_CONTROL_VIEW with the
 * bar's visibility.
 */
public class DemoQSVideoView extends QSVideoViewHelp {
    private static final int HIDE_DELAY_MS = 3000;

    public final View help_more;
    public final View help_tp;

    private final ImageView coverImageView;
    private final TextView titleView;
    private final LinearLayout bottomBar;
    private final ImageView playButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private boolean tracking;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = context.getResources().getDisplayMetrics().density;

        coverImageView = new ImageView(context);
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottomBar = new LinearLayout(context);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        addView(bottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * dp), Gravity.BOTTOM));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        bottomBar.addView(playButton, new LinearLayout.LayoutParams((int) (44 * dp), LinearLayout.LayoutParams.MATCH_PARENT));

        timeView = new TextView(context);
        timeView.setTextColor(0xffffffff);
        timeView.setText(format(0) + "/" + format(0));
        bottomBar.addView(timeView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
                removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                int duration = getDuration();
                if (duration > 0) {
                    seekTo((int) ((long) duration * bar.getProgress() / bar.getMax()));
                }
                scheduleHide();
            }
        });
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        help_tp = barText(context, "投屏", dp);
        help_more = barText(context, "更多", dp);

        ImageView fullButton = new ImageView(context);
        fullButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentMode() == MODE_WINDOW_FULLSCREEN) {
                    quitWindowFullscreen();
                } else {
                    enterWindowFullscreen();
                }
            }
        });
        bottomBar.addView(fullButton, new LinearLayout.LayoutParams((int) (44 * dp), LinearLayout.LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setControlsVisible(bottomBar.getVisibility() != VISIBLE);
            }
        });
    }

    private TextView barText(Context context, String text, float dp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xffffffff);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (10 * dp), 0, (int) (10 * dp), 0);
        bottomBar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return tv;
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    private void setControlsVisible(boolean visible) {
        removeCallbacks(hideControls);
        int visibility = visible ? VISIBLE : GONE;
        if (bottomBar.getVisibility() != visibility) {
            bottomBar.setVisibility(visibility);
            titleView.setVisibility(visibility);
            event(EVENT_CONTROL_VIEW, visibility);
        }
        if (visible) {
            scheduleHide();
        }
    }

    private void scheduleHide() {
        removeCallbacks(hideControls);
        if (isPlaying() && !tracking) {
            postDelayed(hideControls, HIDE_DELAY_MS);
        }
    }

    @Override
    protected void onVideoSet(QSVideo video) {
        titleView.setText(video == null || video.title() == null ? "" : video.title());
    }

    @Override
    protected void onStateChanged(int state) {
        playButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        if (state == STATE_PLAYING) {
            coverImageView.setVisibility(GONE);
            scheduleHide();
        } else {
            if (state == STATE_NORMAL) {
                coverImageView.setVisibility(VISIBLE);
                onProgress(0, 0);
            }
            setControlsVisible(true);
        }
    }

    @Override
    protected void onProgress(int position, int duration) {
        timeView.setText(format(position) + "/" + format(duration));
        if (!tracking) {
            seekBar.setProgress(duration > 0 ? (int) ((long) position * seekBar.getMax() / duration) : 0);
        }
    }

    @Override
    protected void onModeChanged(int mode) {
        setControlsVisible(true);
    }

    private static String format(int ms) {
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
