// Stand-in for the XRecyclerView library (not served by any registry): only the members this app calls.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * A RecyclerView with paging. The screen reports the page it shows with setPage(current, total);
 * when the user scrolls to the last row and current < total, the listener's onLoadMore(current + 1)
 * is called once, until the next setPage (or an error shown by the content layout). Pull-to-refresh
 * comes from the XRecyclerContentLayout around it and calls onRefresh().
 * Changes of the adapter's rows tell the content layout to show the list or its empty view.
 */
public class XRecyclerView extends RecyclerView {
    private OnRefreshAndLoadMoreListener onRefreshAndLoadMoreListener;
    private StateCallback stateCallback;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean isLoadingMore = false;
    private boolean isRefreshing = false;
    private boolean loadMoreEnabled = true;
    private Adapter observedAdapter;

    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rowsChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            rowsChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            rowsChanged();
        }
    };

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx > 0 || dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        return this;
    }

    public XRecyclerView horizontalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.onRefreshAndLoadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        if (stateCallback != null) {
            stateCallback.refreshEnabled(enabled);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    /**
     * The page now shown and the number of pages there are; ends a refresh or a load-more.
     */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        this.isLoadingMore = false;
        this.isRefreshing = false;
        if (stateCallback != null) {
            stateCallback.refreshState(false);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Pull-to-refresh: asks the listener for the first page again.
     */
    public void onRefresh() {
        isLoadingMore = false;
        if (onRefreshAndLoadMoreListener != null) {
            isRefreshing = true;
            onRefreshAndLoadMoreListener.onRefresh();
        } else if (stateCallback != null) {
            stateCallback.refreshState(false);
        }
    }

    /**
     * Ends a pending refresh or load-more without a new page (the request failed).
     */
    public void loadMoreDone() {
        isLoadingMore = false;
        isRefreshing = false;
    }

    private void checkLoadMore() {
        if (onRefreshAndLoadMoreListener == null || !loadMoreEnabled || isLoadingMore || isRefreshing
                || currentPage >= totalPage) {
            return;
        }
        Adapter adapter = getAdapter();
        LayoutManager lm = getLayoutManager();
        if (adapter == null || lm == null || adapter.getItemCount() == 0) {
            return;
        }
        if (lastVisiblePosition(lm) >= adapter.getItemCount() - 1) {
            isLoadingMore = true;
            onRefreshAndLoadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    private static int lastVisiblePosition(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    private void rowsChanged() {
        if (stateCallback == null || observedAdapter == null) {
            return;
        }
        if (observedAdapter.getItemCount() == 0) {
            stateCallback.notifyEmpty();
        } else {
            stateCallback.notifyContent();
        }
    }

    public void setStateCallback(StateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    /**
     * What the list tells the layout around it.
     */
    public interface StateCallback {
        void notifyEmpty();

        void notifyContent();

        void refreshState(boolean isRefresh);

        void refreshEnabled(boolean isEnabled);
    }
}
