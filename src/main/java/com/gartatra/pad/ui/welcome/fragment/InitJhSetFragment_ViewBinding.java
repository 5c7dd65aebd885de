/*
 * Fills the photo, code and confirm-button fields of the fragment from its inflated view, and sets
 * them back to null on unbind. Nothing here adds listeners, so unbinding only clears fields; a
 * second unbind throws.
 */
package com.gartatra.pad.ui.welcome.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Writes the fragment's views into its fields; the fragment sets its own listeners in initData.
 */
public class InitJhSetFragment_ViewBinding<T extends InitJhSetFragment> implements Unbinder {
  protected T target;

  public InitJhSetFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is absent or the view has another type.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the fragment must not touch these fields, since they hold null.
    target.iv_photo = null;
    target.tv_code = null;
    target.sure = null;

    this.target = null;
  }
}
