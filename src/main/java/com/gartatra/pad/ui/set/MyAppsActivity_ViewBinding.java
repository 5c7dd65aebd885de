/*
 * Connects the app grid to its field and routes back-button taps to clickEvent. Unbind undoes
 * both, in that order, and is allowed once per binding.
 */
package com.gartatra.pad.ui.set;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds the app grid and sends lin_back clicks to clickEvent.
 */
public class MyAppsActivity_ViewBinding<T extends MyAppsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener, which holds the target.
   */
  private View linBackView;

  public MyAppsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);

    View view;
    // Throws when the layout has no lin_back view; the message names clickEvent as the method that
    // needs it.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    // After one tap is handled, later taps are ignored until the next frame, so a quick double tap
    // runs clickEvent once.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gridview = null;

    // Removing the listener lets go of the captured target along with the view.
    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
