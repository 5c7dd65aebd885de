/*
 * Gates app start-up on device authorisation: onCreate checks preconditions and turns Wi-Fi on,
 * and loadMain, run on every onResume, decides where to go. A device with a stored eqKey and
 * stored factory value wchy_hyear opens DynamicTabMusicscoreActivity directly. Otherwise a
 * background thread probes the server, posts the device identifier and routes on the returned
 * code. A network failure shows a dialog that can open Wi-Fi settings, and because loadMain runs
 * from onResume the check repeats when the user returns.
 */
package com.gartatra.pad.ui.welcome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.RsAuthModel;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;
import com.gartatra.pad.ui.set.AuthActivity;
import com.gartatra.pad.utils.FileUtils;
import com.gartatra.pad.utils.MacUtil;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WelcomeActivity extends Activity {
    protected static final String tag = "WelcomeActivity";
    private Context mContext;
    /**
     * Read from SharedPref in loadMain; null means no key has been stored from a code 0 response
     * yet.
     */
    String eqKey = null;
    /**
     * Kept as a field so the button listeners, built before the dialog exists, can dismiss it.
     */
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before any layout is set when Utils.isAuthModel returns false.
        if (!Utils.isAuthModel(this)) {
            return;
        }
        // If any of these factory fields equals wchy_hyear, a secondary storage path is required;
        // a null path shows Utils.showWbDialog and skips the rest of setup.
        if ("wchy_hyear".equals(ApplicationVar.factory3) || "wchy_hyear".equals(ApplicationVar.factory32) || "wchy_hyear".equals(ApplicationVar.factory10) || "wchy_hyear".equals(ApplicationVar.factory14) || "wchy_hyear".equals(ApplicationVar.factory12)) {
            //验证TF卡
            String path = FileUtils.getSecondaryStoragePath(this);
            if (path == null) {
                Utils.showWbDialog(this);
                return;
            }
        }
        mContext = this;
        Utils.initPermission(this);
        setContentView(R.layout.welcome_activity_layout);
        //wifi 未开启时自动打开
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any state other than enabled, including enabling in progress, triggers
        // setWifiEnabled(true).
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            wifiManager.setWifiEnabled(true);
        }

        DisplayMetrics displaysMetrics=getResources().getDisplayMetrics();
        int w=displaysMetrics.widthPixels;
        int h=displaysMetrics.heightPixels;
        // Screen size in pixels is published through static fields on Utils for other code to
        // read.
        Utils.width=w;
        Utils.height=h;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs each time the activity returns to the foreground, including after the Wi-Fi
        // settings screen opened by the error dialog.
        loadMain();
    }


    /***
     * 跳转到主页面
     */
    private void loadMain() {
        eqKey = SharedPref.getInstance(getApplicationContext()).getString("eqKey", null);
        final String androidId = MacUtil.getMac(this);
        // With no stored key and no device identifier there is nothing to authorise with; a stored
        // key alone is enough to continue.
        if (eqKey == null && TextUtils.isEmpty(androidId)) {
            ToastUtil.show(getApplicationContext(), "当前设备编号为空，不能激活", Toast.LENGTH_LONG);
            return;
        }
        String factory = SharedPref.getInstance(getApplicationContext()).getString("factory", "");
        // A stored key with any other factory value, or no key, falls through to the server check;
        // for example eqKey set but factory empty still queries the server.
        if ((eqKey != null) && factory.equals("wchy_hyear")) {
            Intent intent = new Intent(this.getBaseContext(), DynamicTabMusicscoreActivity.class);
            startActivity(intent);
            finish();
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // 检查服务器是否可达
                        URL url = new URL("http://server.example:8000/");
                        // Serves only as a reachability check: any exception here or while
                        // building the request skips the POST and shows the network dialog.
                        url.openStream();
                        Map<String, String> params = new HashMap<>();
                        params.put("eqType", ApplicationVar.type);
                        params.put("eqMac", androidId);
                        XLog.d(tag, "androidId=" + androidId);
                        HttpUtil.show = false;
                        HttpUtil.post(getApplicationContext(), "http://server.example:8000/opernapi/user/queryDeviceAuth", params, new MyStringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    XLog.d(tag, "授权1response=" + response);

                                    // A null response is ignored, leaving the user on this screen;
                                    // parsing errors or missing data are caught and only printed.
                                    if (response != null) {
                                        RsAuthModel rsAuth = DataPaser.json2Bean(response, RsAuthModel.class);
                                        int flag = rsAuth.getCode();
                                        // Code 1 opens AuthActivity; code 0 stores the returned
                                        // eqKey and the wchy_hyear factory marker so the next
                                        // loadMain skips the server, then opens the main screen;
                                        // any other code shows the server message.
                                        switch (flag) {
                                            case 1:
                                                Intent intent = new Intent(WelcomeActivity.this.getBaseContext(), AuthActivity.class);
                                                startActivity(intent);
                                                finish();
                                                break;
                                            case 0:
                                                SharedPref.getInstance(getApplicationContext()).putString("eqKey", rsAuth.getData().getEqKey());
                                                SharedPref.getInstance(getApplicationContext()).putString("factory", "wchy_hyear");
                                                Intent intent2 = new Intent(WelcomeActivity.this.getBaseContext(), DynamicTabMusicscoreActivity.class);
                                                startActivity(intent2);
                                                finish();
                                                break;
                                            default:
                                                ToastUtil.show(getApplicationContext(), rsAuth.getMsg(), Toast.LENGTH_LONG);
                                                break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Dialog work is posted to the UI thread because this catch runs on the
                        // background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("当前网络不可用，请先连接网络后激活");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                                        alertDialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        alertDialog.dismiss();
                                        // Cancelling ends the activity, while confirming only
                                        // opens Wi-Fi settings so that onResume retries on return.
                                        finish();
                                    }
                                });
                                alertDialog = builder.create();
                                alertDialog.show();
                            }
                        });
                    }

                }
            }.start();
        }

    }

}
