/*
 * Base lazy fragment for paged lists. initData wires the recycler view's layout manager and
 * adapter, the optional refresh switch, refresh/load-more callbacks that call getData, and the
 * error and loading views. isConnected lets subclasses check the network before requesting.
 * showError sets a message by code and switches the content layout to its error view.
 */
package com.gartatra.pad.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XLazyFragment;
import cn.droidlover.xdroidmvp.net.NetUtils;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.StateView;

public abstract class BasePagerFragment<P extends IPresent> extends XLazyFragment<P> {

    protected XRecyclerContentLayout contentLayout;
    StateView errorView;
    /**
     * 下拉刷新是否可用
     */
    public boolean isRefreshEnabled = true;

    public abstract String getType();

    /**
     * 获取数据
     *
     * @param showLoading 显示加载页面
     */
    public abstract void getData(int page, int showLoading);

    public abstract SimpleRecAdapter getAdapter();

    public abstract void setLayoutManager(XRecyclerView recyclerView);

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        // Any exception, such as a null contentLayout, is printed, and the steps after the failing
        // one are skipped.
        try {
            setLayoutManager(contentLayout.getRecyclerView());
            contentLayout.getRecyclerView().setAdapter(getAdapter());
            if (!isRefreshEnabled) {
                contentLayout.getRecyclerView().setRefreshEnabled(false);
            }
            contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Refresh always requests page 1 with showLoading 0; load-more passes the page
                    // number the recycler view supplies.
                    getData(1, 0);
                }

                @Override
                public void onLoadMore(int page) {
                    getData(page, 0);
                }
            });
            // Reuses an errorView a subclass already set; otherwise creates a default one.
            if (null == errorView) {
                errorView = new StateView(context);
            }
            contentLayout.errorView(errorView);
            contentLayout.loadingView(View.inflate(getContext(), R.layout.view_loading, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前网络是否可用
     */
    public boolean isConnected() {
        // When offline, shows a long toast and returns false, so callers can skip the request.
        if (!NetUtils.isConnected(context)) {
            Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 显示异常
     *
     * @param errorType 异常类型
     */
    public void showError(int errorType) {
        // Codes outside 0 to 5 leave the previous message in place but still show the error view.
        switch (errorType) {
            case 0:
                errorView.setMsg("数据解析异常");
                break;
            case 1:
                errorView.setMsg("网络无连接");
                break;
            case 2:
                errorView.setMsg("身份验证异常");
                break;
            case 3:
                errorView.setMsg("无数据");
                break;
            case 4:
                errorView.setMsg("业务异常");
                break;
            case 5:
                errorView.setMsg("其他异常");
                break;
        }
        contentLayout.showError();
    }

}
