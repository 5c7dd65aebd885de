/*
 * Shows a result list for a name passed in by the caller and opens the detail screen for a tapped
 * item. launch() puts the name under the "name" extra, and initData() reads it back and asks the
 * presenter for page 1. getData() then requests later pages with the same name. The adapter is
 * created lazily on first request and reused after that.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xrecyclerview.RecyclerItemCallback;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseActivity;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.dynamic_music_online.adapter.DynamicMusicOnlineAdapter;
import com.gartatra.pad.ui.dynamic_music_online.present.PDynamicSearchOnlineBase;

public class DynamicMusicOnlineSearchActivity extends BaseActivity<PDynamicSearchOnlineBase> {
    public final String TAG = "MusicscoreSearchActivity";
    DynamicMusicOnlineAdapter adapter;
    String name;

    public DynamicMusicOnlineAdapter getAdapter() {
        if (this.adapter == null) {
            this.adapter = new DynamicMusicOnlineAdapter(this.context);
            this.adapter.setRecItemClick(new RecyclerItemCallback<DynamicOnlineModel, DynamicMusicOnlineAdapter.ViewHolder>() {
                public void onItemClick(int position, final DynamicOnlineModel model, int tag, DynamicMusicOnlineAdapter.ViewHolder holder) {
                    super.onItemClick(position, model, tag, holder);
                    // The tapped row's model is handed straight to the detail activity; position
                    // and tag play no part.
                    DynamicMusicOnlineDetailActivity.launch(DynamicMusicOnlineSearchActivity.this.context, model);
                }
            });
        }
        return this.adapter;
    }

    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // This key must match the one launch() uses. Without the extra, name is null and is passed
        // to the presenter as is.
        this.name = getIntent().getStringExtra("name");
        getP().musscoreList(1, this.name);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void setLayoutManager(XRecyclerView recyclerView) {
        recyclerView.verticalLayoutManager(this.context);
    }

    /**
     * index is not used. Only the page number and the stored name reach the presenter, so paging
     * keeps the original query.
     */
    public void getData(int page, int index) {
        getP().musscoreList(page, this.name);
    }

    public void clickEvent(View view) {
        // Only the back row is handled; taps on views with other ids do nothing.
        if (view.getId() == R.id.lin_back) {
            finish();
        }
    }

    public PDynamicSearchOnlineBase newP() {
        return new PDynamicSearchOnlineBase();
    }

    public static void launch(Activity activity, String name) {
        Router.newIntent(activity).to(DynamicMusicOnlineSearchActivity.class).putString("name", name).launch();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public int getLayoutId() {
        return R.layout.dynamic_score_online_search_layout;
    }
}
