/*
 * Shows a fixed list of CourseListModel episodes, handed over when the fragment is created, as a
 * vertical list. The list travels in the fragment's arguments, and loadCourses reads it back and
 * gives it to the adapter on initData and on every getData call, with no request made. Row clicks
 * go to an optional FragmentListener. showData can also take paged results, appending pages after
 * the first.
 */
package com.gartatra.pad.ui.musicstudy.fragment;

import android.os.Bundle;

import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BasePagerFragment;
import com.gartatra.pad.model.CourseListModel;
import com.gartatra.pad.ui.musicstudy.adapter.CouseDataAdapter;
import com.gartatra.pad.ui.musicstudy.present.PMusicStudyBase;

import java.io.Serializable;
import java.util.List;

public class CourseListFragment extends BasePagerFragment<PMusicStudyBase> {
    CouseDataAdapter adapter;
    private FragmentListener fragmentListener;
    /**
     * The list is stored as a Serializable, so the caller must pass a List whose class implements
     * Serializable (such as ArrayList) or this cast fails.
     */
    public static CourseListFragment newInstance( List<CourseListModel>courseDatas){
        Bundle bundle = new Bundle();
        CourseListFragment fragment = new CourseListFragment();
        bundle.putSerializable("courseDatas", (Serializable) courseDatas);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.music_score_online_fragment;
    }


    @Override
    public CouseDataAdapter getAdapter() {
        // Created lazily and kept, so loadCourses, showData and the base class all work on the
        // same adapter.
        if (adapter == null) {
            adapter = new CouseDataAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<CourseListModel, CouseDataAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, final CourseListModel model, int tag, final CouseDataAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // Without a listener, clicks are dropped after the base callback runs.
                    if (fragmentListener!=null){
                        fragmentListener.onItemClick(model);
                    }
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
        loadCourses();
    }
    /**
     * Replaces the adapter's data with the whole argument list each time it is called.
     */
    private void loadCourses() {
        Bundle args = getArguments();
        // A fragment made without newInstance has no arguments and just shows the empty state.
        if (args == null){
            contentLayout.showEmpty();
            return;
        }
        List<CourseListModel> list =  (List<CourseListModel>) args.getSerializable(
                "courseDatas");
        getAdapter().setData(list);
        // Page 1 of 1 tells the recycler view that no further pages exist, so it stops asking for
        // more.
        contentLayout.getRecyclerView().setPage(1, 1);
        // An empty or null list leaves no items, which shows the empty state.
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(context);
    }

    @Override
    public void getData(int page, int index) {
        // Every page request, whatever its number, reloads the full list from the arguments.
        loadCourses();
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
    public PMusicStudyBase newP() {
        return new PMusicStudyBase();
    }



    /**
     * A page above 1 is appended; page 1 or lower replaces the list. For example, page 2 with
     * maxPage 3 appends and leaves one more page to load.
     */
    public void showData(int page, List list, int maxPage) {
        if (page > 1) {
            getAdapter().addData(list);
        } else {
            getAdapter().setData(list);
        }
        // An empty first page shows error 3 and then, since the adapter is empty, the empty state
        // as well.
        if (page == 1 && list.size() == 0) {
            showError(3);
        }
        // maxPage controls whether the recycler view keeps offering more pages.
        contentLayout.getRecyclerView().setPage(page, maxPage);
        if (getAdapter().getItemCount() < 1) {
            contentLayout.showEmpty();
        }
    }

    public void setFragmentListener(FragmentListener fragmentListener) {
        this.fragmentListener = fragmentListener;
    }

    public interface FragmentListener{
        void onItemClick(CourseListModel info);
    }
}
