/*
 * Requests the user's order list and shows the rows in a two-column grid, or shows a no-content
 * label when the result is empty. ButterKnife fills rvLayout and tv_no_content and routes the back
 * click through OrderSbActivity_ViewBinding. The network callback uses those views, and it builds
 * the grid through initList only after data has arrived.
 */
package com.gartatra.pad.ui.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.OrderVo;
import com.gartatra.pad.model.RsOrderVo;
import com.gartatra.pad.ui.order.adapter.OrderSbAdapter;
import com.gartatra.pad.widget.RecycleViewDivider;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderSbActivity extends XActivity {

    private OrderSbAdapter adapter = null;

    RecyclerView rvLayout;

    /**
     * Starts as an empty list and is replaced by the response rows.
     */
    private List<OrderVo> orders = new ArrayList<>();
    TextView tv_no_content;

    @Override
    public int getLayoutId() {
        return R.layout.music_order_sb_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Always asks for page 1; no later page is requested.
        BasePresent.getInstance().queryOrderListByUser(this, 1, new CustomActorCall<RsOrderVo>() {
            @Override
            public void resultFromNet(RsOrderVo baseResponse) {
                super.resultFromNet(baseResponse);
                // Code 0 is treated as success. Any other code shows the server message in a toast
                // and leaves the views untouched.
                if(baseResponse.getCode()==0){
                    orders = baseResponse.getRows();
                    if (!orders.isEmpty()) {
                        tv_no_content.setVisibility(View.GONE);
                        initList();
                    }else{
                        tv_no_content.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtil.showMessage(context,baseResponse.getMsg());
                }
            }
        });
    }

    /**
     * Each call creates a new adapter and adds one more divider decoration, so it is meant to run
     * once per non-empty response.
     */
    public void initList() {
        adapter = new OrderSbAdapter(this, orders);
        rvLayout.setAdapter(adapter);
        // Two columns filled row by row; for example, five orders give three rows, with one item
        // in the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvLayout.setLayoutManager(layoutManager);
        // The divider takes the horizontal orientation constant, a size argument of 1 and the
        // c_CEDAE7 color.
        rvLayout.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.c_CEDAE7)));
    }

    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(OrderSbActivity.class)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
