/*
 * Settings screen built on XActivity. initData fills in the installed version name, the cache
 * size, the free storage figure and the newest-version state, and shows or hides rows based on
 * flags read from ApplicationVar. clickEvent handles row clicks. Confirm dialogs answer either
 * through inline listeners or through getChoiceData, which this class implements for dialogs
 * opened by showDialog. getCacheSize and clearCache both limit themselves with timestamps kept in
 * the private "cache" SharedPreferences. When a new run is allowed they start a CacheThread, and
 * its result reaches cachehandler, which updates the cache row and remembers the size.
 */
package com.gartatra.pad.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.RsUpgradeModel;
import com.gartatra.pad.service.MainService;
import com.gartatra.pad.ui.dialog.CommonSetHintDialog;
import com.gartatra.pad.ui.home.PHomeBase;
import com.gartatra.pad.ui.set.AboutThisActivity;
import com.gartatra.pad.ui.set.FootSetActivity;
import com.gartatra.pad.ui.set.SynopsisActivity;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.gartatra.pad.widget.MainPopuWindow;
import com.gartatra.pad.widget.SwitchButton;
import com.valredex.library.util.CacheThread;
import com.valredex.library.util.DataCleanManager;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SetActivity extends XActivity implements CommonSetHintDialog.onCheckedChanged {

    SwitchButton sb_switch1;
    RelativeLayout rel_sf_search;
    RelativeLayout rel_ky;
    RelativeLayout rel_tuichu;
    RelativeLayout rel_synopsis;
    TextView tvCurrentVersions;
    TextView tvCleanCache;
    TextView tv_kj_value;
    TextView tv_new_versions;

    /**
     * Starts this screen through the xdroidmvp Router from any activity.
     */
    public static void launch(Activity activity){
        Router.newIntent(activity).to(SetActivity.class).launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_activity_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 获取当前程序版本名
        PackageManager pm = getPackageManager();
        // If the package lookup fails, version stays null and the label shows "Vnull" followed by
        // ")".
        String version=null;
        try {
            version = pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvCurrentVersions.setText(getString(R.string.bb_sj_curr)+"V"+version+")");
        //获取缓存文件的大小
        getCacheSize();
//		更新
        update(false);

        // The value is divided by 1024 to show in the "G" unit. ROUND_UP moves any remainder up to
        // the next tenth: 2048 gives 2.0G, while 2049 gives 2.0009765625, shown as 2.1G.
        float availableRom = MainService.getAvailableRom() / 1024f;
        BigDecimal bd = new BigDecimal(availableRom).setScale(1, BigDecimal.ROUND_UP);
        tv_kj_value.setText(bd+"G");
        // Calling equals on the literal means null factory values just fail the match. The switch
        // row and its listener exist only when one of the three values matches.
        if ("wchy_hyear".equals(ApplicationVar.factory13)||"wchy_hyear".equals(ApplicationVar.factory15)||"wchy_hyear".equals(ApplicationVar.factory25)){
            rel_sf_search.setVisibility(View.VISIBLE);
            boolean sf_search = SharedPref.getInstance(this).getBoolean("sf_search", false);
            sb_switch1.setChecked(sf_search);
            sb_switch1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Each toggle is saved immediately. Turning the switch on also shows a notice
                    // that the app must be reopened before the paid column can be used.
                    SharedPref.getInstance(context).putBoolean("sf_search",isChecked);
                    if (isChecked){
                        new AlertDialog.Builder(SetActivity.this)
                                .setMessage("开启收费栏目后，请重新进入动态谱app后方可使用")
                                .setPositiveButton("确定", null).show();
                    }
                }
            });
        }
        int set_Logo_Gone = ApplicationVar.isSet_Logo_Gone();
        // When this value is 4, the logout row is hidden and three clicks on rel_ky become the way
        // to open the same logout dialog.
        if (set_Logo_Gone==4){
            rel_tuichu.setVisibility(View.GONE);
            // 连点三次弹出退出登录对话框
            rel_ky.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    // count is a field kept across clicks with no time window. Clicks one and two
                    // leave it at 2, and the third reaches 3, resets it to 0 and opens dialog type
                    // 3.
                    count++;
                    if (count==3){
                        count=0;
                        CommonSetHintDialog dialog = new CommonSetHintDialog(context, R.style.dialog, 3);
                        dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged(){
                            @Override
                            public void getChoiceData(int index) {
//                              清除公用数据
                                Utils.clear();
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("index", 0);
                                startActivity(intent);
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }
        // This runs after the logo branch, so for these factory values rel_ky is hidden even if it
        // was just given the triple-click listener.
        if (ApplicationVar.factory30.equals("wchy_hyear")||ApplicationVar.factory31.equals("wchy_hyear")){
            rel_ky.setVisibility(View.GONE);
        }
    }
    private int count = 0;
    @Override
    public PHomeBase newP() {
        return new PHomeBase();
    }
    /**
     * Receives clicks by view id. A public method taking a single View matches the signature
     * Android's XML onClick attribute requires.
     */
    public void clickEvent(View view){
        Intent intent;
        switch (view.getId()){
            case R.id.rel_synopsis://应用简介
                intent = new Intent(this, SynopsisActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_jcj:
                FootSetActivity.launch(this);
                break;
            case R.id.rel_clean_cache://清除缓存
                // Dialog type 2 calls clearCache directly, which is the same action getChoiceData
                // performs for index 2.
                CommonSetHintDialog dialog = new CommonSetHintDialog(this, R.style.dialog, 2);
                dialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged(){
                    @Override
                    public void getChoiceData(int index) {
                        clearCache();
                    }
                });
                dialog.show();
                break;
            case R.id.rel_about_this://关于本机
                startActivity(new Intent(this, AboutThisActivity.class));
                break;
            case R.id.rel_versions://检测更新
                update(true);
                break;
            case R.id.rel_tuichu://退出
                // Performs the same logout as the hidden triple-click on rel_ky: Utils.clear, then
                // LoginActivity with index 0.
                CommonSetHintDialog logoutDialog = new CommonSetHintDialog(context, R.style.dialog, 3);
                logoutDialog.setOnCheckedChanged(new CommonSetHintDialog.onCheckedChanged(){
                    @Override
                    public void getChoiceData(int index) {
//                              清除公用数据
                        Utils.clear();
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                    }
                });
                logoutDialog.show();
                break;
            case R.id.lin_back:
                finish();
                break;
        }
    }
    /**
     * show decides whether HttpUtil.show is set and whether toasts and the update popup appear.
     * The version label is updated on code 0 either way.
     */
    public void update(final boolean show) {
            Map<String, String> map = new HashMap<>();
            map.put("type", ApplicationVar.type);
            if (show) {
                HttpUtil.show = true;
            }else{
                HttpUtil.show = false;
            }
            HttpUtil.post(this, "http://music-api.example:8000/musicapi/user/queryNewApkInfo", map,
                    new MyStringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (response!=null){
                                try {
                                    RsUpgradeModel model = DataPaser.json2Bean(response, RsUpgradeModel.class);
                                    int code = model.getCode();
                                    switch (code){
                                        // Code 1 is ignored silently, 0 is the version result, and
                                        // any other code shows the server message only when show
                                        // is true.
                                        case 1:
                                            break;
                                        case 0:
                                            // A non-numeric versionCode makes parseInt throw. The
                                            // catch below prints it and leaves the label
                                            // unchanged.
                                            int versionCode = Integer.parseInt(model.getData().getVersionCode());
                                            int currentVersionCode = Kits.Package.getVersionCode(SetActivity.this);
                                            // For example, a server value of 105 against an
                                            // installed 104 turns the label red with "V105". When
                                            // show is true, it also opens MainPopuWindow with the
                                            // force flag, download URL and remark.
                                            if (versionCode>currentVersionCode){
                                                tv_new_versions.setText(getString(R.string.update_zx)+"V"+versionCode);
                                                tv_new_versions.setTextColor(getResources().getColor(R.color.red));
                                                if (show){
                                                    int isForceUpdate = Integer.parseInt(model.getData().getIsForce());
                                                    String downloadUrl = model.getData().getDownloadUrl();
                                                    String remark = model.getData().getRemark();
                                                    new MainPopuWindow(SetActivity.this,tv_new_versions,isForceUpdate,downloadUrl,remark);
                                                }
                                            }else{
                                                // When the installed build is current or newer, the
                                                // label is reset to its normal colour and text, and
                                                // a toast appears only for a manual check.
                                                if (show){
                                                    ToastUtil.showMessage(SetActivity.this,getString(R.string.update_new_tishi));
                                                }
                                                tv_new_versions.setTextColor(getResources().getColor(R.color.c_4A4A4A));
                                                tv_new_versions.setText(getString(R.string.update_ys_new_bb));
                                            }
                                            break;
                                        default:
                                            if (show){
                                                ToastUtil.show(SetActivity.this, model.getMsg(), 1);
                                            }
                                            break;
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
    }
    /**
     * Opens a CommonSetHintDialog of type index and sends its choice back to this activity's
     * getChoiceData.
     */
    public void showDialog(String title, String message, final int index) {
        CommonSetHintDialog dialog = new CommonSetHintDialog(this, R.style.dialog, index);
        dialog.setOnCheckedChanged(this);
        dialog.show();
    }
    /**
     * Created on the UI thread with no Looper argument, so CacheThread's messages are handled on
     * the main thread. what 101 carries the size as a Long in obj, and any other what records 0.
     */
    Handler cachehandler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            int tag = msg.what;
            long size=0;
            if (tag==101){
                size = (long) msg.obj;
            }
            SharedPreferences sharedPreferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
            Editor editor = sharedPreferences.edit();
            editor.putLong("lastgetsize", size);
            // commit writes synchronously, so a getCacheSize call within the hour shows this size.
            editor.commit();
            tvCleanCache.setText(getString(R.string.my_qchc)+"(" + DataCleanManager.getFormatSize(size)+")");
        };
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getChoiceData(int index) {
        switch (index){
            case 1:
                String phone="4000-000-000";
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + phone));
                // ACTION_CALL needs CALL_PHONE. Without it the method returns and nothing happens.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // TODO: Consider calling
                    //    ActivityCompat#requestPermissions
                    // here to request the missing permissions, and then overriding
                    //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                    //                                          int[] grantResults)
                    // to handle the case where the user grants the permission. See the documentation
                    // for ActivityCompat#requestPermissions for more details.
                    return;
                }
                startActivity(intent);
                break;
            case 2:
                //确定清除缓存
                clearCache();
                break;
            default:
                break;
        }

    }
    /**
     * Clearing is limited to once per hour (1000*60*60 = 3,600,000 ms). A second attempt 30
     * minutes later only shows the success toast, while one 61 minutes later records a new time
     * and starts CacheThread with true.
     */
    public void clearCache() {
        SharedPreferences sharedPreferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
        long lastcleartime=sharedPreferences.getLong("lastcleartime",0);
        // A stored 0 means no clear has been recorded yet, so the first call always clears.
        if (lastcleartime!=0&&(System.currentTimeMillis()-lastcleartime<=(1000*60*60))){
            Toast.makeText(SetActivity.this, getString(R.string.my_qchc_success), Toast.LENGTH_SHORT).show();
        }else{
            Editor editor = sharedPreferences.edit();
            editor.putLong("lastcleartime",System.currentTimeMillis());
            editor.commit();
            // The timestamp is written before the thread runs, so a clear that is still running
            // already counts for the one-hour window.
            new CacheThread(this,cachehandler,true).start();
        }
    }
    public void getCacheSize() {
        SharedPreferences sharedPreferences = getSharedPreferences("cache", Context.MODE_PRIVATE);
        // lastgetsize is written by cachehandler, so within the hour this shows the last size a
        // CacheThread reported, including 0 after a clear.
        long lastgettime=sharedPreferences.getLong("lastgettime",0);
        long lastgetsize=sharedPreferences.getLong("lastgetsize",0);
        if (lastgettime!=0&&(System.currentTimeMillis()-lastgettime<=(1000*60*60))){
            tvCleanCache.setText("清除缓存(" + DataCleanManager.getFormatSize(lastgetsize)+")");
        }else{
            Editor editor = sharedPreferences.edit();
            editor.putLong("lastgettime",System.currentTimeMillis());
            // The time is recorded before the measurement finishes. If the view is reopened before
            // the handler has run, the stored size from the earlier result, or 0, is what appears.
            editor.commit();
            new CacheThread(this,cachehandler,false).start();
        }
    }
}
