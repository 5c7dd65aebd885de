/*
 * Shows the device id read by MacUtil and, on the confirm button, posts it with
 * ApplicationVar.type to the activation endpoint, then reports the outcome in tv_msg or, on
 * success, opens WelcomeActivity. initData must find a non-empty id before the button gets a
 * listener, and activate reads androidId, so each request carries the id shown on screen.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.SystemModel;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.RsAuth1Model;
import com.gartatra.pad.model.RsAuthModel;
import com.gartatra.pad.ui.welcome.WelcomeActivity;
import com.gartatra.pad.utils.MacUtil;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 手动激活: shows this device's id and sends the activation request (saveAutoDeviceAuth, as in
 * InitJhSetFragment). The key is never stored here: an accepted activation goes back to
 * WelcomeActivity, whose authorisation query stores it.
 */
public class AuthActivity extends XActivity<PAuthBase> {
    private static final String TAG = "AuthActivity";
    private TextView tv_code;
    private TextView tv_msg;
    private TextView sure;
    /**
     * Set once in initData and sent as eqMac; activate can only run when it is non-empty.
     */
    private String androidId;

    public static void launch(Activity activity) {
        Router.newIntent(activity).to(AuthActivity.class).launch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.auth_activity_layout;
    }

    @Override
    public PAuthBase newP() {
        return new PAuthBase();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        sure = (TextView) findViewById(R.id.sure);
        findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        androidId = MacUtil.getMac(context);
        // Without an id the button is disabled and never given a listener, so no request can be
        // made.
        if (TextUtils.isEmpty(androidId)) {
            tv_code.setText("当前设备编号为空，不能激活");
            sure.setEnabled(false);
            return;
        }
        tv_code.setText(getString(R.string.device_id) + "：" + androidId);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
    }

    private void activate() {
        // Clears the previous result so an old error is not left on screen while the new request
        // runs.
        tv_msg.setText("");
        Map<String, String> map = new HashMap<>();
        map.put("eqType", ApplicationVar.type);
        map.put("eqMac", androidId);
        // Devices for which isXP800 is true also send enableType SN, and their response is read
        // with RsAuthModel instead of RsAuth1Model.
        if (SystemModel.isXP800()) {//xp800
            map.put("enableType", "SN");
        }
        HttpUtil.show = true;
        HttpUtil.post(context, "http://api.example:8000/opernapi/user/saveAutoDeviceAuth", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                XLog.d(TAG, "授权response=" + response);
                // A null body ends silently, leaving tv_msg empty.
                if (response == null) {
                    return;
                }
                int code;
                String msg;
                // Any exception thrown while parsing or reading code and msg is caught and shown
                // as a retry message.
                try {
                    if (SystemModel.isXP800()) {
                        RsAuthModel rs = DataPaser.json2Bean(response, RsAuthModel.class);
                        code = rs.getCode();
                        msg = rs.getMsg();
                    } else {
                        RsAuth1Model rs = DataPaser.json2Bean(response, RsAuth1Model.class);
                        code = rs.getCode();
                        msg = rs.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMsg("激活失败，请稍后重试");
                    return;
                }
                // Code 0 means accepted; any other code shows the server message, or the
                // no_activated string when that message is empty.
                if (code == 0) {
                    //激活成功，回到启动页重新查询授权
                    ToastUtil.show(context, getString(R.string.activated_success), 1);
                    startActivity(new Intent(context, WelcomeActivity.class));
                    // Finishing removes this screen so going back from WelcomeActivity does not
                    // return to it.
                    finish();
                } else if (TextUtils.isEmpty(msg)) {
                    showMsg(getString(R.string.no_activated));
                } else {
                    showMsg(msg);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or transport failures arrive here rather than in onResponse.
                showMsg("激活失败，请检查网络后重试");
            }
        });
    }

    private void showMsg(String msg) {
        tv_msg.setText(msg);
    }
}
