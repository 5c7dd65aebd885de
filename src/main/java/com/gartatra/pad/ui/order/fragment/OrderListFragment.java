/*
 * Lists the user's orders page by page and opens a detail screen for the tapped order. The
 * presenter POrderFragmentBase fetches pages through orderList and calls back into showData, which
 * replaces or extends the adapter's data. initData requests page 1 with the tab index that
 * newInstance stored in the arguments, and getData requests later pages. search restarts at page 1
 * with a new product-name filter. All three request paths share the name field, so a search term
 * stays in effect when later pages load.
 */
package com.gartatra.pad.ui.order.fragment;

import android.content.Intent;
import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.listener.MusicListener;
import com.gartatra.pad.model.OrderVo;
import com.gartatra.pad.ui.order.OrderDetailsActivity;
import com.gartatra.pad.ui.order.adapter.OrderAdapter;
import com.gartatra.pad.ui.order.present.POrderFragmentBase;

import java.util.List;

public class OrderListFragment extends BasePagerFragment<POrderFragmentBase> {

    private int index = 0;//查询pad传类型
    String name = "";//查询搜索
    OrderAdapter adapter;
    public MusicListener musicListener;

    public void setMusicListener(MusicListener musicListener) {
        this.musicListener = musicListener;
    }

    /**
     * The tab index travels in the arguments so it survives the fragment being recreated. initData
     * reads it back under the same "index" key.
     */
    public static OrderListFragment newInstance(int index) {
        Bundle bundle = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OrderAdapter getAdapter() {
        // Built lazily and cached, so showData and the base class share one adapter with one click
        // handler.
        if (adapter == null) {
            adapter = new OrderAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<OrderVo,OrderAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, final OrderVo model, int tag, OrderAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    Intent intent=new Intent(context, OrderDetailsActivity.class);
                    // The whole OrderVo is sent as an extra under "model". This putExtra overload
                    // only accepts Serializable or Parcelable values.
                    intent.putExtra("model",model);
                    context.startActivity(intent);
                }
            });
        }
        return adapter;
    }


    @Override
    public String getType() {
        return "all";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Requires the fragment to have been made through newInstance, because otherwise
        // getArguments() has no bundle to read.
        index = getArguments().getInt("index");
        getP().orderList(1, name,index);
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }


    @Override
    public void getData(int page, int index) {
        getP().orderList(page, name,index);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_score_online_fragment;
    }

    @Override
    public POrderFragmentBase newP() {
        return new POrderFragmentBase();
    }

    public void showData(int page,List data, int maxPage) {
        // Page 1 replaces the list, for example after a search, and any later page appends to it.
        if (page > 1) {
            getAdapter().addData(data);
        } else {
            getAdapter().setData(data);
        }
        if (page==1&&data.size() == 0) {
            showError(3);
        }
        // Gives the list its current page and the last page so it can tell whether more can be
        // loaded. The presenter passes the response total as maxPage.
        contentLayout.getRecyclerView().setPage(page,maxPage);
        // Checked after the update, so appending an empty page to a non-empty list keeps the list
        // visible.
        if (getAdapter().getItemCount()<1){
            contentLayout.showEmpty();

        }
    }

    public void search(String content,int index) {
        name = content;
        // Restarts at page 1 so that showData replaces the old results instead of appending to
        // them.
        getP().orderList(1, name,index);
    }
}
