/*
 * Reuses the horizontal SeekBar by swapping width and height for the superclass while measuring
 * and sizing, and rotating the canvas before it draws. Touches are not passed to the superclass:
 * onTouchEvent turns the y position into progress in trackTouch and calls the listener's start and
 * stop callbacks itself, which is why the listener is also kept in changeListener.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: minimum at the bottom, maximum at the top. Drawn by rotating the
 * normal bar, touch is read from the vertical position.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Copy of the listener so onTouchEvent can call its start and stop tracking callbacks.
     */
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        changeListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass is given the size swapped, height as its width, so it lays its track out
        // along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured with the specs swapped, then the result is swapped back: a bar that would
        // measure 300 × 40 lying flat ends up 40 × 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // Rotating by -90 degrees about the origin moves the drawing above the view; translating
        // by minus the height along the rotated axis brings it back, with the start of the bar at
        // the bottom.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    /**
     * Keeps the drawn thumb in step when the progress is set from code.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Re-runs the size handling so the thumb is placed for the new progress; the override
        // above swaps the size passed here.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar refuses events so they reach other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                disallowIntercept(true);
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                disallowIntercept(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            // Cancel does not read the position, so progress stays where the last move left it.
            case MotionEvent.ACTION_CANCEL:
                disallowIntercept(false);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every action is consumed while enabled, so the whole gesture stays with this bar.
        return true;
    }

    private void disallowIntercept(boolean disallow) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void trackTouch(MotionEvent event) {
        // Touchable height inside the padding; a view with none ignores the touch, which also
        // avoids dividing by zero.
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        if (available <= 0) {
            return;
        }
        // y is measured from the top padding and held within the track, so touches above or below
        // give the maximum or 0.
        float y = Math.max(0, Math.min(available, event.getY() - getPaddingTop()));
        // The top gives the maximum and the bottom 0. Example: available 200, max 100, y 50 gives
        // 100 × 150 / 200 = 75.
        int progress = Math.round(getMax() * (available - y) / available);
        setProgress(progress);
    }
}
