/*
 * Sets the list container field of a pager fragment from the inflated view and clears it again on
 * unbind. The fragment can then drop its reference to the view; calling unbind twice throws.
 */
package com.gartatra.pad.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import com.gartatra.pad.R;

/**
 * Binds the list container (id contentLayout) of every BasePagerFragment screen; subclass bindings add their
 * own views on top.
 */
public class BasePagerFragment_ViewBinding<T extends BasePagerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BasePagerFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or a wrong type fails here, with the field named in the message.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", XRecyclerContentLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Overriding unbinds must call super (CallSuper), or this base field stays set after the
    // subclass fields are cleared.
    target.contentLayout = null;

    this.target = null;
  }
}
