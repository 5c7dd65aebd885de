/*
 * State lives in a few fields: dataChanged marks that the children must be rebuilt from the
 * adapter, scrollToEnd that the next layout jumps to the end, and scrollOffset how far the row is
 * shifted left. The adapter's observer sets these flags and asks for layout; onMeasure or
 * onLayout, whichever runs first, rebuilds the children, and onLayout sums their widths, clamps
 * the offset and places them side by side. Touch goes through the gesture detector, which scrolls
 * by moving the children without a new layout pass.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out left to right (the folder breadcrumb of the score manager). Every item gets
 * its own view, sized to its content; a horizontal drag scrolls the row when it is wider than the
 * view. When the data change the row is rebuilt and scrolled to its end, so the last item (the
 * current folder) is in sight.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final List<View> itemViews = new ArrayList<>();
    /**
     * Pixels the row is shifted left; kept between 0 and contentWidth minus the visible width.
     */
    private int scrollOffset;
    /**
     * Sum of the children's measured widths, recomputed on each layout.
     */
    private int contentWidth;
    private boolean dataChanged = true;
    private boolean scrollToEnd;
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private float downX;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            // A change jumps to the end at the next layout; onInvalidated resets the offset to the
            // start instead.
            scrollToEnd = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            scrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the row left with the finger.
                scrollBy((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int x = (int) e.getX();
                int y = (int) e.getY();
                // Children are added in adapter order, so the index of the hit child is its
                // adapter position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                        // A view that handles clicks itself gets the tap; otherwise the item click
                        // listener does.
                        if (child.hasOnClickListeners()) {
                            child.performClick();
                        } else if (getOnItemClickListener() != null) {
                            performItemClick(child, i, adapter.getItemId(i));
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so its changes no longer rebuild this list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        scrollOffset = 0;
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Selection is not used by this list.
    }

    private void rebuild() {
        // All children are removed, but each old view is offered back to the adapter as
        // convertView for the same position, so an adapter that reuses views keeps them.
        removeAllViewsInLayout();
        List<View> old = new ArrayList<>(itemViews);
        itemViews.clear();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View child = adapter.getView(i, convert, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Without layout params an item is as wide as its content and as tall as the row.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout does not request another layout, which matters because this runs
            // inside measure or layout.
            addViewInLayout(child, -1, params, true);
            itemViews.add(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (dataChanged) {
            rebuild();
            dataChanged = false;
        }
        int maxChildHeight = 0;
        int heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), LayoutParams.WRAP_CONTENT);
        for (View child : itemViews) {
            // The width is unspecified so each item takes its natural width however wide the row
            // gets; the height spec is derived from this view's own.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // The row takes the width it is offered; only the height follows the tallest item plus
        // padding.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // This rebuild covers data that changed between measure and layout; the new children are
        // measured here, capped at this view's height, because no measure pass has run for them.
        if (dataChanged) {
            rebuild();
            dataChanged = false;
            for (View child : itemViews) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            }
        }
        contentWidth = 0;
        for (View child : itemViews) {
            contentWidth += child.getMeasuredWidth();
        }
        if (scrollToEnd) {
            // MAX_VALUE is clamped right after to the largest offset, so the last item ends at the
            // right edge.
            scrollOffset = Integer.MAX_VALUE;
            scrollToEnd = false;
        }
        scrollOffset = clampOffset(scrollOffset);
        positionChildren();
    }

    private int clampOffset(int offset) {
        int visible = getWidth() - getPaddingLeft() - getPaddingRight();
        // e.g. a 300 px view without padding and 500 px of items gives a maximum offset of 200; if
        // the items fit, the maximum is 0 and the row cannot scroll.
        int maxOffset = Math.max(0, contentWidth - visible);
        return Math.max(0, Math.min(maxOffset, offset));
    }

    private void positionChildren() {
        // Children are placed from the left padding minus the offset, each right after the
        // previous one.
        int x = getPaddingLeft() - scrollOffset;
        int top = getPaddingTop();
        for (View child : itemViews) {
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(x, top, x + w, top + h);
            x += w;
        }
    }

    private void scrollBy(int dx) {
        int newOffset = clampOffset(scrollOffset + dx);
        if (newOffset != scrollOffset) {
            scrollOffset = newOffset;
            // Only positions change, so the children are moved without a new measure or layout
            // pass.
            positionChildren();
            invalidate();
        }
    }

    /**
     * Taps reach the items; a drag past the touch slop is taken over for scrolling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // The down event is fed to the detector here because a move intercepted later
                // reaches onTouchEvent without its down; returning false lets the child see the
                // tap.
                gestureDetector.onTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than the touch slop from where it went down, the gesture
                // is taken from the child and the rest arrives in onTouchEvent.
                return Math.abs(ev.getX() - downX) > touchSlop;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns true, so the detector claims the gesture and this view keeps receiving
        // its events.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
