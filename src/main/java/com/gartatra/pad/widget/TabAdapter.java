package com.gartatra.pad.widget;

/**
 * Supplies the tabs of a {@link VerticalTabLayout}: how many there are and the title of each.
 */
public interface TabAdapter {

    int getCount();

    String getTitle(int position);
}
