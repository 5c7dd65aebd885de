/*
 * Connects the back row of the search screen to the activity's clickEvent and detaches it in
 * unbind(). unbind() must run once, after the constructor, because it uses the stored view before
 * clearing it.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity_ViewBinding;

public class DynamicMusicOnlineSearchActivity_ViewBinding<T extends DynamicMusicOnlineSearchActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Held only so unbind() can clear its listener.
     */
    private View linBackView;

    public DynamicMusicOnlineSearchActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view = Utils.findRequiredView(source, R.id.lin_back, "method 'clickEvent'");
        linBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickEvent(p0);
            }
        });
    }

    public void unbind() {
        super.unbind();
        this.linBackView.setOnClickListener(null);
        this.linBackView = null;
    }
}
