/*
 * Wires clicks on lin_back and lin_search in a CollectActivity layout to the activity's
 * clickEvent, keeping both views so unbind can remove the listeners; it sets no view fields on the
 * activity.
 */
package com.gartatra.pad.ui.collect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;

public class CollectActivity_ViewBinding<T extends CollectActivity> implements Unbinder {
    protected T target;
    private View linBackView;
    private View linSearchView;

    public CollectActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws if lin_back is absent from source.
        View view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
        this.linBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_search, "method 'clickEvent'");
        this.linSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws; target is cleared last, after both
        // listeners are removed so the views stop holding the activity.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.linBackView.setOnClickListener(null);
        this.linBackView = null;
        this.linSearchView.setOnClickListener(null);
        this.linSearchView = null;
        this.target = null;
    }
}
