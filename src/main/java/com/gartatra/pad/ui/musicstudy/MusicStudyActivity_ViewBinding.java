/*
 * Fills MusicStudyActivity's et_name field with the search box and makes both the back area and
 * the search area call the activity's clickEvent with the tapped view. unbind reverses this by
 * clearing the field, detaching both listeners and dropping the target; a second call throws
 * IllegalStateException.
 */
package com.gartatra.pad.ui.musicstudy;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

/**
 * Binds MusicStudyActivity's search box and routes the back and search taps to clickEvent.
 */
public class MusicStudyActivity_ViewBinding<T extends MusicStudyActivity> implements Unbinder {
  protected T target;

  private View linBackView;

  private View linSearchView;

  public MusicStudyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.et_name or that view is not an EditText, so the activity
    // cannot bind without a matching layout.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    // ButterKnife's debouncing listener ignores a repeat tap that arrives before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_search, "method 'clickEvent'");
    linSearchView = view;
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
    // The target is nulled at the end of unbind, which is what makes a second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_name = null;

    // Removing the listeners stops the views from holding a reference to the activity after
    // unbinding.
    linBackView.setOnClickListener(null);
    linBackView = null;
    linSearchView.setOnClickListener(null);
    linSearchView = null;

    this.target = null;
  }
}
