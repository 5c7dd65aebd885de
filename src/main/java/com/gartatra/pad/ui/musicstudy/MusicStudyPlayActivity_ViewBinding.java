/*
 * Connects MusicStudyPlayActivity's annotated fields and its clickEvent method to views found
 * under a source view. The constructor looks up each view by id and assigns it to the target's
 * field. Seven of the views get a debounced click listener that forwards the clicked view to
 * target.clickEvent. Those seven views are also kept in fields so that unbind can detach their
 * listeners. Unbind nulls every bound field and may run only once.
 */
package com.gartatra.pad.ui.musicstudy;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class MusicStudyPlayActivity_ViewBinding<T extends MusicStudyPlayActivity> implements Unbinder {
  /**
   * The bound activity, or null after unbind. It doubles as the already-unbound check.
   */
  protected T target;

  /**
   * Each view field below holds one clickable view so unbind can remove its listener; none is read
   * elsewhere.
   */
  private View view2131296498;

  private View view2131296945;

  private View view2131296906;

  private View view2131296539;

  private View view2131296594;

  private View view2131296588;

  private View view2131296452;

  /**
   * Runs with the activity and its content view. Every lookup is required, so an id missing from
   * the layout throws with the quoted field or method description.
   */
  public MusicStudyPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Looks up the view by id and casts it to the given class. A view of another type makes the
    // cast fail, with the description naming the field.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvCourseAutor = Utils.findRequiredViewAsType(source, R.id.tv_course_author, "field 'mTvCourseAutor'", TextView.class);
    target.mTvCourseViewNumber = Utils.findRequiredViewAsType(source, R.id.tv_course_view_number, "field 'mTvCourseViewNumber'", TextView.class);
    target.tv_course_count = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tv_course_count'", TextView.class);
    // A view that is both a field and a click target is found once, then cast separately, so the
    // same instance serves both uses.
    View view = Utils.findRequiredView(source, R.id.iv_go_partner, "field 'iv_go_partner' and method 'clickEvent'");
    target.iv_go_partner = Utils.castView(view, R.id.iv_go_partner, "field 'iv_go_partner'", TextView.class);
    view2131296498 = view;
    // Debouncing drops a second click that arrives before the first has been handled, so a double
    // tap cannot run clickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_play, "field 'tv_play' and method 'clickEvent'");
    target.tv_play = Utils.castView(view, R.id.tv_play, "field 'tv_play'", TextView.class);
    view2131296945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_play, "field 'tv_go_play' and method 'clickEvent'");
    target.tv_go_play = Utils.castView(view, R.id.tv_go_play, "field 'tv_go_play'", TextView.class);
    view2131296906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.tv_pay_init_hint = Utils.findRequiredViewAsType(source, R.id.tv_pay_init_hint, "field 'tv_pay_init_hint'", TextView.class);
    target.lin_pay = Utils.findRequiredViewAsType(source, R.id.lin_pay, "field 'lin_pay'", LinearLayout.class);
    // These four ids have no field in the activity; they are bound only for clicks and dispatched
    // by id inside clickEvent.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tp, "method 'clickEvent'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sk, "method 'clickEvent'");
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_more, "method 'clickEvent'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  /**
   * Clears the target's fields and listeners so the views no longer call into the activity.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mTvCourseName = null;
    target.mTvCourseAutor = null;
    target.mTvCourseViewNumber = null;
    target.tv_course_count = null;
    target.iv_go_partner = null;
    target.tv_play = null;
    target.tv_go_play = null;
    target.tv_pay_init_hint = null;
    target.lin_pay = null;

    // Each listener is removed before its reference is dropped, so the view holds no listener that
    // still points at the target.
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296945.setOnClickListener(null);
    view2131296945 = null;
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
