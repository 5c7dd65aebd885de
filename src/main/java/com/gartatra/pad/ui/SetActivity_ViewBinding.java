/*
 * Connects a SetActivity instance to its inflated layout: the constructor looks up each required
 * view under source, stores nine of them in the activity's fields, and routes clicks on eight
 * views to the activity's single clickEvent method. Views that are only click targets are kept in
 * this object's own fields so unbind can detach their listeners later. unbind reverses the wiring
 * once, nulling the activity's view fields and the listeners, and a second call fails.
 */
package com.gartatra.pad.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.SwitchButton;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and that null state is what makes a repeated unbind throw.
     */
    protected T target;
    private View relSynopsisView;
    private View relTuichuView;
    private View relCleanCacheView;
    private View relPhoneView;
    private View relVersionsView;
    private View relJcjView;
    private View relAboutThisView;
    private View linBackView;

    public SetActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Each findRequired call throws if the id is missing from source, using the quoted text to
        // name the field in the message, so a layout lacking any of these views fails here rather
        // than later.
        target.tvCurrentVersions = Utils.findRequiredViewAsType(source, R.id.tv_current_versions, "field 'tvCurrentVersions'", TextView.class);
        target.tv_new_versions = Utils.findRequiredViewAsType(source, R.id.tv_new_versions, "field 'tv_new_versions'", TextView.class);
        target.tvCleanCache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'tvCleanCache'", TextView.class);
        target.tv_kj_value = Utils.findRequiredViewAsType(source, R.id.tv_kj_value, "field 'tv_kj_value'", TextView.class);
        // rel_synopsis and rel_tuichu are both activity fields and click targets, so the view is
        // looked up once untyped, cast for the field, and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.rel_synopsis, "field 'rel_synopsis' and method 'clickEvent'");
        target.rel_synopsis = Utils.castView(view, R.id.rel_synopsis, "field 'rel_synopsis'", RelativeLayout.class);
        this.relSynopsisView = view;
        // The listener captures target, so it holds the activity until unbind clears it; the
        // debouncing base drops rapid repeat taps before clickEvent runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_tuichu, "field 'rel_tuichu' and method 'clickEvent'");
        target.rel_tuichu = Utils.castView(view, R.id.rel_tuichu, "field 'rel_tuichu'", RelativeLayout.class);
        this.relTuichuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        // These three are plain fields with no click handling, so they need no entry in this
        // object.
        target.rel_sf_search = Utils.findRequiredViewAsType(source, R.id.rel_sf_search, "field 'rel_sf_search'", RelativeLayout.class);
        target.rel_ky = Utils.findRequiredViewAsType(source, R.id.rel_ky, "field 'rel_ky'", RelativeLayout.class);
        target.sb_switch1 = Utils.findRequiredViewAsType(source, R.id.sb_switch1, "field 'sb_switch1'", SwitchButton.class);
        // From here on the views are click targets only; the activity gets no field for them, and
        // clickEvent must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.rel_clean_cache, "method 'clickEvent'");
        this.relCleanCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_phone, "method 'clickEvent'");
        this.relPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_versions, "method 'clickEvent'");
        this.relVersionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_jcj, "method 'clickEvent'");
        this.relJcjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rel_about_this, "method 'clickEvent'");
        this.relAboutThisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
        this.linBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the field clearing work on the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the activity's fields lets the views be collected with the layout even if the
        // activity outlives it.
        target.tvCurrentVersions = null;
        target.tv_new_versions = null;
        target.tvCleanCache = null;
        target.tv_kj_value = null;
        target.rel_synopsis = null;
        target.rel_tuichu = null;
        target.rel_sf_search = null;
        target.rel_ky = null;
        target.sb_switch1 = null;
        // Each stored view is still non-null here, because the constructor set all eight and only
        // unbind clears them.
        this.relSynopsisView.setOnClickListener(null);
        this.relSynopsisView = null;
        this.relTuichuView.setOnClickListener(null);
        this.relTuichuView = null;
        this.relCleanCacheView.setOnClickListener(null);
        this.relCleanCacheView = null;
        this.relPhoneView.setOnClickListener(null);
        this.relPhoneView = null;
        this.relVersionsView.setOnClickListener(null);
        this.relVersionsView = null;
        this.relJcjView.setOnClickListener(null);
        this.relJcjView = null;
        this.relAboutThisView.setOnClickListener(null);
        this.relAboutThisView = null;
        this.linBackView.setOnClickListener(null);
        this.linBackView = null;
        // Cleared last; from now on another unbind call throws IllegalStateException.
        this.target = null;
    }
}
