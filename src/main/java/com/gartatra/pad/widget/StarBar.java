/*
 * Draws starCount stars from one rating: each star is built as a ten-point path, painted grey,
 * then painted again in the on color through a clip as wide as its filled fraction. Setters,
 * drawing and touch all share rating, which setRating keeps within 0 and the star count. A touch
 * turns x into whole stars by rounding up and reports to the listener only on release.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of stars showing a rating (the difficulty of a score). A star is filled, half filled or
 * empty; when clickable, a tap or drag sets the rating in whole stars.
 */
public class StarBar extends View {

    /**
     * Called only on ACTION_UP, with the already clamped rating; setRating from code does not call
     * it.
     */
    public interface OnStarChangeListener {
        void onStarChange(float rating);
    }

    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private int starCount = 5;
    private float rating;
    /**
     * When false, onTouchEvent refuses every event and the bar is display only.
     */
    private boolean clickAble = true;
    private float starSize;
    private float starSpace;
    private OnStarChangeListener onStarChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // 18 dp stars with 4 dp gaps: 36 px and 8 px at density 2.
        starSize = 18 * density;
        starSpace = 4 * density;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    /**
     * Number of stars drawn (at least one).
     */
    public void setStarCount(int starCount) {
        this.starCount = Math.max(1, starCount);
        // Shrinking the count pulls the rating down with it: rating 4.5 with a new count of 3
        // becomes 3.
        if (rating > this.starCount) {
            rating = this.starCount;
        }
        // The measured width depends on the star count, so layout is redone as well as drawing.
        requestLayout();
        invalidate();
    }

    public int getStarCount() {
        return starCount;
    }

    /**
     * Rating in stars, kept between 0 and the star count.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(starCount, rating));
        invalidate();
    }

    public float getRating() {
        return rating;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with five stars: 5 × 36 + 4 × 8 = 212 px plus horizontal padding.
        int width = (int) (starCount * starSize + (starCount - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view shorter than starSize gets smaller stars, but the gap stays starSpace.
        float size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * (size + starSpace);
            buildStar(left, top, size);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(starPath, paint);
            // Fraction of star i that is filled. Rating 2.5 gives 1, 1 and 0.5 for stars 0 to 2
            // and 0 for the rest, where the negative result is clamped.
            float fill = Math.max(0, Math.min(1, rating - i));
            if (fill > 0) {
                // Save and restore limit the clip to this star, so later stars are drawn
                // unclipped.
                canvas.save();
                // Only the left part, size × fill wide, lets the on color through, which draws
                // half stars.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_ON);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        // Inner points at 40 percent of the outer radius set how deep the notches are.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten points 36 degrees apart, starting straight up; even points lie on the outer
            // radius and odd ones on the inner, giving five tips and five notches.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickAble) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float x = event.getX() - getPaddingLeft();
                float per = starSize + starSpace;
                // Rounds up to whole stars. With 36 px stars and 8 px gaps, x = 50 gives 50 / 44 ≈
                // 1.14, so 2 stars; x = 0 gives 0.
                float value = (float) Math.ceil(x / per);
                // setRating clamps, so touches right of the last star give starCount and touches
                // left of the first give 0.
                setRating(value);
                // Down and move only redraw; the listener hears once, on release.
                if (event.getAction() == MotionEvent.ACTION_UP && onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(rating);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
