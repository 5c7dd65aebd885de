/*
 * Binds FootSetActivity's view fields to views in a layout and routes clicks on five views to
 * clickEvent; unbind clears the fields and listeners and may be called only once.
 */
package com.gartatra.pad.ui.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * The type parameter lets the same binding serve FootSetActivity or any subclass of it.
 */
public class FootSetActivity_ViewBinding<T extends FootSetActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View btnDisconnectView;

  private View linSearchView;

  private View linMs1View;

  private View linMs2View;

  private View linBackView;

  /**
   * The required-view lookups throw when an id is missing from source or has the wrong type; the
   * quoted strings name the field or method in that error.
   */
  public FootSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.pb_check = Utils.findRequiredViewAsType(source, R.id.pb_check, "field 'pb_check'", ProgressBar.class);
    target.tv_connected_ble = Utils.findRequiredViewAsType(source, R.id.tv_connected_ble, "field 'tv_connected_ble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_disconnect, "field 'btn_disconnect' and method 'clickEvent'");
    target.btn_disconnect = Utils.castView(view, R.id.btn_disconnect, "field 'btn_disconnect'", TextView.class);
    btnDisconnectView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished dispatching, so a double tap runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "field 'lin_search' and method 'clickEvent'");
    target.lin_search = Utils.castView(view, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    linSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.lin_connect = Utils.findRequiredViewAsType(source, R.id.lin_connect, "field 'lin_connect'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_ms1, "field 'lin_ms1' and method 'clickEvent'");
    target.lin_ms1 = Utils.castView(view, R.id.lin_ms1, "field 'lin_ms1'", LinearLayout.class);
    linMs1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ms2, "field 'lin_ms2' and method 'clickEvent'");
    target.lin_ms2 = Utils.castView(view, R.id.lin_ms2, "field 'lin_ms2'", LinearLayout.class);
    linMs2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.iv_icon1 = Utils.findRequiredViewAsType(source, R.id.iv_icon1, "field 'iv_icon1'", ImageView.class);
    target.iv_icon2 = Utils.findRequiredViewAsType(source, R.id.iv_icon2, "field 'iv_icon2'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // lin_back has no field on the activity; only its click listener is set.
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
    T target = this.target;
    // The target is nulled at the end, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;
    target.pb_check = null;
    target.tv_connected_ble = null;
    target.btn_disconnect = null;
    target.lin_search = null;
    target.lin_connect = null;
    target.lin_ms1 = null;
    target.lin_ms2 = null;
    target.iv_icon1 = null;
    target.iv_icon2 = null;
    target.tv_hint = null;

    // Removing each listener drops the reference it holds to the activity.
    btnDisconnectView.setOnClickListener(null);
    btnDisconnectView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;
    linMs1View.setOnClickListener(null);
    linMs1View = null;
    linMs2View.setOnClickListener(null);
    linMs2View = null;
    linBackView.setOnClickListener(null);
    linBackView = null;
    this.target = null;
  }
}
