/*
 * Keeps only two floats, the maximum and the current value; their setters reject or clamp input
 * and ask for a redraw, and onDraw derives the fill width and the label from their ratio each
 * time. The maximum can only be positive, so the division in onDraw is always defined.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal download bar: a rounded track filled to currentValue/maxValue with the percentage
 * written in its middle.
 */
public class DownLoadProgressbar extends View {

    private float maxValue = 100f;
    private float currentValue;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownLoadProgressbar(Context context) {
        this(context, null);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownLoadProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#E5463A"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 sp: scaledDensity also follows the user's font-size setting.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * A value of 0 or less is ignored.
     */
    public void setMaxValue(float maxValue) {
        if (maxValue > 0) {
            this.maxValue = maxValue;
            invalidate();
        }
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * Kept between 0 and the maximum.
     */
    public void setCurrentValue(float currentValue) {
        // e.g. with the maximum at 100, 120 is stored as 100 and -3 as 0.
        this.currentValue = Math.max(0, Math.min(maxValue, currentValue));
        invalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Before the first layout the size is zero and there is nothing to draw.
        if (w <= 0 || h <= 0) {
            return;
        }
        // A corner radius of half the height gives the track and the fill round ends.
        float radius = h / 2;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        float fraction = currentValue / maxValue;
        if (fraction > 0) {
            // The fill is at least as wide as the bar is high, so a small fraction still shows as
            // a whole round cap: in a 300x20 bar, 5 of 100 gives 15 px, raised to 20.
            rect.set(0, 0, Math.max(h, w * fraction), h);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
        // The percentage is truncated, so 99.9% shows as "99%" and only a full bar reads "100%".
        String text = (int) (fraction * 100) + "%";
        // ascent is negative and descent positive, so taking their average from the middle centres
        // the glyphs vertically rather than the baseline.
        float baseline = h / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, w / 2, baseline, textPaint);
    }
}
