/*
 * Draws a loading spinner: a ring of short strokes around the view centre in which a group of
 * three fully opaque strokes moves forward one position on each redraw. The two-argument
 * constructor reads stroke width, length, colour and count from XML attributes, and onMeasure
 * records the size that bounds the ring. onDraw paints the strokes and posts its own next
 * invalidate 200 ms later, so the animation keeps running until onDetachedFromWindow removes the
 * pending callback. startAnimation separately animates the progress field with a bounce.
 */
package com.gartatra.pad.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.BounceInterpolator;
import android.widget.ProgressBar;

import com.gartatra.pad.R;

public class LoadingProgressBar extends ProgressBar {

    private static final String TAG = "LoadingProgressBar";

    private int mWidth;
    private int mHeight;

    private int textColor;          //文字的颜色
    private int paintBold;         //竖线的粗细
    private int lineLength;       //竖线的长度
    private int bgPaintColor;     //背景画笔的颜色
    private int max;              //最大值
    private int progress;        //当前的进度
    private int lines;            // 总共画的竖线的条数

    private Paint bgPaint;        //背景画笔
    private Paint bfPaint;        //画笔
    private Paint textPaint;      //文字画笔

    /**
     * Current step of the spinner, from 0 to 11. onDraw advances it once per draw and wraps it
     * back to 0 at 12.
     */
    private int circle;

    private Handler handler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };

    public LoadingProgressBar(Context context) {
        super(context);
    }

    public LoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before initPaint, because the paint takes its colour and stroke width from
        // these attributes.
        loadAttrs(context, attrs);
        initPaint();
    }

    public LoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.loading_progress);
        paintBold = typedArray.getDimensionPixelSize(R.styleable.loading_progress_loadingPaintBold, 10);
        lineLength = typedArray.getDimensionPixelSize(R.styleable.loading_progress_loadingLineLength, 25);
        bgPaintColor = typedArray.getColor(R.styleable.loading_progress_loadingColor, Color.GRAY);
        lines = typedArray.getInt(R.styleable.loading_progress_loadingLines, 12);
        max = typedArray.getInt(R.styleable.loading_progress_loadingMax, 100);
        progress = typedArray.getInt(R.styleable.loading_progress_loadingProgress, 0);
        typedArray.recycle();
    }

    private void initPaint() {
        // 初始化画笔
        bgPaint = new Paint();
        bgPaint.setColor(bgPaintColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(paintBold);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        circle = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultSize = 100;
        this.mWidth = getViewSize(defaultSize, widthMeasureSpec);   //获取view宽度
        this.mHeight = getViewSize(defaultSize, heightMeasureSpec);  //获取view的高度
    }

    /**
     * With UNSPECIFIED the default of 100 px is used. With AT_MOST or EXACTLY the parent's size is
     * used.
     */
    private int getViewSize(int defaultSize, int measureSpec) {
        int viewSize = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);   //获取测量的模式
        int size = MeasureSpec.getSize(measureSpec);    //获取测量的值
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                viewSize = size;
                break;
        }
        return viewSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = mWidth / 2;
        int cy = mHeight / 2;
        // Each stroke starts 5 px inside the top of a ring whose radius is half the width. For a
        // width of 100, a stroke runs from cy-45 to cy-20 with the default length of 25.
        int minSide = mWidth / 2 - 5;

        //画所有竖线
        for (int i = 0; i < lines; ++i) {
            int alpha = 255;
            // The three positions kept fully opaque move backwards by one each step: 0,1,2 at step
            // 0, then 11,0,1, then 10,11,0. The other strokes fade by 10% per position. For
            // example, at step 0 stroke 5 gets 255*0.7 = 178. These cases and the wrap at 12
            // assume a 12-step cycle, which matches the default of 12 lines.
            switch (circle) {
                case 0:
                    if (i == 2 || i == 1 || i == 0) {
                        alpha = 255;
                    } else {
                        alpha = (int) (255 * (1 - 0.1 * (circle + i - 2)));
                    }
                    break;
                case 1:
                    if (i == 1 || i == 0 || i == 11) {
                        alpha = 255;
                    } else {
                        alpha = (int) (255 * (1 - 0.1 * (circle + i - 2)));
                    }
                    break;

                case 2:
                    if (i == 0 || i == 11 || i == 10) {
                        alpha = 255;
                    } else {
                        alpha = (int) (255 * (1 - 0.1 * (circle + i - 2)));
                    }
                    break;
                default:
                    if (i == 12 - circle + 0 || i == 12 - circle + 1 || i == 12 - circle + 2) {
                        alpha = 255;
                    } else {
                        alpha = (int) (255 * (1 - 0.1 * (circle + i - 2)));
                    }
                    break;
            }
            bgPaint.setAlpha(alpha);
            canvas.drawLine(cx, cy - minSide, cx, cy - minSide + lineLength, bgPaint);
            // Integer division gives -30 degrees for 12 lines, so twelve rotations total a full
            // turn and bring the canvas back to its starting angle.
            canvas.rotate(-360 / lines, cx, cy);
        }

        circle++;
        if (circle == 12) {
            circle = 0;
        }
        // Schedules the next frame. Any extra invalidate, for example from startAnimation, also
        // advances the step and posts another callback.
        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending redraw so the self-scheduling loop stops once the view leaves the
        // window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    public void startAnimation(int start, int current, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, current);
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(progress);
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated value and redraws the view, moving from start to
                // current over the given duration.
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }
}
