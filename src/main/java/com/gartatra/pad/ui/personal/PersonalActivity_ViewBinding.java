/*
 * Connects a PersonalActivity to its view tree with ButterKnife. The constructor finds each view
 * by id, casts it to the field's type and stores it in the activity's fields. It attaches a
 * debouncing listener that forwards to target.clickEvent on eleven ids. Those clickable views are
 * also kept here so unbind can remove their listeners. unbind clears the activity's fields, then
 * the listeners, then target, and may be called only once.
 */
package com.gartatra.pad.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.MyRelativeLayout;

public class PersonalActivity_ViewBinding<T extends PersonalActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were cleared.
   */
  protected T target;

  /**
   * These references are kept only so unbind can detach the click listeners; nothing else reads
   * them.
   */
  private View linNoUserView;

  private View linXfView;

  private View relOrderSbView;

  private View relJxView;

  private View linBackView;

  private View relRelUpdateView;

  private View relSetView;

  private View relScView;

  private View relOrderView;

  private View relHCzznView;

  private View relYysdView;

  public PersonalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted text names the field in that message.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rel_home_bg = Utils.findRequiredViewAsType(source, R.id.rel_home_bg, "field 'rel_home_bg'", MyRelativeLayout.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvJieshao = Utils.findRequiredViewAsType(source, R.id.tv_jieshao, "field 'tvJieshao'", TextView.class);
    target.tv_xf_time = Utils.findRequiredViewAsType(source, R.id.tv_xf_time, "field 'tv_xf_time'", TextView.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linUser'", LinearLayout.class);
    // A view that is both a field and a click target is found once and then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.lin_no_user, "field 'linNoUser' and method 'clickEvent'");
    target.linNoUser = Utils.castView(view, R.id.lin_no_user, "field 'linNoUser'", LinearLayout.class);
    linNoUserView = view;
    // DebouncingOnClickListener drops clicks until its shared flag is re-enabled on the main
    // thread, so a fast double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xf, "field 'lin_xf' and method 'clickEvent'");
    target.lin_xf = Utils.castView(view, R.id.lin_xf, "field 'lin_xf'", LinearLayout.class);
    linXfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_order_sb, "field 'rel_order_sb' and method 'clickEvent'");
    target.rel_order_sb = Utils.castView(view, R.id.rel_order_sb, "field 'rel_order_sb'", RelativeLayout.class);
    relOrderSbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_jx, "field 'rel_jx' and method 'clickEvent'");
    target.rel_jx = Utils.castView(view, R.id.rel_jx, "field 'rel_jx'", RelativeLayout.class);
    relJxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // lin_back has no field on the activity; it only gets a listener, and clickEvent finishes the
    // screen for this id.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // rel_rel_update, rel_set, rel_sc, rel_order, rel_h_czzn and rel_yysd are also listener-only;
    // clickEvent tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rel_rel_update, "method 'clickEvent'");
    relRelUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_set, "method 'clickEvent'");
    relSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_sc, "method 'clickEvent'");
    relScView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_order, "method 'clickEvent'");
    relOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_h_czzn, "method 'clickEvent'");
    relHCzznView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_yysd, "method 'clickEvent'");
    relYysdView = view;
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
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views after unbind; any later initView
    // would fail on them.
    target.ivHead = null;
    target.tvName = null;
    target.rel_home_bg = null;
    target.tvId = null;
    target.tvJieshao = null;
    target.tv_xf_time = null;
    target.linUser = null;
    target.linNoUser = null;
    target.lin_xf = null;
    target.rel_order_sb = null;
    target.rel_jx = null;

    // Listeners are removed because each one holds target, which would keep the activity reachable
    // from its views.
    linNoUserView.setOnClickListener(null);
    linNoUserView = null;
    linXfView.setOnClickListener(null);
    linXfView = null;
    relOrderSbView.setOnClickListener(null);
    relOrderSbView = null;
    relJxView.setOnClickListener(null);
    relJxView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    relRelUpdateView.setOnClickListener(null);
    relRelUpdateView = null;
    relSetView.setOnClickListener(null);
    relSetView = null;
    relScView.setOnClickListener(null);
    relScView = null;
    relOrderView.setOnClickListener(null);
    relOrderView = null;
    relHCzznView.setOnClickListener(null);
    relHCzznView = null;
    relYysdView.setOnClickListener(null);
    relYysdView = null;

    // target is cleared last, after every field and listener; this is the value the check at the
    // top of unbind tests.
    this.target = null;
  }
}
