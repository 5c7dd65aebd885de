/*
 * Shows one category of online items in a paged grid and opens the detail screen for a tapped
 * item. newInstance() packs the category model and title into the arguments. initData() reads
 * them, takes the category id, sets the presenter's sort or track mode from the model type and
 * requests page 1. The category id, tune filter and name filter are kept as fields, so search(),
 * getData() and onResumeLazy() all query with the same filters. The presenter reports results back
 * through showData().
 */
package com.gartatra.pad.ui.dynamic_music_online.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.ui.dynamic_music_online.adapter.DynamicMusicOnlineAdapter;
import com.gartatra.pad.ui.dynamic_music_online.present.PDynamicFragmentOnlineBase;

import java.util.List;

public class DynamicMusicOnlineListFragment extends BasePagerFragment<PDynamicFragmentOnlineBase> {
    DynamicMusicOnlineAdapter adapter;
    private ClassifyModel model;
    /**
     * This is never changed here, so onResumeLazy() always reloads page 1.
     */
    int page = 1;
    String specMusical;
    String specTune = "";
    private String title;
    String name = "";


    public static DynamicMusicOnlineListFragment newInstance(String title, ClassifyModel model,int type) {
        Bundle bundle=new Bundle();
        DynamicMusicOnlineListFragment fragment = new DynamicMusicOnlineListFragment();
        bundle.putSerializable("model", model);
        bundle.putString("title", title);
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DynamicMusicOnlineAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new DynamicMusicOnlineAdapter(this.context);
            this.adapter.setRecItemClick(new RecyclerItemCallback<DynamicOnlineModel, DynamicMusicOnlineAdapter.ViewHolder>() {
                public void onItemClick(int position, final DynamicOnlineModel model, int tag, DynamicMusicOnlineAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    DynamicMusicOnlineDetailActivity.launch(DynamicMusicOnlineListFragment.this.getActivity(), model);
                }
            });
        }
        return this.adapter;
    }

    public void onResume() {
        super.onResume();
    }

    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle b= getArguments();
        this.title =b.getString("title");
        this.model = (ClassifyModel) b.getSerializable("model");
        // The fragment must have been built through newInstance() with a non-null model, because
        // the model is dereferenced here. Its id becomes the fixed category filter for every
        // request.
        this.specMusical = model.getCId();
        // Type 2 sorts by upload time and type 4 switches the presenter to track mode; any other
        // type keeps the presenter's defaults.
        if(model.getType()==2){
            getP().setSort("uploader_time");
        }
        if(model.getType()==4){
            getP().setIsTrack(true);
        }
        // The model and the mode setters are applied before the first request, so page 1 already
        // uses them.
        getP().setModel(model);
        getP().musscoreList(1, this.specMusical, this.specTune, this.name);

    }

    public void clickEvent(View view) {

    }

    public void search(String specTune, String name) {
        // The filters are stored so later paging and lazy reloads keep this search. A new search
        // always restarts at page 1 instead of appending.
        this.specTune = specTune;
        this.name = name;
        getP().musscoreList(1, this.specMusical, specTune, name);
    }

    public void setLayoutManager(XRecyclerView recyclerView) {
        int spanCount;
        // One column in portrait, two in any other orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
        GridLayoutManager lm = new GridLayoutManager(this.context, spanCount);
        lm.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);
    }

    /**
     * index is not used. The page number alone decides whether showData() appends or replaces.
     */
    public void getData(int page, int index) {
        getP().musscoreList(page, this.specMusical, this.specTune, this.name);
    }

    protected void onResumeLazy() {
        super.onResumeLazy();
        // This refreshes with whatever filters the last search() left in place.
        getP().musscoreList(this.page, this.specMusical, this.specTune, this.name);
    }

    public void notifyDataSetChanged() {
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public PDynamicFragmentOnlineBase newP() {
        return new PDynamicFragmentOnlineBase();
    }

    public int getLayoutId() {
        return R.layout.music_online_fragment;
    }

    public void showData(int page, List<DynamicOnlineModel> data, int maxPage) {
        // A null list together with maxPage -934 counts as a failed load: error 3 is shown and
        // the list is left unchanged.
        if (data == null && maxPage == -934) {
            showError(3);
            return;
        }
        // For example, page 2 with ten items appends them after the rows already shown, while page
        // 1 replaces the whole list.
        if (page > 1) {
            getAdapter().addData(data);
        } else {
            getAdapter().setData(data);
        }
        // An empty first page shows error 3 but carries on, so setPage() still runs and, with no
        // items, the empty view is shown as well.
        if (page == 1 && data.isEmpty()) {
            showError(3);
        }
        this.contentLayout.getRecyclerView().setPage(page, maxPage);
        if (getAdapter().getItemCount() < 1) {
            this.contentLayout.showEmpty();
        }
    }

    /**
     * Returns the constant "all" whatever category the fragment shows.
     */
    public String getType() {
        return "all";
    }
}
