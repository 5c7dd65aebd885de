/*
 * Base activity for paged lists. If a subclass has assigned contentLayout before initData runs, it
 * wires the layout manager, the adapter, the error and loading views, and refresh/load-more
 * callbacks that call getData. Results come back through setData, which replaces or appends
 * adapter data, updates paging, and shows the error view when the list ends up empty. showError
 * picks a message by code and shows that view.
 */
package com.gartatra.pad.base;

import android.os.Bundle;
import android.view.View;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.widget.StateView;

import java.util.List;

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {
    protected XRecyclerContentLayout contentLayout;
    StateView errorView;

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
        // With no content layout set, nothing here is wired, so subclasses must assign
        // contentLayout before this runs.
        if (null != contentLayout) {
            setLayoutManager(contentLayout.getRecyclerView());
            contentLayout.getRecyclerView().setAdapter(getAdapter());
            // Keeps an errorView a subclass already supplied; otherwise creates a default one.
            if (null == errorView) {
                errorView = new StateView(context);
            }
            contentLayout.errorView(errorView);
            contentLayout.loadingView(View.inflate(context, R.layout.view_loading, null));
            contentLayout.getRecyclerView().setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh always reloads page 1 with showLoading 0.
                    getData(1, 0);
                }

                @Override
                public void onLoadMore(int page) {
                    getData(page, 0);
                }
            });
        }
    }

    /**
     * 设置列表数据
     *
     * @param page          当前页
     * @param datas         返回列表数据
     * @param totalPageSize 总页数
     */
    public void setData(int page, List datas, int totalPageSize) {
        // Page 1 or lower replaces the list; higher pages append, so page 3 adds its rows after
        // those of pages 1 and 2.
        if (page > 1) {
            getAdapter().addData(datas);
        } else {
            getAdapter().setData(datas);
        }
        contentLayout.getRecyclerView().setPage(page, totalPageSize);
        // Checked after adding, so an empty later page triggers this only when the whole adapter
        // is empty.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
            showError(3);//数据为空
        }
    }

    /**
     * 显示异常
     *
     * @param errorType 异常类型
     */
    public void showError(int errorType) {
        // Codes outside 0 to 5 keep the previous message but still show the error view.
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
                errorView.setMsg("数据为空");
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
