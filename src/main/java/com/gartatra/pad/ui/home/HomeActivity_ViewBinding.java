/*
 * Connects HomeActivity's view fields to the layout and routes taps on thirteen views to
 * HomeActivity.clickEvent. The constructor looks each view up by id in source; ButterKnife throws
 * when a required id is missing or has the wrong type. Each clickable view is kept in a field so
 * unbind can remove its listener. unbind clears the target's view fields and listeners and may run
 * only once.
 */
package com.gartatra.pad.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.utils.banner.ImageCycleView;
import com.gartatra.pad.widget.MarqueeTextView2;

/**
 * T lets the binding serve HomeActivity or any subclass of it.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Each of these fields is kept only so unbind can detach that view's listener.
     */
    private View viewLinHomeMs;

    private View viewLinGrzx;

    private View viewRelCsg;

    private View viewRelJpq;

    private View viewRelYyxy;

    private View viewRelCzzn;

    private View viewLinGjx;

    private View viewLinWjgl;

    private View viewLinYygl;

    private View viewLinXpjy;

    private View viewRelBz;

    private View viewRelYp;

    private View viewRelDtp;

    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field for the exception message when the id is missing or of
        // another type.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", MarqueeTextView2.class);
        target.rel_home_bg = Utils.findRequiredViewAsType(source, R.id.rel_home_bg, "field 'rel_home_bg'", RelativeLayout.class);
        // main_mAdView is bound to the id main_imageView03, not to an id of the same name.
        target.main_mAdView = Utils.findRequiredViewAsType(source, R.id.main_imageView03, "field 'main_mAdView'", ImageCycleView.class);
        target.tv_hzs = Utils.findRequiredViewAsType(source, R.id.tv_hzs, "field 'tv_hzs'", TextView.class);
        target.tv_hzs_e = Utils.findRequiredViewAsType(source, R.id.tv_hzs_e, "field 'tv_hzs_e'", TextView.class);
        target.tv_xpjy = Utils.findRequiredViewAsType(source, R.id.tv_xpjy, "field 'tv_xpjy'", TextView.class);
        target.tv_jpsc = Utils.findRequiredViewAsType(source, R.id.tv_jpsc, "field 'tv_jpsc'", TextView.class);
        target.tv_jpsc_e = Utils.findRequiredViewAsType(source, R.id.tv_jpsc_e, "field 'tv_jpsc_e'", TextView.class);
        target.iv_ad = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        target.tv_bz_num = Utils.findRequiredViewAsType(source, R.id.tv_bz_num, "field 'tv_bz_num'", TextView.class);
        target.tv_yp_num = Utils.findRequiredViewAsType(source, R.id.tv_yp_num, "field 'tv_yp_num'", TextView.class);
        target.tv_dtp_num = Utils.findRequiredViewAsType(source, R.id.tv_dtp_num, "field 'tv_dtp_num'", TextView.class);
        // lin_home_ms is both a field and a click target, so it is found once as a View, cast for
        // the field and kept for unbind.
        View view = Utils.findRequiredView(source, R.id.lin_home_ms, "field 'lin_home_ms' and method 'clickEvent'");
        target.lin_home_ms = Utils.castView(view, R.id.lin_home_ms, "field 'lin_home_ms'", LinearLayout.class);
        viewLinHomeMs = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap calls
        // clickEvent once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        target.lin_kg = Utils.findRequiredViewAsType(source, R.id.lin_kg, "field 'lin_kg'", RelativeLayout.class);
        target.iv_kg = Utils.findRequiredViewAsType(source, R.id.iv_kg, "field 'iv_kg'", ImageView.class);
        // From here on, views that are only click targets set no field on target; the found view
        // is kept just for unbind.
        view = Utils.findRequiredView(source, R.id.lin_grzx, "method 'clickEvent'");
        viewLinGrzx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        // Every listener passes the tapped view on, so clickEvent decides by view id.
        view = Utils.findRequiredView(source, R.id.rel_csg, "method 'clickEvent'");
        viewRelCsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_jpq, "method 'clickEvent'");
        viewRelJpq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_yyxy, "method 'clickEvent'");
        viewRelYyxy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_czzn, "method 'clickEvent'");
        viewRelCzzn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_gjx, "method 'clickEvent'");
        viewLinGjx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_wjgl, "method 'clickEvent'");
        viewLinWjgl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_yygl, "method 'clickEvent'");
        viewLinYygl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_xpjy, "method 'clickEvent'");
        viewLinXpjy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_bz, "method 'clickEvent'");
        viewRelBz = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_yp, "method 'clickEvent'");
        viewRelYp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_dtp, "method 'clickEvent'");
        viewRelDtp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException if called after a previous unbind.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling the fields drops the activity's references to layout views; code reading them
        // afterwards gets null.
        target.tv_title = null;
        target.rel_home_bg = null;
        target.main_mAdView = null;
        target.tv_hzs = null;
        target.tv_hzs_e = null;
        target.tv_xpjy = null;
        target.tv_jpsc = null;
        target.tv_jpsc_e = null;
        target.iv_ad = null;
        target.tv_bz_num = null;
        target.tv_yp_num = null;
        target.tv_dtp_num = null;
        target.lin_home_ms = null;
        target.lin_kg = null;
        target.iv_kg = null;

        // Listeners are removed before dropping each view, since every listener holds target and
        // would otherwise keep calling clickEvent.
        viewLinHomeMs.setOnClickListener(null);
        viewLinHomeMs = null;
        viewLinGrzx.setOnClickListener(null);
        viewLinGrzx = null;
        viewRelCsg.setOnClickListener(null);
        viewRelCsg = null;
        viewRelJpq.setOnClickListener(null);
        viewRelJpq = null;
        viewRelYyxy.setOnClickListener(null);
        viewRelYyxy = null;
        viewRelCzzn.setOnClickListener(null);
        viewRelCzzn = null;
        viewLinGjx.setOnClickListener(null);
        viewLinGjx = null;
        viewLinWjgl.setOnClickListener(null);
        viewLinWjgl = null;
        viewLinYygl.setOnClickListener(null);
        viewLinYygl = null;
        viewLinXpjy.setOnClickListener(null);
        viewLinXpjy = null;
        viewRelBz.setOnClickListener(null);
        viewRelBz = null;
        viewRelYp.setOnClickListener(null);
        viewRelYp = null;
        viewRelDtp.setOnClickListener(null);
        viewRelDtp = null;

        // Clearing target marks the binding as cleared for the check at the top.
        this.target = null;
    }
}
