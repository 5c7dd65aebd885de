/*
 * Connects DynamicMusicDetailActivity to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching field of the target. For twelve clickable ids
 * it also installs a debounced listener that calls target.clickEvent with the tapped view. unbind
 * reverses this by clearing the target's fields, removing each listener and dropping the stored
 * views, after which the binding cannot be used again.
 */
package com.gartatra.pad.ui.dynamic_music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.utils.jzvd.JzvdStd_Cm;
import com.gartatra.pad.widget.StarBar;

/**
 * Binds the player screen's views and sends the taps on its controls, including the video surface
 * (surface_container inside JzvdStd_Cm), to clickEvent. Both detail layouts hold every id below.
 */
public class DynamicMusicDetailActivity_ViewBinding<T extends DynamicMusicDetailActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field so that unbind can remove its listener without
   * another lookup.
   */
  private View linBackView;

  private View linGdView;

  private View exoPlayerEnterFullscreenView;

  private View ivPlayView;

  private View linJhqView;

  private View linSuduView;

  private View linTpView;

  private View linHezouView;

  private View linXhDqView;

  private View linTiaoyinView;

  private View linAbView;

  private View surfaceContainerView;

  /**
   * Runs on the UI thread after the layout is set, since every lookup goes through source's view
   * tree.
   */
  @UiThread
  public DynamicMusicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JzvdStd_Cm.class);
    target.rgModes = Utils.findRequiredViewAsType(source, R.id.rg_modes, "field 'rgModes'", RadioGroup.class);
    // This button and iv_play are looked up again below as click sources; both lookups return the
    // same view.
    target.exo_player_enter_fullscreen = Utils.findRequiredViewAsType(source, R.id.exo_player_enter_fullscreen, "field 'exo_player_enter_fullscreen'", ImageButton.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageButton.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_jd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tv_jd'", TextView.class);
    target.tv_xh_dq = Utils.findRequiredViewAsType(source, R.id.tv_xh_dq, "field 'tv_xh_dq'", TextView.class);
    target.tv_tiaoyin = Utils.findRequiredViewAsType(source, R.id.tv_tiaoyin, "field 'tv_tiaoyin'", TextView.class);
    target.tv_ys = Utils.findRequiredViewAsType(source, R.id.tv_ys, "field 'tv_ys'", TextView.class);
    // lin_top and lin_control are only bound as fields; only the views listed further down also
    // get listeners.
    target.lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_top'", LinearLayout.class);
    target.lin_control = Utils.findRequiredViewAsType(source, R.id.lin_control, "field 'lin_control'", LinearLayout.class);
    // The field name differs from its id: tv_title is bound to my_view_title.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.my_view_title, "field 'tv_title'", TextView.class);
    target.rel_my_view_bg = Utils.findRequiredViewAsType(source, R.id.rel_my_view_bg, "field 'rel_my_view_bg'", RelativeLayout.class);
    target.tv_bg_title = Utils.findRequiredViewAsType(source, R.id.tv_bg_title, "field 'tv_bg_title'", TextView.class);
    target.tv_bg_diao = Utils.findRequiredViewAsType(source, R.id.tv_bg_diao, "field 'tv_bg_diao'", TextView.class);
    target.tv_bg_scz = Utils.findRequiredViewAsType(source, R.id.tv_bg_scz, "field 'tv_bg_scz'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.act_audio_player_current_play_timeId = Utils.findRequiredViewAsType(source, R.id.act_audio_player_current_play_timeId, "field 'act_audio_player_current_play_timeId'", TextView.class);
    target.act_audio_player_total_timeId = Utils.findRequiredViewAsType(source, R.id.act_audio_player_total_timeId, "field 'act_audio_player_total_timeId'", TextView.class);
    target.right_lin = Utils.findRequiredViewAsType(source, R.id.right_lin, "field 'right_lin'", RelativeLayout.class);
    // star_bar2 must be the app's StarBar widget in the layout, or this type check fails.
    target.starBar2 = Utils.findRequiredViewAsType(source, R.id.star_bar2, "field 'starBar2'", StarBar.class);
    target.lin_video = Utils.findRequiredViewAsType(source, R.id.lin_video, "field 'lin_video'", RelativeLayout.class);
    target.iv_gd = Utils.findRequiredViewAsType(source, R.id.iv_gd, "field 'iv_gd'", ImageView.class);
    // wrapper must be a ScrollView in each layout that is bound here, or the lookup throws.
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'wrapper'", ScrollView.class);
    target.lin_nd_num = Utils.findRequiredViewAsType(source, R.id.lin_nd_num, "field 'lin_nd_num'", LinearLayout.class);
    target.lin_hp_ty = Utils.findRequiredViewAsType(source, R.id.lin_hp_ty, "field 'lin_hp_ty'", LinearLayout.class);
    target.lin_model_qh = Utils.findRequiredViewAsType(source, R.id.lin_model_qh, "field 'lin_model_qh'", LinearLayout.class);
    // findRequiredView checks only that the id exists, so the click sources need no particular
    // view class.
    view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
    linBackView = view;
    // The debouncing listener drops a tap on any debounced view that comes before the main thread
    // has run the re-enable posted by the previous tap, so a double tap reaches clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickEvent receives the tapped view, so it has to tell the twelve sources apart itself,
        // for example by id.
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_gd, "method 'clickEvent'");
    linGdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_player_enter_fullscreen, "method 'clickEvent'");
    exoPlayerEnterFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'clickEvent'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // lin_jhq, lin_sudu, lin_tp, lin_hezou, lin_xh_dq, lin_tiaoyin and lin_ab follow the same
    // pattern; adding a control means a field here, a lookup, a listener and the matching two
    // lines in unbind.
    view = Utils.findRequiredView(source, R.id.lin_jhq, "method 'clickEvent'");
    linJhqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sudu, "method 'clickEvent'");
    linSuduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tp, "method 'clickEvent'");
    linTpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_hezou, "method 'clickEvent'");
    linHezouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_xh_dq, "method 'clickEvent'");
    linXhDqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_tiaoyin, "method 'clickEvent'");
    linTiaoyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_ab, "method 'clickEvent'");
    linAbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    // Lookups search all of source's subtree, so a view nested inside another widget is found the
    // same way as a top-level one.
    view = Utils.findRequiredView(source, R.id.surface_container, "method 'clickEvent'");
    surfaceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time fails here instead of dereferencing views that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its references to the view tree once it is
    // destroyed.
    target.videoView = null;
    target.rgModes = null;
    target.exo_player_enter_fullscreen = null;
    target.iv_play = null;
    target.tvName = null;
    target.tv_jd = null;
    target.tv_xh_dq = null;
    target.tv_tiaoyin = null;
    target.tv_ys = null;
    target.lin_top = null;
    target.lin_control = null;
    target.tv_title = null;
    target.rel_my_view_bg = null;
    target.tv_bg_title = null;
    target.tv_bg_diao = null;
    target.tv_bg_scz = null;
    target.tv_sign = null;
    target.seekBar = null;
    target.act_audio_player_current_play_timeId = null;
    target.act_audio_player_total_timeId = null;
    target.right_lin = null;
    target.starBar2 = null;
    target.lin_video = null;
    target.iv_gd = null;
    target.wrapper = null;
    target.lin_nd_num = null;
    target.lin_hp_ty = null;
    target.lin_model_qh = null;

    // Listeners are removed before the views are dropped, because each listener holds the target
    // and would otherwise keep it reachable from the views.
    linBackView.setOnClickListener(null);
    linBackView = null;
    linGdView.setOnClickListener(null);
    linGdView = null;
    exoPlayerEnterFullscreenView.setOnClickListener(null);
    exoPlayerEnterFullscreenView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    linJhqView.setOnClickListener(null);
    linJhqView = null;
    linSuduView.setOnClickListener(null);
    linSuduView = null;
    linTpView.setOnClickListener(null);
    linTpView = null;
    linHezouView.setOnClickListener(null);
    linHezouView = null;
    linXhDqView.setOnClickListener(null);
    linXhDqView = null;
    linTiaoyinView.setOnClickListener(null);
    linTiaoyinView = null;
    linAbView.setOnClickListener(null);
    linAbView = null;
    // surface_container is cleared like the others, even though it lives inside videoView, whose
    // field was nulled above.
    surfaceContainerView.setOnClickListener(null);
    surfaceContainerView = null;

    // Marks the binding as spent for the check at the top.
    this.target = null;
  }
}
