/*
 * Connects EqualizerSetDialog to its layout. The constructor fills recyclerView and tv_current_yx
 * on the target and gives four views debounced listeners that forward to target.clickEvent. unbind
 * clears the fields and listeners and marks the binding as used.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds EqualizerSetDialog's band list and preset label, and routes close, confirm, reset and the
 * preset label (which opens SoundDialog) to clickEvent.
 */
public class EqualizerSetDialog_ViewBinding<T extends EqualizerSetDialog> implements Unbinder {
  protected T target;

  private View ivCancelView;

  private View tvSureView;

  private View tvReductionView;

  private View tvCurrentYxView;

  /**
   * Runs on the UI thread with source as the dialog's view tree; a missing id or a wrong view type
   * throws during the lookup.
   */
  @UiThread
  public EqualizerSetDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // tv_current_yx is both a bound field and, further down, a click source; both refer to the
    // same view.
    target.tv_current_yx = Utils.findRequiredViewAsType(source, R.id.tv_current_yx, "field 'tv_current_yx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'clickEvent'");
    ivCancelView = view;
    // clickEvent gets the tapped view and must itself tell iv_cancel, tv_sure, tv_reduction and
    // tv_current_yx apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickEvent'");
    tvSureView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_current_yx, "method 'clickEvent'");
    tvCurrentYxView = view;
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
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared first, then each listener is removed so the views no longer reference the
    // dialog.
    target.recyclerView = null;
    target.tv_current_yx = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvReductionView.setOnClickListener(null);
    tvReductionView = null;
    tvCurrentYxView.setOnClickListener(null);
    tvCurrentYxView = null;

    // After this the binding holds nothing and cannot be reused.
    this.target = null;
  }
}
