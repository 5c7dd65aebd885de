/*
 * Shows the music-score home screen, which holds two fragments, the local score library and online
 * music, in one container and switches them when the user taps a tab. Each switch restyles both
 * tabs' backgrounds, icons and text colours and sets type, which then decides where search text is
 * broadcast and which tag the writing dialog receives. The online total comes from stored
 * preferences or refreshNum, while the local total is always recounted from files, including when
 * an update_local_size broadcast arrives. queryClassifyDiao fetches the online categories and
 * passes them to setClassifyDx, which fills the spinner that broadcasts the chosen category.
 * Fragment switching relies on initTab having added the local fragment and set currentFragment
 * before any tab handler runs.
 */
package com.gartatra.pad.ui.musicscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.XDroidConf;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.gartatra.pad.R;
import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.RsClassifyModel;
import com.gartatra.pad.ui.dialog.ShouxieDialog;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineActivity;
import com.gartatra.pad.ui.musicstudy.MusicStudyActivity;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.widget.SearchUtils;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********************************主页面**********************************/
public class DynamicTabMusicscoreActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = "TabActivity";

    /**
     * This field and the other view fields up to view_onlie_name are filled by
     * DynamicTabMusicscoreActivity_ViewBinding when ButterKnife.bind runs, so they are null before
     * that call.
     */
    TextView tv_name;

    ImageView view_name;

    ImageView iv_logo;
    RelativeLayout lin_local;
    RelativeLayout lin_online;
    LinearLayout lin_sx;
    TextView tv_local_num;
    TextView tv_online_num;

    /**
     * Shown only while the online tab is selected. Its first entry is always the "all" item that
     * setClassifyDx adds.
     */
    Spinner sp_dx;//在线音乐的分类

    private Context context;
    private Bundle mBundle = new Bundle();
    public Fragment mDynamicMusicscoreActivity;//谱庫
    public Fragment dynamicMusicOnlineActivity;//在线音乐
    /**
     * The fragment now visible in R.id.fragment. addOrShowFragment hides it before it shows
     * another one, so initTab must set it before any tab switch.
     */
    public Fragment currentFragment;
    List<ClassifyModel> modelList;
    /**
     * Read in onResume to decide whether to call update. This class never changes it.
     */
    public static boolean isUpdate = true;
    /**
     * Although onCreate first copies this from the intent extra, initTab then sets it to 0 when it
     * adds the local fragment.
     */
    private int type;//0本地  1在线

    TextView tv_onlie_name;
    ImageView view_onlie_name;//在线

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions here are printed and swallowed, and the code below the try still runs. A
        // return inside the try, however, leaves onCreate entirely and skips the classify query,
        // the receiver registration and the online selection.
        try {
            if (!XDroidConf.isAuth(this)) {
                return;
            }
            if (!Utils.isAuthModel(DynamicTabMusicscoreActivity.this)) {
                return;
            }

            SharedPref.getInstance(getApplicationContext()).getBoolean("login_Type_Youke", false);
            SharedPref.getInstance(getApplicationContext()).getString("userId", null);
            if (Utils.width == 0) {
                Utils.width = getResources().getDisplayMetrics().widthPixels;

            }
            context = DynamicTabMusicscoreActivity.this;
            // logoType picks the layout and the logo. 1 and 4 have their own layouts and logos, 0
            // hides the logo, and any other value shows the default logo image.
            int logoType = ApplicationVar.isSet_Logo_Gone();
            if (logoType == 1) {
                setContentView(R.layout.tab_music_hyys_new_score_layout);
            } else if (logoType == 4) {
                setContentView(R.layout.tab_music_hy_syear_score_layout);
            } else {
                setContentView(R.layout.tab_music_new_score_layout);
            }
            // Must follow setContentView, because the binding looks the views up in the layout
            // that was just inflated.
            ButterKnife.bind(this);
            // When the factory check matches and there is no secondary storage path, a dialog is
            // shown and setup stops before the tabs, fragments and receiver exist.
            if ("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32)) {
                String secondaryPath = FileUtils.getSecondaryStoragePath(this);
                if (secondaryPath == null) {
                    Utils.showWbDialog(DynamicTabMusicscoreActivity.this);
                    return;
                }
            }
            // Types 1 and 4 set the drawable as the view's background, while the default branch
            // sets it as the image content.
            if (logoType == 0) {
                iv_logo.setVisibility(View.GONE);
            } else if (logoType == 1) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setBackground(getResources().getDrawable(R.mipmap.logo_hyys_bg));
            } else if (logoType == 4) {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setBackground(getResources().getDrawable(R.mipmap.logo_hy_syear));
            } else {
                iv_logo.setVisibility(View.VISIBLE);
                iv_logo.setImageDrawable(getResources().getDrawable(R.mipmap.login_logo));
            }
            // Portrait and the 800 or 1024 pixel widths hide the logo whatever logoType chose
            // above, because they run after it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                iv_logo.setVisibility(View.GONE);
            }
            //屏幕宽高

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Utils.width and Utils.height are static, so later code reads the metrics measured
            // here.
            Utils.width = dm.widthPixels;
            Utils.height = dm.heightPixels;
            if (Utils.width == 800 || Utils.width == 1024)
            {
                iv_logo.setVisibility(View.GONE);
            }

            // The entry to MusicStudyActivity exists only for logoType 3, 4 or 5.
            if(logoType==3||logoType==4||logoType==5){
                // lin_jx is not part of the ButterKnife binding, so it is looked up directly. The
                // layouts chosen for these types must contain it, or this reference is null.
                LinearLayout  lin_jx= (LinearLayout) findViewById(R.id.lin_jx);
                lin_jx.setVisibility(View.VISIBLE);
                lin_jx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MusicStudyActivity.launch(DynamicTabMusicscoreActivity.this);
                    }
                });
            }

            // With no "type" extra the default is 1, but initTab below overwrites it.
            type = getIntent().getIntExtra("type", 1);
            lin_local.setOnClickListener(this);
            lin_online.setOnClickListener(this);
            lin_sx.setOnClickListener(this);
            findViewById(R.id.lin_my).setOnClickListener(this);

            // A new pair of fragments is built on every onCreate. The online one is added to the
            // container only on its first selection.
            mDynamicMusicscoreActivity = DynamicMusicscoreActivity.newInstance();
            dynamicMusicOnlineActivity = DynamicMusicOnlineActivity.newInstance();
            initTab();

            // Runs on a separate thread so that listing and deleting files does not block the UI
            // thread. It removes cache files whose names contain a fixed substring.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    File cacheDir = new File("/data/user/0/com.gartatra.pad/cache");
                    if (cacheDir.exists()) {
                        File[] files = cacheDir.listFiles();
                        for (File cached : files) {
                            if (cached.getName().contains("765047")) {
                                cached.delete();
                            }
                        }
                    }
                }
            }.start();

            Utils.deleteUpdate(this);

            // Shows the last stored online total at once, before onResume asks the server again
            // through queryAllNum.
            String queryAllNum = SharedPref.getInstance(DynamicTabMusicscoreActivity.this).getString("queryAllNum", null);
            if (queryAllNum != null) {
                refreshNum(queryAllNum);
            }

            //搜索
            new SearchUtils(this, getWindow().getDecorView())
                    .setOnSearchBack(new SearchUtils.OnSearchBack() {
                        @Override
                        public void onSearch(String name) {
                            try {
                                if (type == 0) {//本地
                                    sendBroadcast(new Intent("local_search").putExtra("searchName", name));
                                } else {
                                    sendBroadcast(new Intent("online_search").putExtra("searchName", name));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

            // Starts the background storage check in MusicscoreHelp.
            MusicscoreHelp.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if the try block above threw, as long as it did not return.
        queryClassifyDiao();
        lin_sx.setVisibility(View.VISIBLE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_local_size");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, filter);
        // These factory values start on the online tab. selectOnline hides the local fragment that
        // initTab just added.
        if ("wchy_hyear".equals(ApplicationVar.factory30) || "wchy_hyear".equals(ApplicationVar.factory31)) {
            selectOnline();
        }
    }

    //在线分类
    public void setClassifyDx(List<ClassifyModel> list) {
        // A null list leaves the spinner untouched. Otherwise spinner position p > 0 maps to
        // modelList.get(p - 1). For example, with categories [A, B] the spinner shows [all, A, B],
        // so picking position 2 sends B's cId and picking 0 sends an empty cId.
        modelList = list;
        if (modelList != null) {
            ArrayList<String> stringArrayList = new ArrayList<>();
            stringArrayList.add(getResources().getString(R.string.all));
            for (ClassifyModel model : modelList) {
                stringArrayList.add(model.getCName());
            }

            //绑定适配器到控件
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(DynamicTabMusicscoreActivity.this, R.layout.sp_item, R.id.text, stringArrayList);
            sp_dx.setAdapter(adapter);
            sp_dx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    //position   0全部  分类
                    String cId = "";
                    if (position != 0) {
                        cId = modelList.get(position - 1).getCId();
                    }
                    // The chosen category id travels under the extra key "name" in an
                    // online_fenlei broadcast.
                    sendBroadcast(new Intent("online_fenlei").putExtra("name", cId));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /**
     * Runs on the main thread because it is registered without a handler, so it can update
     * tv_local_num directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("update_local_size")) {
                //本地数量
                int dynamicMusicListSize = FileUtils.getDynamicMusicListSize();
                tv_local_num.setText("(" + dynamicMusicListSize + ")");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, which an early return there skips.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * onlineNum is shown verbatim as the online count. The local count is always recounted from files
     * rather than taken from a caller.
     */
    public void refreshNum(String onlineNum) {
        //在线数量
        tv_online_num.setText("(" + onlineNum + ")");

        //本地数量
        int dynamicMusicListSize = FileUtils.getDynamicMusicListSize();
        tv_local_num.setText("(" + dynamicMusicListSize + ")");
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // BasePresent.update gets lin_local as its view argument.
            if (isUpdate) {
                BasePresent.getInstance().update(DynamicTabMusicscoreActivity.this, lin_local);
            }

            // Asks for the totals again on every resume, so the count shown from preferences in
            // onCreate is only a first value.
            BasePresent.getInstance().queryAllNum(this);
            // Resets the stored dty_moshi value to 0 each time this screen comes to the front.
            SharedPref.getInstance(this).putInt("dty_moshi", 0);
            if (Utils.isFastClick(5000)) {
                BasePresent.getInstance().saveDeviceUse(this, null);

            }
            if ("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32)) {
                String secondaryPath = FileUtils.getSecondaryStoragePath(this);
                if (secondaryPath == null) {
                    Utils.showWbDialog(DynamicTabMusicscoreActivity.this);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch both restyles the tabs and switches the fragment, so the styling and the
        // visible fragment stay in step.
        switch (v.getId()) {
            case R.id.lin_local://本地
                sp_dx.setVisibility(View.GONE);
                // Background and icon resources of both tabs with the local tab selected.
                int localBg = R.mipmap.home_select_true_bg;
                int onlineBg = R.mipmap.home_select_false_bg;
                int onlineIcon = R.mipmap.home_online_false;
                int localIcon = R.mipmap.home_local_true;
                int logoType = ApplicationVar.isSet_Logo_Gone();
                // logoType 1 and 4 use their own selected resources. Every other value keeps the
                // defaults above.
                if (logoType == 1) {

                    localBg = R.mipmap.home_select_true_bg_hyys;
                    localIcon = R.mipmap.home_local_true_hyys;
                    onlineIcon = R.mipmap.home_online_false_hyys;
                } else if (logoType == 4) {
                    localBg = R.mipmap.home_select_true_bg_hy_syear;
                    localIcon = R.mipmap.home_local_true_hy_syear;
                    onlineIcon = R.mipmap.home_online_false_hyys;
                }
                if (DynamicTabMusicscoreActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    localBg = R.mipmap.home_select_true_bg1;
                    onlineBg = R.mipmap.home_select_false_bg1;
                }

                this.lin_local.setBackground(getResources().getDrawable(localBg));
                this.lin_online.setBackground(getResources().getDrawable(onlineBg));
                this.view_name.setBackground(getResources().getDrawable(localIcon));
                this.view_onlie_name.setBackground(getResources().getDrawable(onlineIcon));
                tv_name.setTextColor(getResources().getColor(R.color.white));
                tv_onlie_name.setTextColor(getResources().getColor(R.color.color_33));
                tv_local_num.setTextColor(getResources().getColor(R.color.white));
                tv_online_num.setTextColor(getResources().getColor(R.color.color_999));
                // clickLayout does nothing if the local fragment is already current, but the
                // restyling above it has run regardless.
                clickLayout(mDynamicMusicscoreActivity);
                type = 0;
                // Clearing the flag before broadcasting means one empty local search goes out each
                // time the flag is set.
                if (ApplicationVar.isDown) {
                    ApplicationVar.isDown = false;
                    sendBroadcast(new Intent("local_search").putExtra("searchName", ""));
                }
                break;
            case R.id.lin_online://在线音乐
                selectOnline();
                break;
            case R.id.lin_sx://书写
                // The writing dialog receives the current tab as the string "0" or "1".
                startActivity(new Intent(DynamicTabMusicscoreActivity.this, ShouxieDialog.class).putExtra("tag", "" + type));
                break;
            case R.id.lin_my://我的
                PersonalActivity.launch(DynamicTabMusicscoreActivity.this);
                break;
        }
    }

    /**
     * Mirrors the local branch of onClick with the roles swapped. It is also called from onCreate
     * for certain factories, which shows the online fragment straight after initTab.
     */
    private void selectOnline() {
        sp_dx.setVisibility(View.VISIBLE);
        int localBg = R.mipmap.home_select_false_bg;
        int onlineBg = R.mipmap.home_select_true_bg;
        // The local tab's icon goes to the view_name field and the online tab's to
        // view_onlie_name.
        int localIcon = R.mipmap.home_local_false_hyys;
        int onlineIcon = R.mipmap.home_online_true;
        int logoType = ApplicationVar.isSet_Logo_Gone();
        if (logoType == 1) {
            onlineBg = R.mipmap.home_select_true_bg_hyys;
            onlineIcon = R.mipmap.home_online_true_hyys;
        } else if (logoType == 4) {
            onlineBg = R.mipmap.home_select_true_bg_hy_syear;
            onlineIcon = R.mipmap.home_online_false_hy_syear;
        } else {
            // Unlike the local branch, here the default case changes the local icon, while types 1
            // and 4 keep the initial one.
            localIcon = R.mipmap.home_local_false;
        }
        if (DynamicTabMusicscoreActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            localBg = R.mipmap.home_select_false_bg1;
            onlineBg = R.mipmap.home_select_true_bg1;
        }
        this.lin_local.setBackground(getResources().getDrawable(localBg));
        this.lin_online.setBackground(getResources().getDrawable(onlineBg));
        this.view_name.setBackground(getResources().getDrawable(localIcon));
        this.view_onlie_name.setBackground(getResources().getDrawable(onlineIcon));
        tv_name.setTextColor(getResources().getColor(R.color.color_33));
        tv_onlie_name.setTextColor(getResources().getColor(R.color.white));
        tv_local_num.setTextColor(getResources().getColor(R.color.color_999));
        tv_online_num.setTextColor(getResources().getColor(R.color.white));
        // type is set before the switch. clickLayout does not read type, so this order differs
        // from the local branch without effect.
        type = 1;
        clickLayout(dynamicMusicOnlineActivity);
    }

    /*************************查询分类***************************/
    public void queryClassifyDiao() {
        // These fixed parameters are sent with every classify request.
        Map<String, String> params = new HashMap<>();
        params.put("type", "dynaVideo");
        params.put("c_pid", "4");
        HttpUtil.show = false;
        BasePresent.getInstance().queryClassifyType(params, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String json) {
                super.resultFromNet(json);
                // A null response is ignored. A non-zero code shows the server's message as a
                // toast, and code 0 passes the data list to setClassifyDx. Parse failures are
                // printed and swallowed.
                if (json != null) {
                    try {
                        RsClassifyModel models = DataPaser.json2Bean(json, RsClassifyModel.class);

                        if (models.getCode() != 0) {
                            ToastUtil.show(context, models.getMsg(), 1);
                        } else {
                            List<ClassifyModel> list = models.getData();
                            setClassifyDx(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Adds the local fragment as the first visible tab. If it has already been added, type and
     * currentFragment are left as they are.
     */
    private void initTab() {
        if (mDynamicMusicscoreActivity == null) {
            mDynamicMusicscoreActivity = DynamicMusicscoreActivity.newInstance();
        }
        if (!mDynamicMusicscoreActivity.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, mDynamicMusicscoreActivity).commit();
            type = 0;
            currentFragment = mDynamicMusicscoreActivity;
        }
    }

    /**
     * Builds a new transaction for each switch, which addOrShowFragment either commits or drops.
     */
    private void clickLayout(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        addOrShowFragment(transaction, fragment);
    }

    /**
     * 添加或者显示碎片
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (currentFragment == fragment) {
            return;
        }
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.fragment, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }

        currentFragment = fragment;
    }


}
