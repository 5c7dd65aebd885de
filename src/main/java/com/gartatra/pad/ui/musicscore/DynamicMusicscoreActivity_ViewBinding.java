/*
 * Connects a DynamicMusicscoreActivity to its inflated layout. The constructor looks up each
 * required view by id, stores ten of them in the activity's fields, and routes clicks on five
 * views to the activity's clickEvent. unbind clears those fields and detaches the listeners. It
 * may run only once, because a second call throws IllegalStateException.
 */
package com.gartatra.pad.ui.musicscore;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.HorizontalListView;

public class DynamicMusicscoreActivity_ViewBinding<T extends DynamicMusicscoreActivity> implements Unbinder {
  /**
   * Kept so unbind can null the activity's fields. A null value means unbind has already run.
   */
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View view2131296701;

  private View view2131296538;

  private View view2131296322;

  private View view2131296872;

  private View view2131296965;

  /**
   * Throws if any listed id is missing from source or has the wrong view type. The description
   * string names the field or method in that error.
   */
  public DynamicMusicscoreActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.lin_no_wp = Utils.findRequiredViewAsType(source, R.id.lin_no_wp, "field 'lin_no_wp'", LinearLayout.class);
    target.rel_bottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'rel_bottom'", RelativeLayout.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    // rel_add_content is both stored in a field and made clickable. It is looked up once as a
    // plain View, then cast, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rel_add_content, "field 'rel_add_content' and method 'clickEvent'");
    target.rel_add_content = Utils.castView(view, R.id.rel_add_content, "field 'rel_add_content'", RelativeLayout.class);
    view2131296701 = view;
    // DebouncingOnClickListener suppresses repeated clicks arriving in quick succession, so a fast
    // double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", RecyclerView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.path_back_listView = Utils.findRequiredViewAsType(source, R.id.path_back_listView, "field 'path_back_listView'", HorizontalListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", Spinner.class);
    target.tv_no_content = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tv_no_content'", TextView.class);
    // This view and the three after it are not stored on the activity. Only their clicks are
    // wired, and the local variable view is reused for each lookup.
    view = Utils.findRequiredView(source, R.id.lin_add, "method 'clickEvent'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'clickEvent'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickEvent'");
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'clickEvent'");
    view2131296965 = view;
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
    // Guards against a repeated unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lin_no_wp = null;
    target.rel_bottom = null;
    target.lin_bottom = null;
    target.rel_add_content = null;
    target.rvClassify = null;
    target.rvContent = null;
    target.path_back_listView = null;
    target.mRefreshLayout = null;
    target.spinner1 = null;
    target.tv_no_content = null;

    // Detaches each listener so that no click reaches clickEvent after unbinding.
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;

    // Cleared last, which is what makes a repeated call hit the guard above.
    this.target = null;
  }
}
