/*
 * Binds the back button of MusicStudyOnlineSearchActivity to its clickEvent method, on top of the
 * base activity's bindings, and detaches that listener on unbind. Clicks pass through a debouncing
 * listener, so rapid repeated taps are not all delivered.
 */
package com.gartatra.pad.ui.musicstudy;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity_ViewBinding;

public class MusicStudyOnlineSearchActivity_ViewBinding<T extends MusicStudyOnlineSearchActivity> extends BaseActivity_ViewBinding<T> {
  private View linBackView;

  @UiThread
  public MusicStudyOnlineSearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the layout lacks lin_back; the message names the method that needed it.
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
    super.unbind();

    // Clearing the listener and the reference stops the view from holding on to the target after
    // unbind.
    linBackView.setOnClickListener(null);
    linBackView = null;
  }
}
