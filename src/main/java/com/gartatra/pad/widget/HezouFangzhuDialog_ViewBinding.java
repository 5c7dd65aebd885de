/*
 * Looks the views up by id in the dialog's root view when constructed, writes them into the
 * dialog's fields and wires both buttons to the single clickEvent, which tells them apart by id;
 * unbind undoes all of it.
 */
package com.gartatra.pad.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds HezouFangzhuDialog's two texts and sends clicks on cancel and start to clickEvent.
 */
public class HezouFangzhuDialog_ViewBinding<T extends HezouFangzhuDialog> implements Unbinder {
  protected T target;

  private View tvCancel1View;

  private View tvStartView;

  public HezouFangzhuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout, or of another type, throws at once with the
    // quoted description.
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel1, "method 'clickEvent'");
    tvCancel1View = view;
    // The debouncing listener drops further clicks until the main thread's next turn, so a double
    // tap on start does not start twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'clickEvent'");
    tvStartView = view;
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
    // Unbinding a second time fails at once, because target is nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_msg = null;
    target.tv_name = null;

    tvCancel1View.setOnClickListener(null);
    tvCancel1View = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;

    this.target = null;
  }
}
