/*
 * Relative layout that takes its background from the home_bg_index preference. Every invalidate
 * rereads the preference and swaps between two images when the stored index has changed since it
 * was last applied.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;

public class MyRelativeLayout extends RelativeLayout {
    public MyRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Assigned only by the attribute-set constructor; the one-argument constructor leaves it null.
     */
    private Context context;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        invalidate();
    }

    /**
     * Initial 0 means a stored 0 at inflation changes nothing. A stored 1 applies home_blue_bg,
     * and a later switch back to 0 applies main_bg.
     */
    int shownBgIndex = 0;

    @Override
    public void invalidate() {
        super.invalidate();
        int home_bg_index = SharedPref.getInstance(context).getInt("home_bg_index", 0);
        if (shownBgIndex == home_bg_index) {
            return;
        } else {
            shownBgIndex = home_bg_index;
        }
        switch (home_bg_index) {
            case 0:
                setBackground(getResources().getDrawable(R.mipmap.main_bg));
                break;
            case 1:
                setBackground(getResources().getDrawable(R.mipmap.home_blue_bg));
                break;
            // Unknown indexes update shownBgIndex but don't change the background.
            default:
                break;
        }
    }
}
