/*
 * Connects TiaoyinDialog's three view fields and four click handlers to views found inside a
 * source view, and undoes this in unbind. Each of the four buttons calls target.clickEvent with
 * the clicked view, which then switches on the view's id. The clickable views are kept in fields
 * so that unbind can remove their listeners. unbind can run only once for each binding.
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

public class TiaoyinDialog_ViewBinding<T extends TiaoyinDialog> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener.
   */
  private View view2131296965;

  private View view2131296950;

  private View view2131296582;

  private View view2131296581;

  @UiThread
  public TiaoyinDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field if the layout lacks the
    // id or the view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tv_pitch_show = Utils.findRequiredViewAsType(source, R.id.tv_pitch_show, "field 'tv_pitch_show'", TextView.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'recyclerView1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickEvent'");
    view2131296965 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the main
    // thread, so a quick double tap on sure runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduction, "method 'clickEvent'");
    view2131296950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pitch_jian, "method 'clickEvent'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pitch_jia, "method 'clickEvent'");
    view2131296581 = view;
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
    // A second unbind throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding its views after unbinding.
    target.recyclerView = null;
    target.tv_pitch_show = null;
    target.recyclerView1 = null;

    // Listeners are removed before the views are released, so the views no longer call back into
    // the dialog.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296950.setOnClickListener(null);
    view2131296950 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;
    view2131296581.setOnClickListener(null);
    view2131296581 = null;

    this.target = null;
  }
}
