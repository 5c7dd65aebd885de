/*
 * Single-line text view that scrolls its text as a marquee. It reports itself focused at all
 * times, so the scrolling runs even when the view has no real focus.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

public class MarqueeTextView2 extends AppCompatTextView {
    private int marqueeNum = -1;
    public MarqueeTextView2(Context context) {
        super(context);
        setAttr();
    }

    public MarqueeTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttr();
    }

    public MarqueeTextView2(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        setAttr();
    }

    /**
     * Only stores the value; the repeat limit is read from this field in setAttr, which runs in
     * the constructors.
     */
    public void setMarqueeNum(int marqueeNum) {
        this.marqueeNum = marqueeNum;
    }

    private void setAttr() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // The default of -1 repeats the marquee without limit.
        setMarqueeRepeatLimit(marqueeNum);
        setSingleLine(true);
    }
    /**
     * TextView animates a marquee only while focused or selected, so returning true keeps it
     * moving.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
