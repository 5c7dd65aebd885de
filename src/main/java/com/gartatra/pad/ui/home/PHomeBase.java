/*
 * Presenter for HomeActivity that sends the home screen's network requests and passes parsed
 * results back to the view through getV(), keeping some of them in SharedPref. Each request method
 * first sets the static HttpUtil.show flag to false, then posts through BasePresent or directly
 * through HttpUtil. Responses are parsed by DataPaser into model classes, and each model's code
 * picks the branch, with 0 meaning success. In update, updateMp4 and queryAdListByTyp, some
 * non-zero codes show the server's message as a toast. The ad list is stored and read back when
 * there is no network; attNum and the joined counts are stored too.
 */
package com.gartatra.pad.ui.home;

import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.NetUtils;

import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.LoginModel;
import com.gartatra.pad.model.RsAdListModel;
import com.gartatra.pad.model.RsQueryAllNum;
import com.gartatra.pad.model.RsUpgradeModel;
import com.gartatra.pad.utils.MacUtil;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.gartatra.pad.widget.MainPopuWindow;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.PackageUtil;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Bound to HomeActivity, so getV() calls such as rel_home_bg, setUpdateMp4, setAdList and
 * refreshNum go straight to that activity.
 */
public class PHomeBase extends XPresent<HomeActivity> {

    /**
     * 查询登录的用户信息
     */
    public void queryUserInfo() {
        // The flag is static, so any later HttpUtil request also sees false unless something sets
        // it back.
        HttpUtil.show = false;
        BasePresent.getInstance().queryUserInfo(getV(), new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String result) {
                super.resultFromNet(result);
                if (result != null) {
                    try {
                        // A parse failure, a null field or a non-numeric attNum throws into the
                        // catch below, leaving the stored values unchanged.
                        LoginModel loginModel = DataPaser.json2Bean(result, LoginModel.class);
                        if (loginModel.getCode() == 0) {
                            String attNum = loginModel.getData().getAttNum();
                            // An empty or missing attNum keeps the previously stored count; for
                            // example, "12" is stored as the int 12 under attNum.
                            if (!TextUtils.isEmpty(attNum)) {
                                SharedPref.getInstance(getV())
                                        .putInt("attNum", Integer.parseInt(attNum));
                            }
                            loginModel.getData().getIsSet().equals("1");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    public void update() {
        // The request identifies the device by the stored eqKey, the MAC, the installed version
        // code, Build.MODEL and the system version; userId is added only when one is stored, while
        // eqKey is put even when null.
        String eqKey = SharedPref.getInstance(getV()).getString("eqKey", null);
        String userId = SharedPref.getInstance(getV()).getString("userId", null);
        String mac = MacUtil.getMac(getV());
        int versionCode = Kits.Package.getVersionCode(getV());

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("eqKey", eqKey);
        paramMap.put("eqMac", mac);
        paramMap.put("versionCode", versionCode + "");
        paramMap.put("eqNo", Build.MODEL);
        paramMap.put("versionNo", PackageUtil.getSysVersion());
        if (userId != null) {
            paramMap.put("userId", userId);
        }
        paramMap.put("type", ApplicationVar.type);

        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/user/queryNewApkInfo", paramMap, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d("", "升级response=" + response);
                    if (response != null) {
                        RsUpgradeModel upgradeModel = DataPaser.json2Bean(response, RsUpgradeModel.class);
                        switch (upgradeModel.getCode()) {
                            case 0:
                                // The server version arrives as a string, and an upgrade is
                                // offered only when it is newer than the installed build: server
                                // "42" against installed 41 builds a MainPopuWindow, while 41 or
                                // lower does nothing.
                                int versionCode = Integer.parseInt(upgradeModel.getData().getVersionCode());
                                int packageCode = Kits.Package.getVersionCode(getV());
                                if (versionCode > packageCode) {
                                    int isForce = Integer.parseInt(upgradeModel.getData().getIsForce());
                                    // The popup is anchored on the activity's rel_home_bg view and
                                    // gets the parsed isForce value, the download URL and the
                                    // remark.
                                    MainPopuWindow popuWindow = new MainPopuWindow(getV(), getV().rel_home_bg, isForce,
                                            upgradeModel.getData().getDownloadUrl(), upgradeModel.getData().getRemark());
                                }
                                break;
                            case 1:

                                break;
                            // Codes other than 0 and 1 show the server's msg in a long toast.
                            default:
                                ToastUtil.show(getV(), upgradeModel.getMsg(), Toast.LENGTH_LONG);
                                break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 查询 flat_mp4 的升级信息
     */
    public void updateMp4() {
        // Queries the same upgrade endpoint for the flat_mp4 type only; unlike update, no version
        // comparison happens here, and on code 0 the whole model goes to setUpdateMp4.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "flat_mp4");

        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/user/queryNewApkInfo", paramMap, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d("", "升级response=" + response);
                    if (response != null) {
                        RsUpgradeModel upgradeModel = DataPaser.json2Bean(response, RsUpgradeModel.class);
                        switch (upgradeModel.getCode()) {
                            case 0:
                                getV().setUpdateMp4(upgradeModel);
                                break;
                            case 1:

                                break;
                            default:
                                ToastUtil.show(getV(), upgradeModel.getMsg(), Toast.LENGTH_LONG);
                                break;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询广告
     */
    public void queryAdListByTyp() {
        // Without a connection, the ad list last stored under adList goes to the view and no
        // request is sent; the cast is unchecked, so the stored value is assumed to be that list
        // type.
        if (!NetUtils.isConnected(getV())) {
            List<RsAdListModel.DataBean> adList = (List<RsAdListModel.DataBean>) SharedPref.getInstance(getV()).get("adList");
            getV().setAdList(adList);
            return;
        }

        HttpUtil.show = false;
        // Requests ads with type "1"; on success the list is stored before it is shown, so the
        // offline branch above can reuse it.
        BasePresent.getInstance().queryAdListByTyp(getV(), "1", new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String result) {
                super.resultFromNet(result);
                RsAdListModel rsAdListModel = DataPaser.json2Bean(result, RsAdListModel.class);
                // A non-zero code only shows the message; setAdList is not called.
                if (rsAdListModel.getCode() != 0) {
                    ToastUtil.show(getV(), rsAdListModel.getMsg(), Toast.LENGTH_LONG);
                } else {
                    List<RsAdListModel.DataBean> adList = rsAdListModel.getData();
                    SharedPref.getInstance(getV()).put("adList", adList);
                    getV().setAdList(adList);
                }
            }
        });
    }

    /**
     * 统计动态谱所有数量
     */
    public void queryAllNum() {
        // The request carries an empty parameter map.
        HashMap<String, String> paramMap = new HashMap<>();

        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/look/queryAllNum", paramMap, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d("", "统计动态谱等总数量response=" + response);
                    if (response != null) {
                        RsQueryAllNum rsQueryAllNum = DataPaser.json2Bean(response, RsQueryAllNum.class);
                        if (rsQueryAllNum.getCode() == 0) {
                            // The five totals are joined in the fixed order accNum, musNum,
                            // dynNum, eduNum, homeNum, so counts 3, 10, 7, 2, 5 give "3,10,7,2,5";
                            // whatever reads the stored queryAllNum value, or the string passed to
                            // refreshNum, must split it in that same order.
                            String value = rsQueryAllNum.getData().getAccNum() + "," + rsQueryAllNum.getData().getMusNum() + ","
                                    + rsQueryAllNum.getData().getDynNum() + "," + rsQueryAllNum.getData().getEduNum() + "," + rsQueryAllNum.getData().getHomeNum();
                            SharedPref.getInstance(getV()).putString("queryAllNum", value);
                            getV().refreshNum(value);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
