/*
 * Connects MetronomeDialog's layout views to its fields and sends taps on five views to
 * clickEvent. The constructor looks up each id in source and fails if a required view is absent or
 * has the wrong type. It keeps its own references to the clickable views so unbind can detach
 * their listeners. unbind clears the target's fields and those references, and works only once.
 */
package com.gartatra.pad.ui.metronome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class MetronomeDialog_ViewBinding<T extends MetronomeDialog> implements Unbinder {
  /**
   * Set to null by unbind. A second unbind then throws IllegalStateException.
   */
  protected T target;

  private View tvMetronomeYinseView;

  private View tvMetronomeJiepaiView;

  private View tvJiepaiView;

  private View ivPlayView;

  private View linBackView;

  public MetronomeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // recyclerView and the two plus/minus images get no click listener. Their input comes from the
    // touch listeners set in MetronomeDialog.initData.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_metronome_yinse, "field 'tvMetronomeYinse' and method 'clickEvent'");
    target.tvMetronomeYinse = Utils.castView(view, R.id.tv_metronome_yinse, "field 'tvMetronomeYinse'", TextView.class);
    tvMetronomeYinseView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread runs
    // its posted re-enable, so a burst of taps runs clickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_metronome_jiepai, "field 'tvMetronomeJiepai' and method 'clickEvent'");
    target.tvMetronomeJiepai = Utils.castView(view, R.id.tv_metronome_jiepai, "field 'tvMetronomeJiepai'", TextView.class);
    tvMetronomeJiepaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.ivMetronomeJian = Utils.findRequiredViewAsType(source, R.id.iv_metronome_jian, "field 'ivMetronomeJian'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_jiepai, "field 'tvJiepai' and method 'clickEvent'");
    target.tvJiepai = Utils.castView(view, R.id.tv_jiepai, "field 'tvJiepai'", TextView.class);
    tvJiepaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.ivMetronomeJia = Utils.findRequiredViewAsType(source, R.id.iv_metronome_jia, "field 'ivMetronomeJia'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'clickEvent'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // lin_back is bound only for clicks, because MetronomeDialog has no field for it.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvMetronomeYinse = null;
    target.tvMetronomeJiepai = null;
    target.ivMetronomeJian = null;
    target.tvJiepai = null;
    target.ivMetronomeJia = null;
    target.ivPlay = null;

    // Listeners are removed from the saved views so those views no longer call back into the
    // Activity after unbinding.
    tvMetronomeYinseView.setOnClickListener(null);
    tvMetronomeYinseView = null;
    tvMetronomeJiepaiView.setOnClickListener(null);
    tvMetronomeJiepaiView = null;
    tvJiepaiView.setOnClickListener(null);
    tvJiepaiView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    linBackView.setOnClickListener(null);
    linBackView = null;

    this.target = null;
  }
}
