/*
 * Binds the recycler view and the no-content label into an OrderSbActivity and routes lin_back
 * clicks to its clickEvent through a debounced listener. unbind reverses this, clearing both the
 * listener and the target's fields.
 */
package com.gartatra.pad.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class OrderSbActivity_ViewBinding<T extends OrderSbActivity> implements Unbinder {
  protected T target;

  private View linBackView;

  public OrderSbActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // both fields are non-null once this constructor returns.
    target.rvLayout = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvLayout'", RecyclerView.class);
    target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Works only once: target is cleared at the end, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields on the activity drops its references to the views.
    target.rvLayout = null;
    target.tv_no_content = null;

    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
