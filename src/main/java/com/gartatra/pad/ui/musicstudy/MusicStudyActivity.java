/*
 * Builds a vertical tab screen of music-study categories, one MusicStudyFragment per tab. initData
 * prepares the tab layout and an empty fragment list before asking the presenter to query category
 * types. setMusicStudyType needs both of these and turns a category list into tabs. The selected
 * tab position is kept so that the search button can pass the keyword to the fragment on screen.
 */
package com.gartatra.pad.ui.musicstudy;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.adapter.SimpleFragmentPagerAdapter;
import com.gartatra.pad.adapter.TabMainAdapter;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.ui.musicstudy.fragment.MusicStudyFragment;
import com.gartatra.pad.ui.musicstudy.present.PMusicStudyBase;
import com.gartatra.pad.widget.TabView;
import com.gartatra.pad.widget.VerticalTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐学习界面
 */
public class MusicStudyActivity extends XActivity<PMusicStudyBase> {

    EditText et_name;
    private VerticalTabLayout vTabLayout;
    private FragmentManager manager;
    private List<Fragment> list;
    private SimpleFragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Position of the selected tab. It starts at 0 to match the tab selected in setMusicStudyType,
     * and clickEvent uses it to pick the fragment to search.
     */
    private int index;

    @Override
    public int getLayoutId() {
        return R.layout.music_study_layout;
    }

    @Override
    public PMusicStudyBase newP() {
        return new PMusicStudyBase();
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(MusicStudyActivity.class)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        vTabLayout = findViewById(R.id.v_tablayout);
        manager = getSupportFragmentManager();
        // Must exist before setMusicStudyType runs, since that method appends the tab fragments to
        // it.
        list = new ArrayList<>();
        getP().queryClassifyType();
    }

    /**
     * Puts two fixed entries ahead of the received categories and builds one fragment and one
     * title per entry. It changes the caller's list in place, so cList must be mutable. Example:
     * three categories become five tabs, with All at 0 (type 1), the zjgx entry at 1 (type 2),
     * both with an empty id, and the three categories at 2 to 4.
     */
    public void setMusicStudyType(List<ClassifyModel> cList) {
        ClassifyModel  allModel = new ClassifyModel();
        allModel.setCName(getString(R.string.all));
        allModel.setCId("");
        allModel.setType(1);
        cList.add(0,allModel);

        ClassifyModel  latestModel = new ClassifyModel();
        latestModel.setCName(getString(R.string.zjgx));
        latestModel.setCId("");
        latestModel.setType(2);
        cList.add(1,latestModel);

        titles = new String[cList.size() + 1];
        // Titles and fragments share an index, so tab i shows titles[i] and fragment i.
        for (int i = 0; i < cList.size(); i++) {
            ClassifyModel model = cList.get(i);
            String name = model.getCName();
            Fragment fragment = MusicStudyFragment.newInstance(model);
            list.add(fragment);
            titles[i] = name;
        }
        vTabLayout.setupWithFragment(getSupportFragmentManager(), R.id.fragment_container, list, new TabMainAdapter(titles));
        // Selects the All entry, which agrees with index starting at 0.
        vTabLayout.setTabSelected(0);
        vTabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Records the tab for later searches and asks the fragment now shown to refresh
                // its data.
                index = position;
                ((MusicStudyFragment) list.get(position)).notifyDataSetChanged();
            }

            @Override
            public void onTabReselected(TabView tab, int position) {
            }
        });
    }

    /**
     * Handles the back and search taps. Search sends the text field's contents to the selected
     * tab's fragment, and any failure on that path is printed rather than thrown.
     */
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_search:
                try {
                    String keyword = et_name.getText().toString();
                    ((MusicStudyFragment) list.get(index)).search(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
