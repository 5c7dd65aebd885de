/*
 * Unbinder for the fragment that keeps the target but binds no views; unbind clears the target.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class DynamicMusicOnlineActivity_ViewBinding<T extends DynamicMusicOnlineActivity> implements Unbinder {
  protected T target;

  @Deprecated
  public DynamicMusicOnlineActivity_ViewBinding(T target, View source) {
    this(target, source.getContext());
  }

  public DynamicMusicOnlineActivity_ViewBinding(T target, Context context) {
    this.target = target;

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
  }
}
