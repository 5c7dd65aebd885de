/*
 * Connects SoundDialog to its layout. The constructor fills the two RecyclerView fields on the
 * target and gives two views debounced listeners that forward to target.clickEvent, and unbind
 * undoes all of this once.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds SoundDialog's two lists and routes its close and reset buttons to clickEvent.
 */
public class SoundDialog_ViewBinding<T extends SoundDialog> implements Unbinder {
  protected T target;

  private View ivCancelView;

  private View tvReductionView;

  @UiThread
  public SoundDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Both lists come from the same layout and must be RecyclerViews, or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'clickEvent'");
    ivCancelView = view;
    // Rapid repeat taps are dropped by the debounce, so one close tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduction, "method 'clickEvent'");
    tvReductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind passes; this check relies on target being nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.recyclerView1 = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvReductionView.setOnClickListener(null);
    tvReductionView = null;

    this.target = null;
  }
}
