/*
 * Wires the lin_back view of an OperGuideActivity to its clickEvent method through a debouncing
 * listener. unbind clears that listener and both references again. Calling unbind a second time
 * throws, because target is already null.
 */
package com.gartatra.pad.ui.oper_guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class OperGuideActivity_ViewBinding<T extends OperGuideActivity> implements Unbinder {
  protected T target;

  private View view2131296539;

  public OperGuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if lin_back is missing from the layout, and its message names
    // clickEvent.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131296539.setOnClickListener(null);
    view2131296539 = null;

    this.target = null;
  }
}
