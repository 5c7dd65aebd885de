/*
 * Lazy fragment base with an empty initData, leaving all setup to subclasses.
 */
package com.gartatra.pad.base;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.XLazyFragment;

public abstract class BaseJiPagerFragment extends XLazyFragment {


    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
