/*
 * Fills the Wi-Fi link and confirm-button fields from the inflated view, then clears them on
 * unbind. A binding that is already cleared throws when unbind is called again.
 */
package com.gartatra.pad.ui.welcome.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Writes the fragment's views into its fields; the fragment sets its own listeners in initData.
 */
public class InitWifiSetFragment_ViewBinding<T extends InitWifiSetFragment> implements Unbinder {
  protected T target;

  public InitWifiSetFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if their id is missing or the view has the wrong type.
    target.tv_set_wifi = Utils.findRequiredViewAsType(source, R.id.tv_set_wifi, "field 'tv_set_wifi'", TextView.class);
    target.sure = Utils.findRequiredViewAsType(source, R.id.sure, "field 'sure'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_set_wifi = null;
    target.sure = null;

    this.target = null;
  }
}
