/*
 * Assigns ten views from the order details layout to OrderDetailsActivity's fields and binds no
 * listeners. unbind nulls all ten fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.gartatra.pad.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Writes the order detail views into OrderDetailsActivity's fields; the activity sets its own
 * listeners.
 */
public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  protected T target;

  public OrderDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvZfFs = Utils.findRequiredViewAsType(source, R.id.tv_zf_fs, "field 'tvZfFs'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.relContent = Utils.findRequiredViewAsType(source, R.id.rel_content, "field 'relContent'", RelativeLayout.class);
    // ivCancel is bound as a plain field, so the activity attaches its own click handling to it.
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, which is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding views once it is unbound.
    target.tvName = null;
    target.tvOrderNo = null;
    target.tvType = null;
    target.tvPrice = null;
    target.tvZfFs = null;
    target.tvTime = null;
    target.tvState = null;
    target.ivImg = null;
    target.relContent = null;
    target.ivCancel = null;

    this.target = null;
  }
}
