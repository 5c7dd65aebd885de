/*
 * Adds no bindings of its own for the list fragment; construction is passed unchanged to the base
 * pager-fragment binding, so all view wiring comes from there.
 */
package com.gartatra.pad.ui.dynamic_music_online.fragment;

import android.view.View;

import com.gartatra.pad.base.BasePagerFragment_ViewBinding;

public class DynamicMusicOnlineListFragment_ViewBinding<T extends DynamicMusicOnlineListFragment> extends BasePagerFragment_ViewBinding<T> {
    public DynamicMusicOnlineListFragment_ViewBinding(T target, View source) {
        super(target, source);
    }
}
