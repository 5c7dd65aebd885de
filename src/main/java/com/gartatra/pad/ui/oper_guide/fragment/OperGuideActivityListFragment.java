/*
 * Shows a fixed list of guide entries in a vertical, paged XRecyclerView, each pairing a localized
 * title string with a video URL. initData calls loadGuides once, and the paging callback getData
 * calls it again, so every load rebuilds and replaces the same list. showData is a second route
 * for externally supplied pages: it appends or replaces rows depending on the page number. All of
 * these paths reach one shared adapter that getAdapter creates on first use.
 */
package com.gartatra.pad.ui.oper_guide.fragment;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.model.OperGuideModel;
import com.gartatra.pad.ui.oper_guide.adapter.OperGuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class OperGuideActivityListFragment extends BasePagerFragment {
    OperGuideAdapter adapter;

    /**
     * Stores the title in the arguments bundle under the key "title", which the system keeps
     * across fragment re-creation.
     */
    public static OperGuideActivityListFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        OperGuideActivityListFragment fragment = new OperGuideActivityListFragment();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public OperGuideAdapter getAdapter() {
        // The adapter is created once on first call and reused. loadGuides and showData reach it
        // through here, so it exists before data is set.
        if (adapter == null) {
            adapter = new OperGuideAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<OperGuideModel, OperGuideAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, final OperGuideModel model, int tag, OperGuideAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                }
            });
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.music_score_online_fragment;
    }

    @Override
    public Object newP() {
        // No presenter is used; all data is built locally.
        return null;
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
        // Fills the list as soon as the base fragment has initialized, before any paging request.
        loadGuides();
    }

    /**
     * Builds a new list on every call and replaces the adapter data with setData. Repeated calls
     * from getData therefore never duplicate entries.
     */
    private void loadGuides() {
        List<OperGuideModel> list=new ArrayList<>();
        list.add(new OperGuideModel(getString(R.string.h_ljwl),"https://media.example/music/operGuide/%E8%BF%9E%E6%8E%A5%E7%BD%91%E7%BB%9C.mp4"));
        list.add(new OperGuideModel(getString(R.string.h_dlzc),"https://media.example/music/operGuide/%E7%99%BB%E5%BD%95%E6%B3%A8%E5%86%8C.mp4"));

        list.add(new OperGuideModel(getString(R.string.h_dtpxz),"https://media.example/music/operGuide/%E5%8A%A8%E6%80%81%E8%B0%B1%E4%B8%8B%E8%BD%BD.mp4"));
        list.add(new OperGuideModel(getString(R.string.h_dtpjpcz),"https://media.example/music/operGuide/%E5%8A%A8%E6%80%81%E7%AE%80%E8%B0%B1%E6%93%8D%E4%BD%9C.mp4"));
        list.add(new OperGuideModel(getString(R.string.h_ypxz),"https://media.example/music/operGuide/%E4%B9%90%E8%B0%B1%E4%B8%8B%E8%BD%BD.mp4"));
        list.add(new OperGuideModel(getString(R.string.h_ypcz),"https://media.example/music/operGuide/%E4%B9%90%E8%B0%B1%E6%93%8D%E4%BD%9C.mp4"));

        list.add(new OperGuideModel(getString(R.string.cz_zn_yp_add_bz),"https://media.example/music/operGuide/1%E3%80%81%E4%B9%90%E8%B0%B1%E6%B7%BB%E5%8A%A0%E4%BC%B4%E5%A5%8F.mp4"));
        list.add(new OperGuideModel(getString(R.string.cz_zn_copy_pad),"https://media.example/music/operGuide/2%E3%80%81%E7%94%B5%E8%84%91%E6%8B%B7%E8%B4%9D%E4%B9%90%E8%B0%B1%E5%88%B0%E5%B9%B3%E6%9D%BF.mp4"));
        list.add(new OperGuideModel(getString(R.string.cz_zn_dtp_jhq),"https://media.example/music/operGuide/3%E3%80%81%E5%8A%A8%E6%80%81%E8%B0%B1%E5%9D%87%E8%A1%A1%E5%99%A8%E3%80%81%E9%9F%B3%E6%95%88%E6%93%8D%E4%BD%9C.mp4"));
        list.add(new OperGuideModel(getString(R.string.cz_zn_yp_gd),"https://media.example/music/operGuide/4%E3%80%81%E4%B9%90%E8%B0%B1%E6%BB%9A%E5%B1%8F%E6%92%AD%E6%94%BE.mp4"));
        getAdapter().setData(list);
        // Page 1 of a maximum of 1 marks the list as complete, so the recycler has no further page
        // to request.
        contentLayout.getRecyclerView().setPage(1, 1);
        // The empty view appears only if the adapter still holds no rows after setData.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }

    /**
     * 分页
     */
    @Override
    public void getData(int page, int index) {
        // Both page and index are ignored, and the full ten-entry list replaces whatever is shown.
        loadGuides();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Does nothing if getAdapter has never run; unlike getAdapter, it does not create the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * A page above 1 appends rows and moves the page marker. A page of 1 or less replaces all
     * rows. For example, page 2 with maxPage 3 adds the rows and sets page 2 of 3.
     */
    public void showData(int page, List data, int maxPage) {
        if (page > 1) {
            getAdapter().addData(data);
            contentLayout.getRecyclerView().setPage(page, maxPage);
        } else {
            getAdapter().setData(data);
            // The error state is shown only when the first page comes back empty. A page of 0 with
            // empty data just clears the list.
            if (page == 1 && data.size() == 0) {
                showError(3);
            }
            contentLayout.getRecyclerView().setPage(page, maxPage);
        }

        // Runs after either branch, so an empty page 1 gets both showError(3) and the empty view.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

}
