package com.xp.set.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Wi-Fi popup's spinner: the app's own com.gartatra.pad.widget.LoadingProgressBar under the
 * name the com.xp.set layouts use.
 */
public class LoadingProgressBar extends com.gartatra.pad.widget.LoadingProgressBar {

    public LoadingProgressBar(Context context) {
        super(context);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
