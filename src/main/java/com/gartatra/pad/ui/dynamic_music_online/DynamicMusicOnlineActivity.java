/*
 * Fragment that shows online dynamic-video categories as vertical tabs, with one list fragment
 * behind each tab. initData creates the fragment list, requests categories from the server and
 * registers a receiver for search and category broadcasts. The server reply goes to setClassify,
 * which puts fixed entries in front, builds one list fragment per entry and wires up the tabs. The
 * tab listener keeps index on the selected fragment, and the receiver passes each broadcast's text
 * to that fragment's search. onDestroy unregisters the receiver.
 */
package com.gartatra.pad.ui.dynamic_music_online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.adapter.SimpleFragmentPagerAdapter;
import com.gartatra.pad.adapter.TabMainAdapter;
import com.gartatra.pad.base.BaseJiPagerFragment;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.RsClassifyModel;
import com.gartatra.pad.ui.dynamic_music_online.fragment.DynamicMusicOnlineListFragment;
import com.gartatra.pad.ui.dynamic_music_online.present.PDynamicFragmentOnlineBase;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.widget.TabView;
import com.gartatra.pad.widget.VerticalTabLayout;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/******
 * <p>
 * 动感视频窗体
 */

public class DynamicMusicOnlineActivity extends BaseJiPagerFragment {

    public static String path = "";
    public static int tagIndex = 0;

    private List<Fragment> list;
    private VerticalTabLayout vTablayout;
    private FragmentManager manager;
    private SimpleFragmentPagerAdapter adapter;
    private String[] titles;
    /**
     * Position of the selected tab. Only the tab listener sets it, so it stays 0 until a tab is
     * selected.
     */
    private int index;
    /**
     * Sends broadcasts to the fragment of the selected tab. A search passes its name as the second
     * search argument with an empty first one; a category broadcast does the reverse. Before
     * categories arrive the list is empty: the search case relies on the catch for that, and the
     * category case returns early.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "online_search":
                    String searchName = intent.getStringExtra("searchName");
                    try {
                        DynamicMusicOnlineListFragment listFragment = (DynamicMusicOnlineListFragment) list.get(index);
                        listFragment.search("", searchName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "online_fenlei":
                    String name = intent.getStringExtra("name");
                    if (list.size() == 0) return;
                    DynamicMusicOnlineListFragment listFragment = (DynamicMusicOnlineListFragment) list.get(index);
                    listFragment.search(name, "");
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.dynamic_music_online_layout;
    }

    /**
     * Creates the fragment with no arguments bundle; all setup happens in initData.
     */
    public static DynamicMusicOnlineActivity newInstance() {
        DynamicMusicOnlineActivity fragment = new DynamicMusicOnlineActivity();
        return fragment;
    }

    @Override
    public PDynamicFragmentOnlineBase newP() {
        return new PDynamicFragmentOnlineBase();
    }

    public void clickEvent(View v) {
    }

    @Override
    public void initData(Bundle bundle) {
        vTablayout = getRootView().findViewById(R.id.v_tablayout);
        manager = getChildFragmentManager();
        // The list must exist before the request, because the response callback appends to it and
        // the receiver reads it.
        list = new ArrayList<>();
        queryClassifyType();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("online_search");
        intentFilter.addAction("online_fenlei");
        // The receiver is registered on the context, so onDestroy has to unregister it.
        getContext().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * This changes the caller's list. It puts fixed entries in front of the server categories.
     * Without the DG entry, the paid entry still goes to position 3, after the first server
     * category: All, zjgx, server[0], paid, server[1], and so on; with no server category it comes
     * last.
     */
    public void setClassify(List<ClassifyModel> datas) {
        ClassifyModel allModel = new ClassifyModel();
        allModel.setCName(getString(R.string.all));
        allModel.setCId("");
        allModel.setType(1);
        // A null server list throws here; queryClassifyType's callback catches and prints the
        // exception, and no tabs are built.
        datas.add(0, allModel);

        ClassifyModel latestModel = new ClassifyModel();
        latestModel.setCName(getString(R.string.zjgx));
        latestModel.setCId("");
        latestModel.setType(2);
        datas.add(1, latestModel);
        if (ApplicationVar.isDg()) {
            ClassifyModel dgModel = new ClassifyModel();
            dgModel.setCName(getString(R.string.dgdtp));
            dgModel.setCId("");
            dgModel.setType(4);
            datas.add(2, dgModel);

        }
        // The paid entry is added outright when none of these factory fields equals "wchy_hyear".
        // Otherwise it is added only when the stored sf_search flag is true. Both branches insert
        // it at the same position.
        if (!"wchy_hyear".equals(ApplicationVar.factory10) &&!"wchy_hyear".equals(ApplicationVar.factory12)&&!"wchy_hyear".equals(ApplicationVar.factory14) && !"wchy_hyear".equals(ApplicationVar.factory15) && !"wchy_hyear".equals(ApplicationVar.factory30) && !"wchy_hyear".equals(ApplicationVar.factory31)
                && !"wchy_hyear".equals(ApplicationVar.factory29) && !"wchy_hyear".equals(ApplicationVar.factory25) && !"wchy_hyear".equals(ApplicationVar.factory27) && !"wchy_hyear".equals(ApplicationVar.factory3) && !"wchy_hyear".equals(ApplicationVar.factory32) && !"wchy_hyear".equals(ApplicationVar.factory17)
                && !"wchy_hyear".equals(ApplicationVar.factory18) && !"wchy_hyear".equals(ApplicationVar.factory20) && !"wchy_hyear".equals(ApplicationVar.factory13)) {
            ClassifyModel paidModel = new ClassifyModel();
            paidModel.setCName(getString(R.string.paid_section));
            paidModel.setCId("");
            paidModel.setType(3);
            datas.add(Math.min(3, datas.size()), paidModel);
        } else {
            if (SharedPref.getInstance(getActivity()).getBoolean("sf_search", false)) {
                ClassifyModel paidModel = new ClassifyModel();
                paidModel.setCName(getString(R.string.paid_section));
                paidModel.setCId("");
                paidModel.setType(3);
                datas.add(Math.min(3, datas.size()), paidModel);
            }
        }
        // Example: with DG on and server categories A and B, the entries are All, zjgx, DG, paid,
        // A, B, giving six fragments and a titles array of length seven.
        titles = new String[datas.size() + 1];
        for (int i = 0; i < datas.size(); i++) {
            ClassifyModel model = datas.get(i);
            String cName = model.getCName();
            // Each fragment gets its tab name, its category model and 0 as the third argument. The
            // list order matches the titles order, and the tab positions depend on that.
            DynamicMusicOnlineListFragment fragment = DynamicMusicOnlineListFragment.newInstance(cName, model, 0);
            list.add(fragment);
            titles[i] = cName;
        }
        if (ApplicationVar.isSet_Logo_Gone() == 4) {
            vTablayout.setIndicatorColor(getResources().getColor(R.color.theme_red_color));
        }
        // The child fragment manager places the fragments in the fragment_container view.
        vTablayout.setupWithFragment(manager, R.id.fragment_container, list, new TabMainAdapter(titles));
        vTablayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabView tab, int position) {
                // Keeps index in step with the visible tab so that broadcasts reach the fragment
                // being shown.
                index = position;
                DynamicMusicOnlineListFragment listFragment = (DynamicMusicOnlineListFragment) list.get(position);
                listFragment.notifyDataSetChanged();
            }

            @Override
            public void onTabReselected(TabView tab, int position) {

            }
        });
    }


    public static void launch(Activity activity) {
        // Starts an intent that targets this class through the Router.
        Router.newIntent(activity).to(DynamicMusicOnlineActivity.class).launch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Throws if initData never registered the receiver; the catch swallows that so
            // teardown continues.
            getContext().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Asks the server for categories with type dynaVideo and c_pid 5. The callback runs
     * setClassify only when the reply parses and has code 0.
     */
    public void queryClassifyType() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "dynaVideo");
        map.put("c_pid", "5");
        // Sets a static HttpUtil flag to false before this request; the flag is shared by every
        // request.
        HttpUtil.show = false;
        BasePresent.getInstance().queryClassifyType(map, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String response) {
                super.resultFromNet(response);
                if (response != null) {
                    try {
                        RsClassifyModel rsClassifyModel = DataPaser.json2Bean(response, RsClassifyModel.class);
                        // A nonzero code shows the server message as a toast and builds no tabs; a
                        // null response is ignored without notice.
                        if (rsClassifyModel.getCode() != 0) {
                            ToastUtil.show(getContext(), rsClassifyModel.getMsg(), 1);
                        } else {
                            List<ClassifyModel> datas = rsClassifyModel.getData();
                            setClassify(datas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
