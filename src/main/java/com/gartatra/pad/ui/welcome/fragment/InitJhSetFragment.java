/*
 * Runs the device activation step: reads a device identifier, shows it as text and as a QR code,
 * and 1.5 s later posts the device type and identifier to the activation service through HttpUtil.
 * The response is parsed into one of two models, depending on whether the device is an XP800, and
 * its result code decides the outcome. On success the returned key is saved in SharedPref under
 * eqKey and HomeActivity replaces the host activity. Certain XP800 results instead hide the screen
 * and terminate the process after five seconds.
 */
package com.gartatra.pad.ui.welcome.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.SystemModel;
import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseJiPagerFragment;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.RsAuth1Model;
import com.gartatra.pad.model.RsAuthModel;
import com.gartatra.pad.ui.home.HomeActivity;
import com.gartatra.pad.utils.MacUtil;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.ZXingUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class InitJhSetFragment extends BaseJiPagerFragment {

    /**
     * Set in initData before the delayed message can fire; it is both the QR payload and the eqMac
     * value sent to the server.
     */
    private String androidId;
    ImageView iv_photo;
    TextView tv_code;
    TextView sure;

    /**
     * Created without a Looper argument, so it binds to the thread that constructs the fragment
     * and handleMessage runs there. The message content is ignored, and each delivery sends one
     * activation request; initData posts exactly one message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> map = new HashMap<>();
            map.put("eqType", ApplicationVar.type);
            map.put("eqMac", androidId);
            // Only XP800 devices add enableType. Below, their response is parsed as RsAuthModel
            // with a nested data object, while other devices use RsAuth1Model, whose data is the
            // key string itself.
            if (SystemModel.isXP800()) {//xp800
                map.put("enableType", "SN");
            }
            HttpUtil.show = true;
            HttpUtil.post(context, "http://api.example:8000/opernapi/user/saveAutoDeviceAuth", map, new MyStringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    try {
                        XLog.d("", "授权response=" + response);
                        if (response != null) {
                            String msg = "";
                            int code = 0;
                            String eqKey = "";
                            String oper = "";
                            if (SystemModel.isXP800()) {
                                RsAuthModel rs = DataPaser.json2Bean(response, RsAuthModel.class);
                                code = rs.getCode();
                                if (code == 0) {
                                    RsAuthModel.DataBean data = rs.getData();
                                    eqKey = data.getEqKey();
                                    oper = data.getOpera();
                                    msg = rs.getMsg();
                                }
                            } else {
                                RsAuth1Model rs = DataPaser.json2Bean(response, RsAuth1Model.class);
                                code = rs.getCode();
                                eqKey = rs.getData();
                                msg = rs.getMsg();
                            }
                            // Result codes: 0 stores the key and opens HomeActivity, 1 shows the
                            // not-activated toast, 10 closes the app on XP800 and does nothing
                            // elsewhere, and any other code shows the server message.
                            switch (code) {
                                case 0:
                                    String eqKey2 = SharedPref.getInstance(getContext()).getString("eqKey", null);
                                    if (SystemModel.isXP800()) {
                                        // On an XP800 with no key saved yet and oper equal to
                                        // "Y2", the process exits here instead of saving the new
                                        // key.
                                        if (eqKey2 == null && oper.equals("Y2")) {
                                            exit();
                                            return;
                                        }
                                    }
                                    SharedPref.getInstance(context).putString("eqKey", eqKey);
                                    ToastUtil.show(context, getString(R.string.activated_success), 1);
                                    startActivity(new Intent(context, HomeActivity.class));
                                    // Finishing the host after starting HomeActivity removes the
                                    // setup screens from the back stack.
                                    context.finish();
                                    break;
                                case 1:
                                    //未授权
                                    ToastUtil.show(context, getString(R.string.no_activated), 1);
                                    break;
                                case 10:
                                    if (SystemModel.isXP800()) {
                                        exit();
                                    }
                                    break;
                                default:
                                    ToastUtil.show(context, msg, 1);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        // Parsing failures, including a null data object on XP800, are only
                        // printed, and the screen stays as it was.
                        e.printStackTrace();
                    }
                }

                // Hides this fragment's layout and shows the toast, then sleeps 5 s on a separate
                // thread before System.exit ends the whole process. The UI thread stays free to
                // display the toast during the wait, and an interrupt only shortens it.
                private void exit() {
                    ToastUtil.show(context, "该设备没有授权，请联系售后人员", 1);
                    getView().setVisibility(View.GONE);//隐藏当前布局
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                Thread.sleep(5000);//延迟5秒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            System.exit(0);//退出
                        }
                    }.start();
                }

                // A failed request leaves the screen unchanged, and nothing schedules another
                // attempt.
                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        }
    };

    public static InitJhSetFragment newInstance(String title) {
        Bundle b = new Bundle();
        InitJhSetFragment f = new InitJhSetFragment();
        // The title travels in the arguments Bundle under "title", so it survives fragment
        // recreation.
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        androidId = MacUtil.getMac(context);
        // Without an identifier only the Wi-Fi hint appears and no request is ever scheduled from
        // this screen.
        if (TextUtils.isEmpty(androidId)) {
            ToastUtil.show(context, context.getString(R.string.wifi_tishi), 1);
        } else {
            // QR bitmap of the identifier, 300 by 300 pixels.
            Bitmap bitmap1 = ZXingUtils.createQRImage(androidId, 300, 300);
            iv_photo.setImageBitmap(bitmap1);
            tv_code.setText(getString(R.string.device_id)+"："+androidId);
            handler.sendEmptyMessageDelayed(0, 1500);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.init_jh_set_fragment;
    }

    @Override
    public Object newP() {
        // No presenter; the screen calls HttpUtil directly.
        return null;
    }
}
