/*
 * Wires the activity's view fields through ButterKnife. The constructor finds each view by id
 * under source and assigns it to the matching field on the target, and findRequiredViewAsType
 * fails when a view is missing or of the wrong type. unbind nulls the same fields and drops the
 * target, so a second call throws. lin_jx is not bound here, which is why the activity looks it up
 * itself.
 */
package com.gartatra.pad.ui.musicscore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/*********************绑定****************************/
public class DynamicTabMusicscoreActivity_ViewBinding<T extends DynamicTabMusicscoreActivity> implements Unbinder {
  protected T target;

  /**
   * Every listed field must be present in all three layouts that onCreate can inflate, or binding
   * fails.
   */
  public DynamicTabMusicscoreActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils here is ButterKnife's internal helper, not the app's Utils class.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.view_name = Utils.findRequiredViewAsType(source, R.id.view_name, "field 'view_name'", ImageView.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);

    target.lin_local = Utils.findRequiredViewAsType(source, R.id.lin_local, "field 'lin_local'", RelativeLayout.class);
    target.lin_online = Utils.findRequiredViewAsType(source, R.id.lin_online, "field 'lin_online'", RelativeLayout.class);
    target.lin_sx = Utils.findRequiredViewAsType(source, R.id.lin_sx, "field 'lin_sx'", LinearLayout.class);
    target.tv_local_num = Utils.findRequiredViewAsType(source, R.id.tv_local_num, "field 'tv_local_num'", TextView.class);
    target.tv_online_num = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tv_online_num'", TextView.class);
    target.sp_dx = Utils.findRequiredViewAsType(source, R.id.sp_dx, "field 'sp_dx'", Spinner.class);
    target.tv_onlie_name = Utils.findRequiredViewAsType(source, R.id.tv_onlie_name, "field 'tv_onlie_name'", TextView.class);
    target.view_onlie_name = Utils.findRequiredViewAsType(source, R.id.view_onlie_name, "field 'view_onlie_name'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so the IllegalStateException marks a
    // repeated call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");

    target.tv_name = null;
    target.view_name = null;
    target.iv_logo = null;
    target.lin_local = null;
    target.lin_online = null;
    target.lin_sx = null;
    target.tv_local_num = null;
    target.tv_online_num = null;
    target.sp_dx = null;
    target.tv_onlie_name = null;
    target.view_onlie_name = null;
    this.target = null;
  }
}
