/*
 * Keeps a vertical LinearLayout of TabView children inside a ScrollView, plus a selectedPosition
 * shared by taps, setTabSelected and setupWithFragment, which all go through select. select checks
 * the chosen tab, unchecks the rest, shows its fragment, scrolls it toward the middle and, when
 * asked, tells the listeners; choosing the selected tab again only reports a reselect, and only
 * when notifying. A fragment is added to the container the first time its tab is selected and then
 * only hidden or shown, with addedFragments remembering adds whose transaction has not run yet.
 */
package com.gartatra.pad.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A vertical column of tabs. With setupWithFragment each tab owns one fragment, shown in the
 * given container while its tab is selected (the others are hidden, not removed, so each keeps
 * its state).
 */
public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {
        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    /**
     * The ScrollView's single child; only addTab puts views into it, which the cast in getTabAt
     * relies on.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Null until setIndicatorColor is called, so tabs keep TabView's own color until then.
     */
    private Integer indicatorColor;
    /**
     * -1 means no tab is selected; removeAllTabs resets it, so a fresh setup runs the full select
     * for tab 0 rather than a reselect.
     */
    private int selectedPosition = -1;

    private FragmentManager fragmentManager;
    private int containerId;
    private List<Fragment> fragments;
    /**
     * Fragments this layout has added, including those whose transaction has not run yet.
     */
    private final Set<Fragment> addedFragments = new HashSet<>();

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the strip to at least the height of this view when there are few tabs.
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        // Recolors existing tabs; tabs added later take the stored color in addTab.
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setIndicatorColor(color);
        }
    }

    /**
     * Builds one tab per fragment (at most adapter.getCount() of them) and selects the first,
     * without telling the listeners.
     */
    public void setupWithFragment(FragmentManager manager, int containerResid, List<Fragment> fragments, TabAdapter adapter) {
        this.fragmentManager = manager;
        this.containerId = containerResid;
        this.fragments = fragments;
        // The set refers to the previous fragment list, so it is emptied along with the old tabs.
        addedFragments.clear();
        removeAllTabs();
        // A null adapter gives no tabs, and a fragment list caps the count: an adapter with 5
        // titles and 3 fragments gives 3 tabs. With a null list the tabs follow the adapter, and
        // showFragment does nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        if (fragments != null) {
            count = Math.min(count, fragments.size());
        }
        for (int i = 0; i < count; i++) {
            addTab(adapter.getTitle(i));
        }
        if (count > 0) {
            select(0, false);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Null and an already registered listener are ignored, so each listener hears an event
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Selects a tab from code; listeners are told as on a tap.
     */
    public void setTabSelected(int position) {
        select(position, true);
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    private void removeAllTabs() {
        tabStrip.removeAllViews();
        selectedPosition = -1;
    }

    private void addTab(String title) {
        final TabView tabView = new TabView(getContext());
        tabView.setTitle(title);
        if (indicatorColor != null) {
            tabView.setIndicatorColor(indicatorColor);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it matches the tab's current place in
                // the strip.
                select(tabStrip.indexOfChild(v), true);
            }
        });
        tabStrip.addView(tabView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void select(int position, boolean notify) {
        // Out-of-range positions, including any position on an empty strip, are ignored.
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        TabView tab = getTabAt(position);
        if (position == selectedPosition) {
            if (notify) {
                // Iterates over a copy, so a listener may add or remove listeners during its
                // callback.
                for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                    l.onTabReselected(tab, position);
                }
            }
            return;
        }
        for (int i = 0; i < getTabCount(); i++) {
            // Checks only the chosen tab and unchecks every other one.
            getTabAt(i).setChecked(i == position);
        }
        selectedPosition = position;
        showFragment(position);
        scrollToTab(tab);
        if (notify) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabSelected(tab, position);
            }
        }
    }

    private void showFragment(int position) {
        // Without setupWithFragment, or past the end of the list, only the tabs change.
        if (fragmentManager == null || fragments == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // A null entry is a tab with no content; it is neither added nor hidden.
            if (fragment == null) {
                continue;
            }
            // A fragment added by a transaction not yet run counts as added too.
            boolean added = fragment.isAdded() || addedFragments.contains(fragment);
            if (i == position) {
                if (added) {
                    transaction.show(fragment);
                } else {
                    transaction.add(containerId, fragment);
                    // Recorded so that a second select before this transaction runs shows the
                    // fragment instead of adding it again.
                    addedFragments.add(fragment);
                }
            } else if (added) {
                transaction.hide(fragment);
            }
        }
        // Commits even after the activity has saved its state, instead of throwing; the
        // transaction runs later, not during this call.
        transaction.commitAllowingStateLoss();
    }

    private void scrollToTab(final TabView tab) {
        // Posted so it runs after layout, when a newly added tab's top and height are known.
        post(new Runnable() {
            @Override
            public void run() {
                // Scroll that puts the tab's centre at the middle of this view: top 300, height 60
                // and view height 400 give 300 + 30 − 200 = 130; negative values become 0.
                int y = tab.getTop() + tab.getHeight() / 2 - getHeight() / 2;
                smoothScrollTo(0, Math.max(0, y));
            }
        });
    }
}
