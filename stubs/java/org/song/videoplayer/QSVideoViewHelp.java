// Stand-in for QSVideoPlayer (org.song.videoplayer), not served by any registry: a plain FrameLayout video view over android.media.MediaPlayer.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;

/**
 * Video view: a SurfaceView with one MediaPlayer behind it. setUp names the video, play()
 * prepares it asynchronously and starts it, pause/seekTo/getPosition/getDuration act on the
 * player, release() frees it. While playing the PlayPositionEvent gets the position every half
 * second. enterWindowFullscreen moves the view over the activity's content (landscape when
 * enterFullMode is not 0) and quitWindowFullscreen / onBackPressed put it back. There is no
 * system floating window and no cache in this stand-in.
 */
public class QSVideoViewHelp extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 4;
    public static final int STATE_AUTO_COMPLETE = 5;
    public static final int STATE_ERROR = 6;

    public static final int MODE_WINDOW_FULLSCREEN = 100;
    public static final int MODE_WINDOW_NORMAL = 101;

    /** Control bar shown or hidden; extra[0] is its View visibility. */
    public static final int EVENT_CONTROL_VIEW = 1001;
    /** The player failed; extra[0] / extra[1] are MediaPlayer's what / extra. */
    public static final int EVENT_ERROR = 1002;

    private static final int POSITION_INTERVAL_MS = 500;

    /** Fullscreen style: 0 keeps the orientation, any other value turns to landscape. */
    public int enterFullMode;
    /** Swipe gestures in the window; kept for callers, the stand-in has tap-only controls. */
    public boolean isWindowGesture;

    public interface PlayPositionEvent {
        void onPlayPosition(int position, int duration);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private QSVideo video;
    private Class<? extends BaseMedia> decodeMedia = AndroidMedia.class;
    private PlayListener playListener;
    private PlayPositionEvent playPositionEvent;
    private int currentState = STATE_NORMAL;
    private int currentMode = MODE_WINDOW_NORMAL;
    private boolean prepared;
    private boolean startWhenPrepared;
    private int pendingSeek;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    private final Runnable positionTicker = new Runnable() {
        @Override
        public void run() {
            if (currentState != STATE_PLAYING || mediaPlayer == null) {
                return;
            }
            int pos = getPosition();
            int dur = getDuration();
            onProgress(pos, dur);
            if (playPositionEvent != null) {
                playPositionEvent.onPlayPosition(pos, dur);
            }
            if (currentState == STATE_PLAYING) {
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    public QSVideoViewHelp(Context context) {
        this(context, null);
    }

    public QSVideoViewHelp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSVideoViewHelp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xff000000);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(holder);
                    } catch (RuntimeException ignored) {
                        // the player was released meanwhile
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(null);
                    } catch (RuntimeException ignored) {
                        // the player was released meanwhile
                    }
                }
            }
        });
    }

    /* ---------------------------- set up ---------------------------- */

    public void setUp(QSVideo video) {
        release();
        this.video = video;
        onVideoSet(video);
    }

    public void setDecodeMedia(Class<? extends BaseMedia> decodeMedia) {
        this.decodeMedia = decodeMedia == null ? AndroidMedia.class : decodeMedia;
    }

    public Class<? extends BaseMedia> getDecodeMedia() {
        return decodeMedia;
    }

    /** No cache in the stand-in: the video streams from its url. */
    public void openCache() {
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void setPlayPositionEvent(PlayPositionEvent playPositionEvent) {
        this.playPositionEvent = playPositionEvent;
    }

    /* ---------------------------- playback ---------------------------- */

    public void play() {
        if (video == null || video.url() == null) {
            return;
        }
        switch (currentState) {
            case STATE_PLAYING:
                return;
            case STATE_PAUSE:
                mediaPlayer.start();
                setState(STATE_PLAYING);
                return;
            case STATE_PREPARING:
                startWhenPrepared = true;
                return;
            default:
                prepare();
        }
    }

    private void prepare() {
        releasePlayer();
        startWhenPrepared = true;
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (pendingSeek > 0) {
                    p.seekTo(pendingSeek);
                    pendingSeek = 0;
                }
                if (startWhenPrepared) {
                    p.start();
                    setState(STATE_PLAYING);
                } else {
                    setState(STATE_PAUSE);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == mediaPlayer) {
                    setState(STATE_AUTO_COMPLETE);
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == mediaPlayer) {
                    fail(what, extra);
                }
                return true;
            }
        });
        try {
            mp.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            mp.setDataSource(video.url());
            if (surfaceHolder != null) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setScreenOnWhilePlaying(true);
            setState(STATE_PREPARING);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void fail(int what, int extra) {
        releasePlayer();
        setState(STATE_ERROR);
        event(EVENT_ERROR, what, extra);
    }

    public void pause() {
        if (currentState == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setState(STATE_PAUSE);
        } else if (currentState == STATE_PREPARING) {
            startWhenPrepared = false;
        }
    }

    public void seekTo(int position) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        } else {
            pendingSeek = position;
        }
    }

    /** Position in ms (the pending seek while not prepared). */
    public int getPosition() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return pendingSeek;
    }

    /** Length in ms, 0 while unknown. */
    public int getDuration() {
        if (prepared && mediaPlayer != null) {
            return Math.max(0, mediaPlayer.getDuration());
        }
        return 0;
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    public int getCurrentState() {
        return currentState;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    /** Frees the player; setUp's video stays, so play() starts it again from the beginning. */
    public void release() {
        releasePlayer();
        pendingSeek = 0;
        if (currentState != STATE_NORMAL) {
            setState(STATE_NORMAL);
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(positionTicker);
        prepared = false;
        startWhenPrepared = false;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            try {
                mp.reset();
            } catch (RuntimeException ignored) {
                // already in an error state
            }
            mp.release();
        }
    }

    private void setState(int state) {
        currentState = state;
        handler.removeCallbacks(positionTicker);
        if (state == STATE_PLAYING) {
            handler.post(positionTicker);
        }
        onStateChanged(state);
        if (playListener != null) {
            playListener.onStatus(state);
        }
    }

    protected void event(int what, Integer... extra) {
        if (playListener != null) {
            playListener.onEvent(what, extra);
        }
    }

    /** Hooks for the view with controls. */
    protected void onVideoSet(QSVideo video) {
    }

    protected void onStateChanged(int state) {
    }

    protected void onProgress(int position, int duration) {
    }

    protected void onModeChanged(int mode) {
    }

    /* ---------------------------- window modes ---------------------------- */

    public void enterWindowFullscreen() {
        Activity activity = activity();
        if (currentMode == MODE_WINDOW_FULLSCREEN || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (enterFullMode != 0) {
            normalOrientation = activity.getRequestedOrientation();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setMode(MODE_WINDOW_FULLSCREEN);
    }

    public void quitWindowFullscreen() {
        if (currentMode != MODE_WINDOW_FULLSCREEN) {
            return;
        }
        Activity activity = activity();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            normalParent.addView(this, Math.min(normalIndex, normalParent.getChildCount()), normalParams);
        }
        if (activity != null && enterFullMode != 0) {
            activity.setRequestedOrientation(normalOrientation);
        }
        normalParent = null;
        normalParams = null;
        setMode(MODE_WINDOW_NORMAL);
    }

    /** No system floating window in the stand-in. */
    public boolean isSystemFloatMode() {
        return false;
    }

    /**
     * The body is empty here, so nothing is closed and the view stays where it is; in
     * QSVideoPlayer this call closes the floating window and puts the view back in its normal
     * place.
     */
    public void quitWindowFloat() {
    }

    /** Leaves window fullscreen; returns true when it did so (the back press is used up). */
    public boolean onBackPressed() {
        if (currentMode == MODE_WINDOW_FULLSCREEN) {
            quitWindowFullscreen();
            return true;
        }
        return false;
    }

    private void setMode(int mode) {
        currentMode = mode;
        onModeChanged(mode);
        if (playListener != null) {
            playListener.onMode(mode);
        }
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(positionTicker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (currentState == STATE_PLAYING) {
            handler.removeCallbacks(positionTicker);
            handler.post(positionTicker);
        }
    }
}
