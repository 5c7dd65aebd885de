/*
 * Hosts order lists in a ViewPager with a linked TabLayout; at present there is a single tab
 * holding one OrderListFragment. initData looks up the views, builds the pager adapter and records
 * the selected page position in index. clickEvent receives back and search clicks through the
 * ButterKnife binding wired in onCreate. A search passes the text in et_name and the current index
 * to the fragment.
 */
package com.gartatra.pad.ui.order;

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
import com.gartatra.pad.ui.order.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends XActivity {
    public final String TAG = "PartnerActivity";
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private EditText et_name;

    private List<String> titles;

    private List<Fragment> list;

    private SimpleFragmentPagerAdapter adapter;

    private FragmentManager manager;
    OrderListFragment orderListFragment;

    /**
     * Position of the selected tab, starting at 0. It is updated in onPageSelected and passed to
     * search.
     */
    private int index = 0;

    /**
     * Assigned only in onPageSelected, so it stays null until the page changes.
     */
    private Fragment currentFragment;//当前Fragment

    @Override
    public int getLayoutId() {
        return R.layout.order_layout;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first, because viewPager and tabLayout are used immediately below.
        initView();
        manager = getSupportFragmentManager();
        list = new ArrayList<>();
        titles = new ArrayList<>();
        // The same instance is kept in list for the pager and in a field, so clickEvent can call
        // search on it directly.
        orderListFragment = OrderListFragment.newInstance(1);
        list.add(orderListFragment);
        titles.add("全部订单");

        // The array is one slot longer than titles. With one title it has length 2, and the last
        // slot stays null.
        String[] strings = new String[titles.size() + 1];
        for (int i = 0; i < titles.size(); i++) {
            strings[i] = titles.get(i);
        }

        adapter = new SimpleFragmentPagerAdapter(manager, list, strings);
        viewPager.setAdapter(adapter);
        // With one title, strings.length - 1 is 1, so one page on each side of the current page
        // stays loaded.
        viewPager.setOffscreenPageLimit(strings.length - 1);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match list indexes because list was handed to the adapter in this
                // order.
                Fragment fragment = list.get(position);
                currentFragment = fragment;
                index = position;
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

    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.lin_back:
                finish();
                break;
            case R.id.lin_search:
                // The text is passed unchanged, including when it is empty, together with the
                // index of the current tab.
                String orderName = et_name.getText().toString();
                orderListFragment.search(orderName, index);
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(OrderActivity.class)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind sets up OrderActivity_ViewBinding, which routes lin_back and lin_search
        // clicks to clickEvent.
        ButterKnife.bind(this);
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }
}
