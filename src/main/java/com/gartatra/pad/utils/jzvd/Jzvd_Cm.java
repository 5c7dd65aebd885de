package com.gartatra.pad.utils.jzvd;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import cn.jzvd.Jzvd;

/**
 * The JiaoZi video view as the dynamic score player uses it. The screen drives playback itself
 * through mediaInterface, so:
 * <ul>
 * <li>the engine is prepared as soon as startVideo runs, not only once a surface exists (the
 * picture joins when the TextureView's surface becomes available);</li>
 * <li>the end of playback does not release the engine: it is reported to the handler set with
 * setHandler as message {@link #MSG_COMPLETION}, and the screen decides whether to replay.</li>
 * </ul>
 */
public abstract class Jzvd_Cm extends Jzvd {
    public static final int MSG_COMPLETION = 1;

    /**
     * The engine of the current playback, typed for the extra calls; the same object as the
     * JiaoZi base class's own field.
     */
    public JZMediaInterface_Cm mediaInterface;

    protected Handler handler;

    static {
        // The screen keeps and restores the position itself (onPause/onRestart, A-B loop); a
        // position JiaoZi saved from an earlier opening would start the song in the middle.
        SAVE_PROGRESS = false;
    }

    public Jzvd_Cm(Context context) {
        super(context);
    }

    public Jzvd_Cm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (super.mediaInterface instanceof JZMediaInterface_Cm) {
            mediaInterface = (JZMediaInterface_Cm) super.mediaInterface;
            mediaInterface.prepare();
        } else {
            mediaInterface = null;
        }
    }

    @Override
    public void onAutoCompletion() {
        cancelProgressTimer();
        onStateAutoComplete();
        if (handler != null) {
            handler.sendEmptyMessage(MSG_COMPLETION);
        }
    }

    @Override
    public void reset() {
        super.reset();
        mediaInterface = null;
    }
}
