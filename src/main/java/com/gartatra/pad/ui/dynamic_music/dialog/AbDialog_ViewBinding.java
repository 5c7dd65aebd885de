/*
 * Connects AbDialog to its layout with Butter Knife. The constructor looks up each required view
 * by id and fills the dialog's five view fields. It also routes clicks on five other views to the
 * single clickEvent method, which tells them apart by id. unbind undoes all of this, clearing the
 * fields and listeners, and may be called only once.
 */
package com.gartatra.pad.ui.dynamic_music.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.MyVideoView;
import com.gartatra.pad.widget.SeekBarPressure;

public class AbDialog_ViewBinding<T extends AbDialog> implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the binding as already cleared.
   */
  protected T target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View ivCancelView;

  private View tvSureView;

  private View tvReductionView;

  private View linStartView;

  private View linEndView;

  public AbDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted text names the field in that error.
    target.barPressure = Utils.findRequiredViewAsType(source, R.id.seek, "field 'barPressure'", SeekBarPressure.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.sv_main_surface, "field 'videoView'", MyVideoView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'clickEvent'");
    ivCancelView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap runs clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickEvent'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduction, "method 'clickEvent'");
    tvReductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_start, "method 'clickEvent'");
    linStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_end, "method 'clickEvent'");
    linEndView = view;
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
    // A second call throws here instead of reaching the views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.barPressure = null;
    target.tv_total_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.videoView = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvReductionView.setOnClickListener(null);
    tvReductionView = null;
    linStartView.setOnClickListener(null);
    linStartView = null;
    linEndView.setOnClickListener(null);
    linEndView = null;

    // Cleared last, so the null check above catches any later call.
    this.target = null;
  }
}
