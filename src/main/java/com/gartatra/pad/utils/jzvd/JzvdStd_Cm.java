package com.gartatra.pad.utils.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gartatra.pad.R;

/**
 * The video area of the dynamic score player: only the picture (surface_container). The
 * JiaoZi controls exist in the layout because the base class looks them up, but stay hidden;
 * the screen shows its own bars. A size of -1/-1 (the screen passes MATCH_PARENT after a
 * relayout) keeps the video's own size and just fits the picture again.
 */
public class JzvdStd_Cm extends Jzvd_Cm {
    private int videoWidth;
    private int videoHeight;

    public JzvdStd_Cm(Context context) {
        super(context);
    }

    public JzvdStd_Cm(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_cm;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (width > 0 && height > 0) {
            videoWidth = width;
            videoHeight = height;
            super.onVideoSizeChanged(width, height);
        } else if (videoWidth > 0 && videoHeight > 0) {
            super.onVideoSizeChanged(videoWidth, videoHeight);
        }
        if (textureView != null) {
            textureView.requestLayout();
        }
    }
}
