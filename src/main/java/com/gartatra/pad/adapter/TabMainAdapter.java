/*
 * Wraps a title array as tab data: the count is the array's length and each title is read by its
 * index.
 */
package com.gartatra.pad.adapter;

import com.gartatra.pad.widget.TabAdapter;

/**
 * Tabs of a VerticalTabLayout taken from a title array.
 */
public class TabMainAdapter implements TabAdapter {

    private String[] titles;

    public TabMainAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.length;
    }

    @Override
    public String getTitle(int position) {
        // Unlike getCount, there is no null or range check here, so with a null array only a count
        // of 0 is valid.
        return titles[position];
    }
}
