package com.gartatra.pad.adapter.indexrecyclerview.recyclerviewadapter;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
    /**
     * Returns the orientation of a given RecyclerView.
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * Paired with getOrientation so callers know which end of the axis comes first.
     */
    boolean isReverseLayout(RecyclerView recyclerView);
}
