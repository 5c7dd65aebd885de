/*
 * Hosts a tabbed pager of collected items: initData finds the views, builds a one-page adapter
 * holding a CollectMusicListFragment created with index 2, links the TabLayout to the ViewPager,
 * and tracks the selected page. Clicks reach clickEvent through the ButterKnife binding, where
 * lin_back closes the screen and lin_search forwards the typed name to the fragment's search.
 */
package com.gartatra.pad.ui.collect;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.adapter.SimpleFragmentPagerAdapter;
import com.gartatra.pad.ui.collect.fragment.CollectMusicListFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends XActivity {
    public final String TAG = "PartnerActivity";
    //关注动谱
    private SimpleFragmentPagerAdapter adapter;
    private EditText et_name;
    /**
     * Passed to the fragment's search; 2 matches the index the fragment is created with, and
     * search leaves 2 unchanged.
     */
    private int index = 2;
    private List<Fragment> list;
    private FragmentManager manager;
    private Fragment currentFragment;//当前选择的fragment
    private TabLayout tabLayout;
    private List<String> titles;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.collect_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because viewPager, tabLayout and et_name are used below and in
        // clickEvent.
        initView();
        this.manager = getSupportFragmentManager();
        this.list = new ArrayList<>();
        this.titles = new ArrayList<>();


        // Kept in a field as well as in the list, since clickEvent calls search on it directly.
        this.collectDynamicListFragment = CollectMusicListFragment.newInstance(2);
        this.list.add(this.collectDynamicListFragment);
        this.titles.add("动态谱");

        String[] tabTitles = new String[(this.titles.size() + 1)];
        for (int i = 0; i < this.titles.size(); i++) {
            tabTitles[i] = this.titles.get(i);
        }
        this.adapter = new SimpleFragmentPagerAdapter(this.manager, this.list, tabTitles);
        this.viewPager.setAdapter(this.adapter);
        //设置ViewPager最大缓存的页面个数
        this.viewPager.setOffscreenPageLimit(this.titles.size());
        //将tabLayout与viewpager连起来
        this.tabLayout.setupWithViewPager(this.viewPager);
        // On each page change the selected fragment is recorded and the search box hint is reset
        // to the same string resource.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                CollectActivity.this.currentFragment = CollectActivity.this.list.get(position);
                CollectActivity.this.et_name.setHint(CollectActivity.this.getString(R.string.d_input_name));

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.lin_back:
                finish();
                return;
            //搜索
            case R.id.lin_search:
                // The search runs only on the one fragment held in collectDynamicListFragment,
                // whatever page is selected.
                String name = et_name.getText().toString();
                collectDynamicListFragment.search(name,index);
                return;
            default:
                return;
        }
    }

    /**
     * Null until initData assigns it.
     */
    CollectMusicListFragment collectDynamicListFragment = null;//动谱

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(CollectActivity.class).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind finds CollectActivity_ViewBinding, which attaches the click listeners
        // for lin_back and lin_search; this activity's own view fields are filled in initView
        // instead.
        ButterKnife.bind(this);
    }

    private void initView() {
        this.et_name = (EditText) findViewById(R.id.et_name);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
    }
}
