/*
 * Shows the app store list in a two-column grid: the adapter starts empty, one queryAppStoreList
 * request fills it, and tv_no_content is shown instead when no rows come back. The request is sent
 * from initData and nothing here sends it again.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.RsAppStoreVo;
import com.gartatra.pad.ui.set.adapter.AppStoreAdapter;
import com.gartatra.pad.utils.http.HttpUtil;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;

/**
 * 应用商店: the server's app list (queryAppStoreList) with install / open per row.
 */
public class AppStoreActivity extends XActivity {
    private RecyclerView recyclerView;
    private TextView tv_no_content;
    private AppStoreAdapter adapter;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AppStoreActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_store_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        findViewById(R.id.lin_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_no_content = (TextView) findViewById(R.id.tv_no_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with an empty list so the grid can be attached before the response arrives.
        adapter = new AppStoreAdapter(this, new ArrayList<RsAppStoreVo.RowsBean>());
        recyclerView.setAdapter(adapter);
        HttpUtil.show = true;
        BasePresent.getInstance().queryAppStoreList(this, 1, new CustomActorCall<RsAppStoreVo>() {
            @Override
            public void resultFromNet(RsAppStoreVo o) {
                // A non-zero code only raises a toast with the server message; the rows are still
                // checked and shown if present.
                if (o.getCode() != 0) {
                    ToastUtil.show(context, o.getMsg(), 1);
                }
                // A null or empty row list shows the empty-state text and leaves the adapter
                // untouched.
                if (o.getRows() == null || o.getRows().isEmpty()) {
                    tv_no_content.setVisibility(View.VISIBLE);
                    return;
                }
                tv_no_content.setVisibility(View.GONE);
                // For example 3 rows fill two grid lines, the second holding one app.
                adapter.setDataList(o.getRows());
            }
        });
    }
}
