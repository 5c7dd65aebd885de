// Stand-in for the XRecyclerView library (not served by any registry): only the members this app calls.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A list screen's content: an XRecyclerView inside a pull-to-refresh layout, and in its place an
 * empty, error or loading view (showEmpty/showError/showLoading/showContent). The list switches
 * between its rows and the empty view by itself when its adapter's rows change.
 */
public class XRecyclerContentLayout extends FrameLayout implements XRecyclerView.StateCallback {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final XRecyclerView recyclerView;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setStateCallback(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recyclerView.onRefresh();
            }
        });

        TextView empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        emptyView(empty);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void emptyView(View view) {
        emptyView = replace(emptyView, view);
    }

    public void errorView(View view) {
        errorView = replace(errorView, view);
    }

    public void loadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    private View replace(View old, View view) {
        int visibility = View.GONE;
        if (old != null) {
            visibility = old.getVisibility();
            removeView(old);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(visibility);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public void showContent() {
        show(swipeRefreshLayout);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showError() {
        recyclerView.loadMoreDone();
        refreshState(false);
        show(errorView);
    }

    public void showLoading() {
        show(loadingView);
    }

    private void show(View which) {
        if (which == null) {
            which = swipeRefreshLayout;
        }
        View[] all = {swipeRefreshLayout, emptyView, errorView, loadingView};
        for (View v : all) {
            if (v != null) {
                v.setVisibility(v == which ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows or stops the pull-to-refresh spinner.
     */
    public void refreshState(boolean isRefresh) {
        swipeRefreshLayout.setRefreshing(isRefresh);
    }

    /**
     * Whether the list may be pulled to refresh.
     */
    public void refreshEnabled(boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    @Override
    public void notifyEmpty() {
        showEmpty();
    }

    @Override
    public void notifyContent() {
        showContent();
    }
}
