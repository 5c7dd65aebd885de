/*
 * Runs the pad's home screen. At setup it checks the stored login state, asks the presenter for
 * user info and banner ads, registers a receiver for four broadcast actions, creates a HomeHelp
 * helper and starts two looping frame animations. Each resume asks the presenter for update checks
 * and counts, then switches tile labels and the banner according to whether an onlyCoopId is
 * stored. Results come back through setAdList, refreshNum and setUpdateMp4. homeHelp must exist
 * before onResume, clickEvent or the receiver use it, and onDestroy stops it after unregistering
 * the receiver.
 */
package com.gartatra.pad.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.SharedElementCallback;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.SystemModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsAdListModel;
import com.gartatra.pad.model.RsUpgradeModel;
import com.gartatra.pad.ui.LoginActivity;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.ui.home.help.HomeHelp;
import com.gartatra.pad.ui.metronome.MetronomeActivity;
import com.gartatra.pad.ui.personal.PersonalActivity;
import com.gartatra.pad.ui.set.AppManagementActivity;
import com.gartatra.pad.ui.set.MyAppsActivity;
import com.gartatra.pad.utils.BleFootUtils;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.banner.ImageCycleView;
import com.gartatra.pad.widget.MarqueeTextView2;
import com.valredex.library.util.CacheThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends XActivity<PHomeBase> {
    @Override
    public int getLayoutId() {
        return R.layout.music_home_activity_layout_new2;
    }

    @Override
    public PHomeBase newP() {
        return new PHomeBase();
    }

    MarqueeTextView2 tv_title;
    public RelativeLayout rel_home_bg;
    ImageCycleView main_mAdView;

    /**
     * Static, so it is shared by every instance; while true, each onResume asks the presenter for
     * an update check. This class only reads it.
     */
    public static boolean isUpdate = true;

    /**
     * 处理banners的点击事件
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            // Clicks are ignored while offline. The banner position indexes adList directly, so
            // adList must be the same list, in the same order, whose URLs were handed to the
            // banner.
            if (!isConnected()){return;}
            RsAdListModel.DataBean dataBean = adList.get(position);
            String  aType = dataBean.getaType();

            // Only ad type "4" does anything: its aTypeId is set as both collection type id and
            // spec id before the online detail screen opens. Other types fall through silently.
            switch (aType){
                case "4":
                    DynamicOnlineModel onlineModel = new DynamicOnlineModel();
                    onlineModel.setCollTypeId(dataBean.getaTypeId());
                    onlineModel.setSpecId(dataBean.getaTypeId());
                    DynamicMusicOnlineDetailActivity.launch(HomeActivity.this.context, onlineModel);
                    break;
            }
        }
    };

    /**
     * Holds the last non-null list given to setAdList; banner clicks read from it by position.
     */
    List<RsAdListModel.DataBean> adList;

    TextView tv_hzs;
    TextView tv_hzs_e;
    TextView tv_xpjy;
    TextView tv_jpsc;
    TextView tv_jpsc_e;
    ImageView iv_ad;

    TextView tv_bz_num;
    TextView tv_yp_num;
    TextView tv_dtp_num;

    LinearLayout lin_home_ms;
    RelativeLayout lin_kg;
    ImageView iv_kg;

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            //1、将评分临时目录加入排除检索列表
            FileUtils.addIgnore(FileUtils.getScore().getPath());
            //2、动态申请权限
            Utils.initPermission(HomeActivity.this);
            // Guest mode is a boolean flag, login is a stored userId; both default to "not logged
            // in" when absent.
            boolean loginType = SharedPref.getInstance(getApplicationContext()).getBoolean("login_Type_Youke", false);
            String userId = SharedPref.getInstance(getApplicationContext()).getString("userId", null);
            // The login screen opens only when the user is neither a guest nor has a userId, and
            // setup below still continues.
            if (!loginType && userId == null) {
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            // The title is shown only when a userId is stored, the same rule the mp4_login
            // broadcast applies.
            if (userId != null) {
                getP().queryUserInfo();
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            getP().queryAdListByTyp();

            //3、拷贝评分模块配置文件到SD卡
            Utils.copyMusicConfigToSD(HomeActivity.this);

            // The lin_home_ms tile is shown only when SystemModel.isXP800() is true.
            if (SystemModel.isXP800()) {
                lin_home_ms.setVisibility(View.VISIBLE);
            } else {
                lin_home_ms.setVisibility(View.GONE);
            }
            //注册广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("pad_banzou");
            filter.addAction("mp4_login");
            filter.addAction("yy_search");
            filter.addAction("action_set_YYHQ");
            // Registered with a permission, so only senders holding
            // com.gartatra.pad.permission.BROADCAST reach the receiver; onDestroy unregisters it.
            registerReceiver(receiver, filter, "com.gartatra.pad.permission.BROADCAST", null);

            // Utils.width is a shared static; it is filled with the screen width in pixels only
            // while it is still 0.
            if (Utils.width == 0) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                Utils.width = dm.widthPixels;//屏幕宽度
            }

            // Created before onResume uses it; an exception earlier in this block leaves homeHelp
            // null.
            homeHelp = new HomeHelp(this);
            homeHelp.initData();

            Utils.deleteUpdate(HomeActivity.this);

            // Bluetooth setup starts only when a bleMac was saved and BleFootUtils reports no
            // connection.
            if (SharedPref.getInstance(this).getString("bleMac", null) != null && !BleFootUtils.getInstance(this).isConnected) {
                BleFootUtils.getInstance(this).initBle();
            }
            //清理缓存.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Runs on its own thread because it lists and deletes files; only files whose
                    // name contains the given digit sequence are removed.
                    File file = new File("/data/user/0/com.gartatra.pad/cache");
                    if (file.exists()) {
                        File[] files = file.listFiles();
                        for (File cacheFile : files) {
                            if (cacheFile.getName().contains("765047")) {
                                cacheFile.delete();
                            }
                        }
                    }
                }
            }.start();

            // A stored counts string, if any, fills the three count labels at once; onResume then
            // asks the presenter for fresh counts.
            String queryAllNum = SharedPref.getInstance(this).getString("queryAllNum", null);
            if (queryAllNum != null) {
                refreshNum(queryAllNum);
            }

            //检查是否开启了显示悬浮窗权限
            if (!Settings.canDrawOverlays(HomeActivity.this)) {
                // Opens the system overlay permission screen without waiting for a result; setup
                // continues.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
            }

            // 缓存数据.
            new CacheThread(this, new Handler(), true).start();

            // Both backgrounds are cast to AnimationDrawable, so kg and kg_iv must be frame
            // animations; setOneShot(false) makes them loop.
            lin_kg.setBackgroundResource(R.drawable.kg);
            AnimationDrawable background = (AnimationDrawable) lin_kg.getBackground();
            background.setOneShot(false);
            background.start();

            iv_kg.setBackground(getDrawable(R.drawable.kg_iv));
            //获取动画资源
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_kg.getBackground();
            animationDrawable.setOneShot(false);
            animationDrawable.start();

        } catch (Exception e) {
            // Any failure stops setup at that step and skips the rest of the block.
            e.printStackTrace();
        }
    }

    /**
     * A null list is ignored and the current banner stays. URLs are collected in list order, so
     * three ads give URLs for positions 0, 1 and 2, matching adList indices.
     */
    public void setAdList(List<RsAdListModel.DataBean> data) {

        if (data != null) {
            adList = data;
            main_mAdView.showIndicator = true;
            //设置轮播图图片类型
            main_mAdView.indicatorType = 1;
            main_mAdView.roundCorners = true;
            List<String> mAdUrls = new ArrayList<>();
            for (RsAdListModel.DataBean dataBean : data) {
                String pictureUrl = dataBean.getAFileUrl();
                mAdUrls.add(pictureUrl);
            }

            main_mAdView.setImageResources(mAdUrls, mAdCycleViewListener, 1);
        }
    }

    HomeHelp homeHelp = null;

    /**
     * ButterKnife.bind fills the view fields and click routing through HomeActivity_ViewBinding.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void setExitSharedElementCallback(SharedElementCallback listener) {
        super.setExitSharedElementCallback(listener);
    }


    /**
     * Finishes the caller first so it does not stay underneath the home screen.
     */
    public static void launch(Activity activity) {
        activity.finish();
        Router.newIntent(activity).to(HomeActivity.class).launch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (isUpdate) {
                getP().update();
            }
            homeHelp.setYlMl();
            //查询各类数量.
            getP().queryAllNum();
            //重置动态谱模式标记
            SharedPref.getInstance(this).putInt("dty_moshi", 0);
            //检查MP4更新.
            getP().updateMp4();
            // A non-empty onlyCoopId swaps tile texts and shows the fixed iv_ad image instead of
            // the banner; a missing or empty id restores the defaults.
            String onlyCoopId = SharedPref.getInstance(this).getString("onlyCoopId", null);
            if (!TextUtils.isEmpty(onlyCoopId)) {
                tv_hzs.setText(getResources().getString(R.string.jpq));
                iv_ad.setVisibility(View.VISIBLE);
                main_mAdView.setVisibility(View.GONE);
                tv_xpjy.setText(getResources().getString(R.string.home_wjgl));
                tv_jpsc.setText(getResources().getString(R.string.h_czzn));
                tv_jpsc_e.setText(getResources().getString(R.string.h_czzn_e));
            } else {
                tv_hzs.setText(getResources().getString(R.string.d_hzs));
                iv_ad.setVisibility(View.GONE);
                main_mAdView.setVisibility(View.VISIBLE);
                tv_xpjy.setText(getResources().getString(R.string.xpjy));
                tv_jpsc.setText(getResources().getString(R.string.singing));
                tv_jpsc_e.setText(getResources().getString(R.string.h_singing));
            }

            //隐藏Back / Home 按钮
            Utils.hideBottomUIMenu(HomeActivity.this);
            // Runs on every resume; the action_set_YYHQ broadcast also calls it.
            if (homeHelp != null) {
                homeHelp.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showData(Object result) {

    }

    /**
     * Holds the last MP4 upgrade result passed to setUpdateMp4.
     */
    RsUpgradeModel mp4rsUpgradeModel;

    public void setUpdateMp4(RsUpgradeModel result) {
        mp4rsUpgradeModel = result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Expects at least three comma-separated counts. "12,5,3" shows 共12首, 共5首, 共3首; "12,5" sets
     * two labels, then the missing third field throws and is caught, leaving the third label
     * unchanged.
     */
    public void refreshNum(String data) {
        try {
            String[] split = data.split(",");
            tv_bz_num.setText("共" + split[0] + "首");
            tv_yp_num.setText("共" + split[1] + "首");
            tv_dtp_num.setText("共" + split[2] + "首");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Last type and songPath from a pad_banzou broadcast; type is -1 when the extra is absent.
     */
    int type = 0;
    String songPath;
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                //1、接收伴奏王的音频消息.
                case "pad_banzou":
                    XLog.d("伴奏王播放回调");
                    type = intent.getIntExtra("type", -1);
                    songPath = intent.getStringExtra("songPath");
                    String songName = intent.getStringExtra("songName");
                    break;
                //2、接收MP4返回的登录信息
                case "mp4_login":
                    // The four extras are written to SharedPref as received, replacing the stored
                    // login; the title then follows userId as in initData.
                    String userId = intent.getStringExtra("userId");
                    String mobile = intent.getStringExtra("mobile");
                    String username = intent.getStringExtra("username");
                    String name = intent.getStringExtra("name");
                    SharedPref.getInstance(getApplicationContext()).putString("userId", userId);
                    SharedPref.getInstance(getApplicationContext()).putString("username", username);
                    SharedPref.getInstance(getApplicationContext()).putString("name", name);
                    SharedPref.getInstance(getApplicationContext()).putString("mobile", mobile);
                    if (userId != null) {
                        getP().queryUserInfo();
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                    break;
                case "yy_search":
                    //启动语音识别.
                    homeHelp.startRecog(1);
                    break;
                case "action_set_YYHQ":
                    homeHelp.start();
                    break;
            }
        }
    };

    /**
     * Back returns false without calling super, so the default back handling never runs and this
     * screen stays open; other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //拦截返回键.
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clickEvent(View view) {
        // Every tile click first hides the HomeHelp search layout.
        homeHelp.lin_search_layout.setVisibility(View.GONE);
        String onlyCoopId = SharedPref.getInstance(this).getString("onlyCoopId", null);

        switch (view.getId()) {
            case R.id.rel_jpq:
                // rel_jpq opens the metronome only when onlyCoopId is set; otherwise nothing more
                // happens.
                if (!TextUtils.isEmpty(onlyCoopId)) {
                    MetronomeActivity.launch(this);
                    return;
                }
                break;
            case R.id.rel_csg:
                // If the external app is installed, other MP3 playback stops before its splash
                // activity opens; otherwise its APK install starts from the download address.
                if (Utils.isAppInstall(context, "cn.jmake.karaoke.box.ott")) {
                    Utils.stopOtherMp3(HomeActivity.this);
                    Utils.openApp(context, "cn.jmake.karaoke.box.ott", "cn.jmake.karaoke.box.activity.SplashActivity");
                    break;
                } else {
                    Utils.installApp(context, "https://files.example/music/ktv_apk/karaoke_release.apk");
                    break;
                }
            case R.id.lin_grzx:
                //首页--个人中心.
                PersonalActivity.launch(this);
                break;
            case R.id.lin_gjx:
                AppManagementActivity.launch(this);
                break;
            case R.id.lin_wjgl:
                //跳转到文件系统.
                startActivity(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS));
                break;
            case R.id.lin_yygl:
                 MyAppsActivity.launch(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initData is removed, then homeHelp is stopped and its
        // bluetoothUtils released when present.
        unregisterReceiver(receiver);
        if (homeHelp != null) {
            homeHelp.stop();
            if (homeHelp.bluetoothUtils != null) {
                homeHelp.bluetoothUtils.onDestroy();
            }
        }

    }
}
