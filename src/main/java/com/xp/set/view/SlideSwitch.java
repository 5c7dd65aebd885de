/*
 * Draws a two-state switch from isOpen alone and turns touches into state changes. onTouchEvent
 * measures the horizontal travel between down and up: short travel goes through performClick to
 * toggle, and longer travel sets the side directly. setOpen repaints and notifies the listener
 * only when the state really changes.
 */
package com.xp.set.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off slide switch: a rounded track with a round thumb. A tap, or a slide of the thumb to
 * the other side, flips it and tells the SlideListener (open / close). It starts open. While it
 * is not clickable it ignores touches.
 */
public class SlideSwitch extends View {

    public interface SlideListener {
        void open(View v);

        void close(View v);
    }

    private static final int COLOR_OPEN = Color.parseColor("#51D367");
    private static final int COLOR_CLOSE = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private SlideListener listener;
    private boolean isOpen = true;
    private float downX;

    public SlideSwitch(Context context) {
        super(context);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The radius is half the height, so the track ends are full semicircles and the thumb
        // centre sits r from either end; the 3 px inset leaves a ring of track colour around the
        // thumb.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isOpen ? COLOR_OPEN : COLOR_CLOSE);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, r - 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A quarter of the width is the tap threshold: on a switch 100 px wide, travel
                // under 25 px toggles, while 40 px right opens and 40 px left closes.
                if (Math.abs(dx) < getWidth() / 4f) {
                    performClick();       // a tap flips
                } else {
                    setOpen(dx > 0);      // a slide right opens, left closes
                }
                return true;
            default:
                // Move and cancel events are consumed as well, so the gesture stays with this view
                // until the finger lifts.
                return true;
        }
    }

    @Override
    public boolean performClick() {
        if (isClickable() && isEnabled()) {
            setOpen(!isOpen);
        }
        return super.performClick();
    }

    private void setOpen(boolean open) {
        // The early return on no change keeps a slide toward the current side from repainting or
        // firing the listener again.
        if (open == isOpen) {
            return;
        }
        isOpen = open;
        invalidate();
        if (listener != null) {
            if (isOpen) {
                listener.open(this);
            } else {
                listener.close(this);
            }
        }
    }
}
