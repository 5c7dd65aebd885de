/*
 * Wires the six views of a MusicStudyAdapter.ViewHolder to their layout ids when it is built, and
 * clears them again on unbind. The constructor looks up each id in the row view and casts it to
 * the field's type. The quoted field name is used in the error message when a required view is
 * missing.
 */
package com.gartatra.pad.ui.musicstudy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class MusicStudyAdapter$ViewHolder_ViewBinding<T extends MusicStudyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if its id is missing from source or has the wrong type, so the row layout
   * must contain all six views.
   */
  public MusicStudyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.tvCourseViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_course_view_number, "field 'tvCourseViewNumber'", TextView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseAuthor = Utils.findRequiredViewAsType(source, R.id.tv_course_view_author, "field 'tvCourseAuthor'", TextView.class);
    target.ivCourseBg = Utils.findRequiredViewAsType(source, R.id.iv_course_bg, "field 'ivCourseBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_pay_type = null;
    target.tvCourseCount = null;
    target.tvCourseViewNumber = null;
    target.tvCourseTitle = null;
    target.tvCourseAuthor = null;
    target.ivCourseBg = null;

    this.target = null;
  }
}
