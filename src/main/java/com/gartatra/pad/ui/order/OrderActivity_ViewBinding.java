/*
 * Connects the lin_back and lin_search views of an OrderActivity to its clickEvent through
 * debounced click listeners. It keeps both views so unbind can detach the listeners and drop the
 * references.
 */
package com.gartatra.pad.ui.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  private View linBackView;

  private View linSearchView;

  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string is used in that
    // error message.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "method 'clickEvent'");
    linSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works only once: the end of this method clears target, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    linBackView.setOnClickListener(null);
    linBackView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;

    this.target = null;
  }
}
