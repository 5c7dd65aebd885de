/*
 * Shows online study results for a keyword passed in the launch intent as a three-column grid, and
 * opens the playback screen when an item is tapped. launch stores the keyword under "name".
 * initData reads it back and asks the presenter for page 1, and getData repeats the query for
 * whichever page the base class requests. The adapter is created on the first getAdapter call and
 * reused after that.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity;
import com.gartatra.pad.model.StudyOnlineModel;
import com.gartatra.pad.ui.musicstudy.adapter.MusicStudyAdapter;
import com.gartatra.pad.ui.musicstudy.present.PStydySearchOnlineBase;

public class MusicStudyOnlineSearchActivity extends BaseActivity<PStydySearchOnlineBase> {
    public final String TAG = "MusicscoreSearchActivity";

    @Override
    public int getLayoutId() {
        return R.layout.music_yyxy_online_search_layout;
    }

    @Override
    public PStydySearchOnlineBase newP() {
        return new PStydySearchOnlineBase();
    }

    /**
     * Search keyword from the intent. It is null when the screen is launched without the name
     * extra and is passed as-is to every query.
     */
    String inputName;

    public static void launch(Activity activity, String name) {
        Router.newIntent(activity)
                .to(MusicStudyOnlineSearchActivity.class)
                .putString("name", name)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    MusicStudyAdapter adapter;

    /**
     * Built only once. Its click callback runs the base callback first, then opens
     * MusicStudyPlayActivity with the tapped item's edu id.
     */
    @Override
    public MusicStudyAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MusicStudyAdapter(context);
            adapter.setRecItemClick(new RecyclerItemCallback<StudyOnlineModel, MusicStudyAdapter.ViewHolder>() {
                @Override
                public void onItemClick(int position, final StudyOnlineModel model, int tag, MusicStudyAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                            MusicStudyPlayActivity.launch(context,model.getEduId());
                }
            });
        }
        return adapter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must be read before the first query, because both this call and later getData pages
        // depend on it.
        inputName = getIntent().getStringExtra("name");
        getP().queryEducationList(1, inputName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setLayoutManager(XRecyclerView recyclerView) {
        // Three items per row.
        recyclerView.gridLayoutManager(context, 3);
    }

    @Override
    public void getData(int page, int showLoading) {
        // showLoading is not passed on; the query takes only the page number and the keyword.
        getP().queryEducationList(page,inputName);
    }

    /**
     * Only the back button is bound here, and it closes the screen.
     */
    @OnClick({R.id.lin_back})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
        }
    }
}
