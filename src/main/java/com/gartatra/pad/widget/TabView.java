package com.gartatra.pad.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One tab of a {@link VerticalTabLayout}: a title with a bar on its left edge that marks the
 * selected tab.
 */
public class TabView extends FrameLayout implements Checkable {

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int BG_SELECTED = Color.parseColor("#FFFFFF");

    private final TextView titleView;
    private final View indicatorView;
    private boolean checked;

    public TabView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(COLOR_NORMAL);
        titleView.setSingleLine(true);
        int pad = (int) (12 * density);
        titleView.setPadding(pad, pad, pad, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        indicatorView = new View(context);
        indicatorView.setBackgroundColor(Color.parseColor("#3F8CFF"));
        indicatorView.setVisibility(View.INVISIBLE);
        addView(indicatorView, new LayoutParams((int) (4 * density), LayoutParams.MATCH_PARENT, Gravity.LEFT));
        setClickable(true);
    }

    public TabView setTitle(String title) {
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
