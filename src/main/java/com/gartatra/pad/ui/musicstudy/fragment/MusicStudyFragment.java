/*
 * Shows the courses of one ClassifyModel category in a three-column grid, loaded page by page.
 * initData reads the category from the arguments and passes it to the presenter, which
 * queryEducationList then loads with the current search name. Results are expected back through
 * showData, which appends or replaces the adapter's data and sets the paging limit. Tapping a
 * course opens MusicStudyPlayActivity with that course's eduId.
 */
package com.gartatra.pad.ui.musicstudy.fragment;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.StudyOnlineModel;
import com.gartatra.pad.ui.musicstudy.MusicStudyPlayActivity;
import com.gartatra.pad.ui.musicstudy.adapter.MusicStudyAdapter;
import com.gartatra.pad.ui.musicstudy.present.PMusicStudyFragmentBase;

import java.util.List;

public class MusicStudyFragment extends BasePagerFragment<PMusicStudyFragmentBase> {
    MusicStudyAdapter adapter;
    /**
     * The current search text; it starts empty and every later page request sends it along.
     */
    String name = "";
    ClassifyModel model;
    private String type;
    @Override
    public int getLayoutId() {
        return R.layout.music_score_online_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already false when the base class's onCreate runs.
        isRefreshEnabled=false;
        super.onCreate(savedInstanceState);
    }

    public static MusicStudyFragment newInstance( ClassifyModel model){
        Bundle bundle = new Bundle();
        MusicStudyFragment fragment = new MusicStudyFragment();
        bundle.putSerializable("model",  model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public MusicStudyAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MusicStudyAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<StudyOnlineModel, MusicStudyAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, final StudyOnlineModel model, int tag, final MusicStudyAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Only the course's eduId is passed to the play screen.
                    MusicStudyPlayActivity.launch(getActivity(),model.getEduId());
                }
            });

        }

        return adapter;
    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getType() {
        return "all";
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The arguments must hold the model from newInstance; getData and search read this field,
        // so they can only run after initData.
        model= (ClassifyModel) getArguments().getSerializable("model");
        getP().setModel(model);
        // Type 2 categories are sorted by create_time; other types keep the presenter's own sort.
        if (model.getType()==2){
            getP().setSort("create_time");
        }
        // The first load is page 1 with no search text.
        getP().queryEducationList(1,model.getCId(),"");
    }

    /**
     * A search always restarts from page 1; later pages keep its name.
     */
    public void search(String name){
        // Keeping the name means getData's load-more pages stay inside this search.
        this.name = name;
        getP().queryEducationList(1,model.getCId(),name);
    }



    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        // Three columns per row.
        recyclerView.gridLayoutManager(context,3);
    }

    @Override
    public void getData(int page, int index) {
        getP().queryEducationList(page,model.getCId(),name);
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
    public PMusicStudyFragmentBase newP() {
        return new PMusicStudyFragmentBase();
    }



    /**
     * A page above 1 is appended to the grid; page 1 replaces it. An empty first page shows error
     * 3, and an empty adapter shows the empty state; maxPage tells the recycler view how many
     * pages it may ask for.
     */
    public void showData(int page, List list, int maxPage) {
        if (page > 1) {
            getAdapter().addData(list);
        } else {
            getAdapter().setData(list);
        }
        if (page == 1 && list.size() == 0) {
            showError(3);
        }
        contentLayout.getRecyclerView().setPage(page, maxPage);
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }
}
