/*
 * Fills JiepaiDialog's recyclerView field from the inflated layout and makes both the cancel icon
 * and the confirm text call the dialog's clickEvent with the tapped view. unbind reverses this by
 * clearing the field, detaching both listeners and dropping the target; a second call throws
 * IllegalStateException.
 */
package com.gartatra.pad.ui.metronome.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds JiepaiDialog's list and routes the cancel and confirm taps to clickEvent.
 */
public class JiepaiDialog_ViewBinding<T extends JiepaiDialog> implements Unbinder {
  protected T target;

  private View ivCancelView;

  private View tvSureView;

  public JiepaiDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.recycler_view or that view is not a RecyclerView, so the
    // dialog cannot bind without a matching layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'clickEvent'");
    ivCancelView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous one
    // has been handled.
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, which is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    // Removing the listeners stops the views from holding a reference to the dialog after
    // unbinding.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
