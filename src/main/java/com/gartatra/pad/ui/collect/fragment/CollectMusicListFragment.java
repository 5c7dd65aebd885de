/*
 * Shows a paged list of collected items for one index, given through newInstance's arguments, and
 * loads it via the presenter's collectList(page, name, index). Page 1 is requested in initData and
 * again on every onResume, further pages through getData, and results come back into showData,
 * which fills or extends the lazily built CollectAdapter. search changes the name filter and
 * reloads page 1; tapping a row of collection type "2" opens its detail screen.
 */
package com.gartatra.pad.ui.collect.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.listener.MusicListener;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsCollectModel;
import com.gartatra.pad.ui.collect.adapter.CollectAdapter;
import com.gartatra.pad.ui.collect.present.PCollectMusicFragmentBase;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;

import java.util.List;

public class CollectMusicListFragment extends BasePagerFragment<PCollectMusicFragmentBase> {
    CollectAdapter adapter;
    /**
     * Set from the arguments in initData; search does not change it, so later onResume and getData
     * calls keep using it.
     */
    private int index = 0;
    public MusicListener musicListener;
    /**
     * Filter sent with every request; empty until search sets it.
     */
    String name = "";

    public void setMusicListener(MusicListener musicListener) {
        this.musicListener = musicListener;
    }

    public static CollectMusicListFragment newInstance(int param) {
        Bundle args = new Bundle();
        CollectMusicListFragment fragment = new CollectMusicListFragment();
        args.putInt("index", param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getType() {
        return "all";

    }

    @Override
    public int getLayoutId() {
        return R.layout.music_score_online_fragment;
    }

    @Override
    public PCollectMusicFragmentBase newP() {
        return new PCollectMusicFragmentBase();
    }

    @Override
    public CollectAdapter getAdapter() {
        // Built on first use, so every call returns the same adapter with one click callback
        // registered.
        if (this.adapter == null) {
            this.adapter = new CollectAdapter(this.context);
            this.adapter.setRecItemClick(new RecyclerItemCallback<RsCollectModel.RowsBean, CollectAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position,final RsCollectModel.RowsBean model, int tag, CollectAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only collection type "2" opens the detail screen; other rows do nothing
                    // beyond the super call. The row's collTypeId fills both collTypeId and specId
                    // of the model passed along.
                    if (model.getCollType().equals("2")) {
                        DynamicOnlineModel dynamicOnlineModel = new DynamicOnlineModel();
                        dynamicOnlineModel.setCollTypeId(model.getCollTypeId());
                        dynamicOnlineModel.setSpecId(model.getCollTypeId());
                        DynamicMusicOnlineDetailActivity.launch(CollectMusicListFragment.this.getActivity(), dynamicOnlineModel);
                    }
                }
            });
        }
        return this.adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the current name and index each time the fragment resumes, after the
        // load already started in initData.
        getP().collectList(1, this.name, this.index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read before the first request so it carries the index passed to newInstance, for example
        // 2 from CollectActivity.
        this.index = getArguments().getInt("index");
        getP().collectList(1, this.name, this.index);
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        int spanCount;
        // One column in portrait, two in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void getData(int page, int showLoading) {
        getP().collectList(page, this.name, this.index);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void notifyDataSetChanged() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A page above 1 appends to the list, page 1 replaces it. An empty first page shows
     * error 3, then the empty view because the adapter holds no items.
     */
    public void showData(int page, List list, int max) {
        if (page > 1) {
            getAdapter().addData(list);
        } else {
            getAdapter().setData(list);
        }
        if (page == 1 && list.size() == 0) {
            showError(3);
        }
        // Hands the recycler view the current page and max for its paging.
        this.contentLayout.getRecyclerView().setPage(page, max);
        // Checked after the data is applied, so a later page that adds nothing still leaves
        // earlier items showing.
        if (getAdapter().getItemCount() < 1) {
            this.contentLayout.showEmpty();
        }
    }

    public void search(String name, int index) {
        this.name = name;
        // Remaps only the local index: 0 becomes 1 and 1 becomes 2, any other value passes
        // through, so search("x", 2) requests page 1 with index 2. The field index is left as it
        // was.
        if (index == 0) {
            index = 1;
        } else if (index == 1) {
            index = 2;
        }
        getP().collectList(1, this.name, index);
    }
}
