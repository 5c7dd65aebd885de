/*
 * Base activity with an empty initData for subclasses that need no list setup.
 */
package com.gartatra.pad.base;

import android.os.Bundle;

import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;

public abstract class BaseJiActivity<P extends IPresent> extends XActivity<P> {

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
