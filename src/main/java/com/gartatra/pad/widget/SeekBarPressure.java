/*
 * Turns horizontal touches into two percent values and draws them as a track, a highlighted range
 * and two thumbs. xOf and percentOf convert between percent and an x position inside a track that
 * is inset by one thumb radius at each end, so drawing and touch handling share one mapping. A
 * gesture picks a thumb on ACTION_DOWN and stores the choice in touched; moveThumb then moves only
 * that thumb on each later event until ACTION_UP or ACTION_CANCEL resets it. The setters clamp
 * each value on its own and do not order low against high.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Range bar with two thumbs, low and high, in percent (0 to 100). Values set from code are only
 * drawn; a drag of a thumb reports both values to the listener. The low thumb cannot pass the
 * high one while dragged.
 */
public class SeekBarPressure extends View {

    /**
     * Called only from moveThumb, and only when the dragged value actually changed; values set
     * through the setters never reach it.
     */
    public interface OnSeekBarChangeListener {
        /**
         * progressLow/progressHigh in percent; minProgress/maxProgress the same truncated to
         * whole percent; min and max the bounds of the bar (0 and 100).
         */
        void onProgressChanged(SeekBarPressure seekBar, double progressLow, double progressHigh,
                               int minProgress, int maxProgress, double min, double max);
    }

    /**
     * Bounds of the percent scale, used both by clamp and by the percent-to-x mapping.
     */
    private static final double MIN = 0;
    private static final double MAX = 100;
    /**
     * Values of touched: no thumb grabbed, the low thumb, or the high thumb.
     */
    private static final int NONE = 0;
    private static final int LOW = 1;
    private static final int HIGH = 2;

    private double progressLow = 0;
    private double progressHigh = 100;
    /**
     * Set on ACTION_DOWN, read by every moveThumb call, and reset to NONE on ACTION_UP,
     * ACTION_CANCEL or a down that lands away from both thumbs.
     */
    private int touched = NONE;
    private OnSeekBarChangeListener listener;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also sets the touch reach (two radii) and the track inset, so a thumb at 0 or 100 is drawn
     * fully inside the padded area.
     */
    private final float thumbRadius;
    private final float trackHeight;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPressure(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are given in dp and scaled to pixels; with density 2 the thumb radius is 24 px and
        // the track 8 px high.
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 4 * density;
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        rangePaint.setColor(Color.parseColor("#E5463A"));
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(Color.parseColor("#E5463A"));
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(2 * density);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Percent, kept within 0..100 (NaN counts as 0).
     */
    public void setProgressLow(double progressLow) {
        this.progressLow = clamp(progressLow);
        invalidate();
    }

    /**
     * Percent, kept within 0..100 (NaN counts as 0).
     */
    public void setProgressHigh(double progressHigh) {
        this.progressHigh = clamp(progressHigh);
        invalidate();
    }

    public double getProgressLow() {
        return progressLow;
    }

    public double getProgressHigh() {
        return progressHigh;
    }

    private static double clamp(double value) {
        if (Double.isNaN(value)) {
            return MIN;
        }
        // Example: 120 becomes 100 and -5 becomes 0, while 37.5 passes unchanged.
        return Math.max(MIN, Math.min(MAX, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the thumb diameter plus 4 dp plus vertical padding, for example 48 + 8 = 56 px
        // at density 2; resolveSize lets an exact or capped height from the parent win.
        int height = (int) (thumbRadius * 2 + 4 * getResources().getDisplayMetrics().density)
                + getPaddingTop() + getPaddingBottom();
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        // Held at least 1 so percentOf never divides by zero on a view narrower than two thumb
        // radii. Example: width 300, no padding, radius 24 gives 252.
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight() - thumbRadius * 2);
    }

    private float xOf(double percent) {
        // Example with trackLeft 24 and trackWidth 252: 50 percent maps to 24 + 126 = 150.
        return (float) (trackLeft() + trackWidth() * percent / MAX);
    }

    private double percentOf(float x) {
        // Inverse of xOf, clamped, so a touch left of the track gives 0 and one right of it gives
        // 100; x = 150 in the example above gives back 50.
        return clamp((x - trackLeft()) / trackWidth() * MAX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the area inside the padding; track and both thumbs are drawn around
        // it.
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = trackLeft();
        float right = left + trackWidth();
        canvas.drawRect(left, cy - trackHeight / 2, right, cy + trackHeight / 2, trackPaint);
        float lowX = xOf(progressLow);
        float highX = xOf(progressHigh);
        // Min and max order the ends, so the range is still drawn when code has set low above
        // high.
        canvas.drawRect(Math.min(lowX, highX), cy - trackHeight / 2, Math.max(lowX, highX), cy + trackHeight / 2, rangePaint);
        // The high thumb is drawn second, so it covers the low thumb where they overlap.
        drawThumb(canvas, lowX, cy);
        drawThumb(canvas, highX, cy);
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        // The stroke straddles the circle outline, so shrinking the radius by the stroke width
        // keeps the border's outer edge within thumbRadius.
        canvas.drawCircle(x, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius - thumbBorderPaint.getStrokeWidth(), thumbBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the events go to other views while the bar is disabled.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float lowDistance = Math.abs(x - xOf(progressLow));
                float highDistance = Math.abs(x - xOf(progressHigh));
                // A touch more than two thumb radii from both thumbs is refused; returning false
                // on ACTION_DOWN means the rest of that gesture is not delivered here. With a 24
                // px radius the reach is 48 px either side of a thumb.
                if (lowDistance > thumbRadius * 2 && highDistance > thumbRadius * 2) {
                    touched = NONE;
                    return false;
                }
                // On a tie (both thumbs in one place) the side of the touch decides.
                if (lowDistance < highDistance || (lowDistance == highDistance && x < xOf(progressLow))) {
                    touched = LOW;
                } else {
                    touched = HIGH;
                }
                // Stops a scrolling parent from taking over the drag; released again on ACTION_UP
                // or ACTION_CANCEL.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The grabbed thumb jumps to the touch point at once, not only on the first move.
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The last position is applied on both release and cancel before the thumb is let
                // go.
                moveThumb(x);
                touched = NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        // Events of a gesture that grabbed no thumb change nothing.
        if (touched == NONE) {
            return;
        }
        double value = percentOf(x);
        if (touched == LOW) {
            // The low thumb stops at the high one: with high at 40, a drag to 55 sets low to 40.
            value = Math.min(value, progressHigh);
            // An unchanged value returns early, skipping the redraw and the listener call.
            if (value == progressLow) {
                return;
            }
            progressLow = value;
        } else {
            // The high thumb stops at the low one from below in the same way.
            value = Math.max(value, progressLow);
            if (value == progressHigh) {
                return;
            }
            progressHigh = value;
        }
        invalidate();
        if (listener != null) {
            // The int arguments truncate toward zero: 37.9 is reported as 37.
            listener.onProgressChanged(this, progressLow, progressHigh,
                    (int) progressLow, (int) progressHigh, MIN, MAX);
        }
    }
}
