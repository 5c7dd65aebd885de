package com.gartatra.pad.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around the items of a list or grid: horizontalSpace px between neighbours in a
 * row, verticalSpace px between rows (half of each on either side of an item).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int h = horizontalSpace / 2;
        int v = verticalSpace / 2;
        outRect.set(h, v, horizontalSpace - h, verticalSpace - v);
    }
}
