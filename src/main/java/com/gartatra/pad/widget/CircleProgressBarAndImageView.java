/*
 * Draws the image as usual and, on top of it, a faint full ring plus a coloured arc covering
 * progress/max of a turn, starting at twelve o'clock and running clockwise. Both setters clamp or
 * default their input and call invalidate, so the next onDraw picks up the new values; nothing
 * else is kept between draws.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image (a cover) with a circular progress ring drawn over its edge while a progress between
 * 1 and max-1 is set, e.g. during a download. At 0 or at max only the image shows.
 */
public class CircleProgressBarAndImageView extends AppCompatImageView {

    private int max = 100;
    private int progress;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBarAndImageView(Context context) {
        this(context, null);
    }

    public CircleProgressBarAndImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBarAndImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // Both stroke widths are 4 dp, converted to pixels with the screen density, so the ring
        // has the same apparent thickness on every screen.
        ringPaint.setStrokeWidth(4 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#3F8CFF"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(4 * density);
        bgPaint.setColor(Color.parseColor("#55FFFFFF"));
    }

    public void setMax(int max) {
        // A zero or negative max falls back to 100 instead of being stored; progress keeps its
        // value, and onDraw hides the ring once progress reaches max.
        this.max = max > 0 ? max : 100;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: with max 100, -5 becomes 0 and 150 becomes 100, and both draw no
        // ring.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0 || progress >= max) {
            return;
        }
        float stroke = ringPaint.getStrokeWidth();
        // The diameter is the shorter side minus one stroke width, because a stroke is centred on
        // its path; e.g. a 100x80 view with an 8 px stroke gives size 72, left 14 and top 4, so
        // the ring just touches the top and bottom edges.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // The sweep is 360*progress/max in float: progress 25 of 100 gives a 90° arc from -90°
        // (the top) to 0° (the right).
        canvas.drawArc(oval, -90, 360f * progress / max, false, ringPaint);
    }
}
