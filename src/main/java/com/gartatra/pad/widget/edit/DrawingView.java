/*
 * A finger-drawing surface: each touch gesture builds a Path that onDraw shows live on top of an
 * offscreen ARGB bitmap, and on lift the path is drawn into that bitmap. Ordinary strokes are
 * recorded with their Paint in m_pathInfos so Back can rebuild the bitmap without the last one,
 * while eraser strokes from setXp use a CLEAR transfer mode and are not recorded. SetColor,
 * SetSize and setXp each rebuild m_paint through Initialize. onSizeChanged must run before Back or
 * ClearAll, since it creates the bitmap and canvas they draw into.
 */
package com.gartatra.pad.widget.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gartatra.pad.R;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    private Paint m_paint;
    private Paint m_bitmapPaint;
    private int m_nColor;
    private Bitmap m_bitmap;
    private Canvas m_myCanvas;
    private Path m_myPath;
    private PathInfo m_pathInfo;
    private List<PathInfo> m_pathInfos;
    /**
     * Normal stroke width in pixels, used by Initialize only while xpSize is 0.
     */
    private int m_nSize = 2;

    /**
     * True in eraser mode, where strokes clear pixels and are left out of the undo list.
     */
    private boolean isXp = false;
    private int m_nWidth;
    private int m_nHeight;

    public DrawingView(Context context, AttributeSet set) {
        super(context, set);

        m_nColor = this.getResources().getColor(R.color.black);

        Initialize();

        m_pathInfos = new ArrayList<PathInfo>();
    }

    /**
     * Builds a fresh Paint instead of changing the old one, so PathInfo entries still holding the
     * previous m_paint keep their color and width. The width is xpSize when non-zero (30 in eraser
     * mode), otherwise m_nSize.
     */
    private void Initialize() {
        m_paint = new Paint();
        m_paint.setAntiAlias(true);
        m_paint.setDither(true);
        m_paint.setColor(m_nColor);
        
        if (xpSize != 0) {
            m_paint.setStrokeWidth(xpSize);
        } else {
            m_paint.setStrokeWidth(m_nSize);
        }
        
        m_paint.setStyle(Paint.Style.STROKE);
        m_paint.setStrokeJoin(Paint.Join.ROUND);
        m_paint.setStrokeCap(Paint.Cap.ROUND);

        m_bitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldwidth,
                                 int oldheight) {
        super.onSizeChanged(width, height, oldwidth, oldheight);

        m_nWidth = width;
        m_nHeight = height;

        // A new bitmap replaces the old one, so what was drawn before a resize is dropped from
        // view, though recorded strokes stay in the list.
        m_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        m_myCanvas = new Canvas(m_bitmap);
        m_myCanvas.drawColor(this.getResources().getColor(R.color.transparent));
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xPos = event.getX();
        float yPos = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            m_myPath = new Path();
            m_pathInfo = new PathInfo();
            m_pathInfo.setpath(m_myPath);
            m_pathInfo.setpaint(m_paint);
            Start(xPos, yPos);
            invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            Move(xPos, yPos);
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            End(xPos, yPos);
            invalidate();

            // An empty path replaces the finished erase stroke so onDraw does not draw it again
            // over the bitmap.
            if (isXp) {
                m_myPath = new Path();
                m_pathInfo = new PathInfo();
                m_pathInfo.setpath(m_myPath);
                m_pathInfo.setpaint(m_paint);
                invalidate();
            }
            break;
        }
        // Returning true claims the gesture so MOVE and UP events keep arriving after DOWN.
        return true;

    }

    private void Start(float x, float y) {
        m_myPath.moveTo(x, y);
    }

    private void Move(float x, float y) {
        // Each sample joins the previous one with a straight segment.
        m_myPath.lineTo(x, y);
    }

    private void End(float x, float y) {
        m_myPath.lineTo(x, y);
        m_myCanvas.drawPath(m_myPath, m_paint);
        
        if (!isXp) {
            m_pathInfos.add(m_pathInfo);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        canvas.drawBitmap(m_bitmap, 0, 0, m_bitmapPaint);
        
        if (null != m_myPath) {
            canvas.drawPath(m_myPath, m_paint);
        }
    }

    /**
     * Before any touch m_myPath is null, so reset throws a NullPointerException that the catch
     * below absorbs and nothing is undone.
     */
    public void Back() {
        try {
            m_myPath.reset();
            invalidate();

            if (null != m_pathInfos && m_pathInfos.size() > 0) {
                m_bitmap = Bitmap.createBitmap(m_nWidth, m_nHeight,
                        Bitmap.Config.ARGB_8888);
                m_myCanvas = new Canvas(m_bitmap);
                m_myCanvas.drawColor(this.getResources().getColor(
                        R.color.transparent));

                // Drops the newest recorded stroke and replays the rest in order onto the blank
                // bitmap; with three strokes, strokes one and two are redrawn. Erasures were never
                // recorded, so none are replayed.
                m_pathInfos.remove(m_pathInfos.size() - 1);
                for (int i = 0; i < m_pathInfos.size(); i++) {
                    PathInfo temInfo = m_pathInfos.get(i);

                    m_myCanvas.drawPath(temInfo.getpath(), temInfo.getpaint());
                }
                invalidate();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Needs a prior onSizeChanged, since createBitmap throws while width or height is still 0.
     */
    public void ClearAll() {
        m_bitmap = Bitmap.createBitmap(m_nWidth, m_nHeight,
                Bitmap.Config.ARGB_8888);
        m_myCanvas = new Canvas(m_bitmap);
        
        if (null != m_pathInfos) {
            m_pathInfos.clear();
        }
        
        if (null != m_myPath) {
            m_myPath.reset();
        }

        m_myCanvas.drawColor(this.getResources().getColor(R.color.transparent));
        invalidate();
    }

    public void SetColor(int color) {
        xpSize = 0;
        isXp = false;
        m_paint.setXfermode(null);
        m_nColor = color;
        Initialize();
    }

    public void setXp() {
        isXp = true;
        xpSize = 30;
        Initialize();
        m_paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Eraser stroke width; 0 means Initialize uses m_nSize.
     */
    int xpSize = 0;
    public void SetSize(int pixel) {
        xpSize = 0;
        isXp = false;
        m_paint.setXfermode(null);
        m_nSize = pixel;
        Initialize();
    }
}
