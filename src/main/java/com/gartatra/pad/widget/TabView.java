/*
 * Builds a horizontal row of a 4 dp indicator view and a centred single-line title, and switches
 * its look in setChecked by showing the indicator and changing the title color and background
 * together. VerticalTabLayout calls setChecked on every tab whenever its selection changes.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of a {@link VerticalTabLayout}: a title with a bar on its left edge that marks the
 * selected tab. A horizontal row, so the bar takes the title's height (in a wrap-content
 * FrameLayout a match-parent bar made the tab as tall as the whole tab column).
 */
public class TabView extends LinearLayout implements Checkable {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int BG_SELECTED = Color.parseColor("#FFFFFF");

    private final TextView titleView;
    private final View indicatorView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(COLOR_NORMAL);
        titleView.setSingleLine(true);
        // 12 dp of padding on each side of the title, 24 px at density 2.
        int pad = (int) (12 * density);
        titleView.setPadding(pad, pad, pad, pad);

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(Color.parseColor("#3F8CFF"));
        // INVISIBLE rather than GONE keeps the indicator's 4 dp width, so the title does not shift
        // when the selection moves.
        indicatorView.setVisibility(View.INVISIBLE);
        // Match-parent height in this row takes the row's height, which the title sets.
        addView(indicatorView, new LayoutParams((int) (4 * density), LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 gives the title all the width left after the indicator.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // Lets the row receive taps, so the click listener VerticalTabLayout sets covers the whole
        // tab.
        setClickable(true);
    }

    public TabView setTitle(String title) {
        // A null title shows as empty text.
        titleView.setText(title == null ? "" : title);
        return this;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setIndicatorColor(int color) {
        indicatorView.setBackgroundColor(color);
    }

    @Override
    public void setChecked(boolean checked) {
        // There is no early return, so every call reapplies the whole look, even without a change.
        this.checked = checked;
        indicatorView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        titleView.setTextColor(checked ? COLOR_SELECTED : COLOR_NORMAL);
        setBackgroundColor(checked ? BG_SELECTED : Color.TRANSPARENT);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
