/*
 * Wraps the app's HTTP endpoints behind one presenter. Each method builds a string parameter map,
 * often adding the user id, device key or MAC read from SharedPref. It posts the map through
 * HttpUtil and either hands the answer to a CustomActorCall or acts on it itself. Answers arrive
 * asynchronously in MyStringCallback, and most onError handlers are empty, so a failed request
 * often reaches no caller at all. The static HttpUtil.show flag is set before many posts and left
 * alone by others, so its value carries over between calls. Purchases chain requests: addOrder
 * yields an order id, getPaymentLoad turns it into payment data, and submitOrder opens
 * WxPayActivity with the result.
 */
package com.gartatra.pad.base.http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.App;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.AccompanyOnlineModel;
import com.gartatra.pad.model.MusicPathModel;
import com.gartatra.pad.model.RAttentionListModel;
import com.gartatra.pad.model.RsAccompanyModel;
import com.gartatra.pad.model.RsAppStoreVo;
import com.gartatra.pad.model.RsDeviceUseModel;
import com.gartatra.pad.model.RsGetPayVo;
import com.gartatra.pad.model.RsMemberTypeVo;
import com.gartatra.pad.model.RsOrderVo;
import com.gartatra.pad.model.RsPayModel;
import com.gartatra.pad.model.RsPayVo;
import com.gartatra.pad.model.RsQueryAllNum;
import com.gartatra.pad.model.RsUpgradeModel;
import com.gartatra.pad.ui.musicscore.DynamicTabMusicscoreActivity;
import com.gartatra.pad.ui.pay.WxPayActivity;
import com.gartatra.pad.utils.MacUtil;
import com.gartatra.pad.utils.Utils;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.gartatra.pad.widget.MainPopuWindow;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.PackageUtil;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class BasePresent {
    private static final String tag = "BasePresent";
    /**
     * Replaced on every getInstance call, so it refers to the most recently created presenter
     * rather than one lasting object.
     */
    public static BasePresent instance;

    AlertDialog alert = null;

    /**
     * Builds a new presenter on each call while holding a lock on the class. The object keeps no
     * per-request state, so calls made through different instances behave alike.
     */
    public static BasePresent getInstance() {
        synchronized (BasePresent.class) {
            instance = new BasePresent();
            return instance;
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private BasePresent() {

    }

    //获取oss私有权限路径
    public void getUrlAcl(String objectName, CustomActorCall<String> customActorCall) {
        // Sends only the object name and posts with the application context, so no caller Context
        // is needed. The url field of the returned MusicPathModel carries the access path.
        Map<String, String> params = new HashMap<>();
        params.put("objectName", objectName);
        HttpUtil.post(App.getContext(), "http://api.example:8000/common/oss/getCusUrlAcl", params, new MyStringCallback() {
            @Override
            public void onResponse(String baseResponse, int id) {
                if (baseResponse != null) {
                    MusicPathModel musicPathModel = DataPaser.json2Bean(baseResponse, MusicPathModel.class);
                    if (musicPathModel != null) {
                        // A non-zero code shows the server message as a toast and never calls the
                        // callback. The caller hears back only on code 0 or on a transport error,
                        // which arrives as the exception message.
                        if (musicPathModel.getCode() != 0) {
                            ToastUtil.show(App.getContext(), musicPathModel.getMsg(), 1);
                        } else {
                            customActorCall.resultFromNet(musicPathModel.getUrl());
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                customActorCall.onError(e.getMessage());
            }
        });
    }

    //更新apk
    public void update(Context context, View view) {
        // Identifies the device by stored key, MAC, installed version code, model and system
        // version. userId is added only when someone is logged in, so a device with no user can
        // still ask for updates.
        String key = SharedPref.getInstance(context).getString("eqKey", null);
        String userId = SharedPref.getInstance(context).getString("userId", null);
        String mac = MacUtil.getMac(context);
        int versionCode = Kits.Package.getVersionCode(context);
        Map<String, String> params = new HashMap<>();
        params.put("eqKey", key);
        params.put("eqMac", mac);
        params.put("versionCode", "" + versionCode);
        params.put("eqNo", Build.MODEL);
        params.put("versionNo", PackageUtil.getSysVersion());
        if (userId != null) {
            params.put("userId", userId);
        }
        params.put("type", ApplicationVar.type);
        // Set before posting. The flag is static, so this value stays in effect for later requests
        // that do not set it.
        HttpUtil.show = false;
        HttpUtil.post(context, "http://api.example:8000/musicapi/user/queryNewApkInfo", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d(tag, "升级response=" + response);
                    if (response != null) {
                        RsUpgradeModel rsUpgradeModel = DataPaser.json2Bean(response, RsUpgradeModel.class);
                        int code = rsUpgradeModel.getCode();
                        switch (code) {
                            case 0:
                                // Server and installed version codes are compared as integers.
                                // With server 12 and installed 11 the popup is built; with 11 or
                                // lower nothing happens. A non-numeric code throws
                                // NumberFormatException, which is caught below.
                                int newVersion = Integer.parseInt(rsUpgradeModel.getData().getVersionCode());
                                int oldVersion = Kits.Package.getVersionCode(context);
                                if (newVersion > oldVersion) {
                                    //进行更新
                                    int isUpd = Integer.parseInt(rsUpgradeModel.getData().getIsForce());
                                    String apkUrl = rsUpgradeModel.getData().getDownloadUrl();
                                    String remark = rsUpgradeModel.getData().getRemark();
                                    MainPopuWindow updateWindow = new MainPopuWindow(context, view, isUpd, apkUrl, remark);
                                }
                                break;
                            // Code 1 is accepted silently. Any code other than 0 or 1 shows the
                            // server message.
                            case 1:

                                break;
                            default:
                                ToastUtil.show(context, rsUpgradeModel.getMsg(), 1);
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
    }

    //查询统计动态谱等总数量
    public void queryAllNum(final DynamicTabMusicscoreActivity context) {
        // Posts an empty map; the answer carries the dynamic score count.
        HashMap<String, String> hashMap = new HashMap<>();
        HttpUtil.show = false;
        HttpUtil.post(context, "http://api.example:8000/musicapi/look/queryAllNum", hashMap, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d(tag, "统计动态谱等总数量response=" + response);
                    if (response != null) {
                        RsQueryAllNum rsQueryAllNum = DataPaser.json2Bean(response, RsQueryAllNum.class);
                        int code = rsQueryAllNum.getCode();
                        switch (code) {
                            case 0:
                                // Stores the count as a string under queryAllNum, then passes the
                                // same value to the activity's refreshNum. Any other code is
                                // ignored.
                                SharedPref.getInstance(context).putString("queryAllNum", "" + rsQueryAllNum.getData().getDynNum());
                                context.refreshNum("" + rsQueryAllNum.getData().getDynNum());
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
    }

    //保存下载记录
    public void saveDownload(Context mContext, String type, final String id) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        // Without a logged-in user nothing is sent, because the record is keyed by userId.
        if (userId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("dType", type);
        // The id is concatenated with an empty string, so a null id is sent as the text null.
        params.put("dId", "" + id);
        params.put("userId", userId);
        HttpUtil.show = false;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/collect/saveDownload", params, new MyStringCallback() {
            // The reply is ignored, so saving a download record is fire and forget.
            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //查询广告列表
    public void queryAdListByTyp(Context mContext, String pType, CustomActorCall<String> customActorCall) {
        Map<String, String> params = new HashMap<>();
        params.put("pType", pType);
        HttpUtil.show = false;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/ad/queryAdListByType", params, new MyStringCallback() {
            @Override
            public void onResponse(String baseResponse, int id) {
                if (baseResponse != null) {
                    try {
                        // Passes the raw JSON to the caller unparsed. Exceptions thrown inside the
                        // caller's handler are caught and logged here.
                        customActorCall.resultFromNet(baseResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //查询关注列表
    public void queryAttentionList(Context mContext, String nUserName, CustomActorCall<RAttentionListModel> customActorCall) {
        Map<String, String> params = new HashMap<>();
        // userId and the name filter are both optional; a null or empty nUserName adds no filter.
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        if (userId != null) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(nUserName)) {
            params.put("nUserName", nUserName);
        }
        // Asks for page 1 with up to 10000 rows, so the whole list comes back in one response.
        params.put("offset", "1");
        params.put("limit", "10000");
        HttpUtil.show = false;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/homeland/queryAttentionList", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RAttentionListModel attentionListModel = DataPaser.json2Bean(response, RAttentionListModel.class);
                        // The parsed model goes to the caller without any look at its code, so the
                        // caller must inspect it.
                        customActorCall.resultFromNet(attentionListModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //保存设备使用情况
    public void saveDeviceUse(final Context mContext, final CustomActorCall<String> customActorCall) {
        // Sends the same device fields as update, without type.
        final String key = SharedPref.getInstance(mContext).getString("eqKey", null);
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        String mac = MacUtil.getMac(mContext);
        int versionCode = Kits.Package.getVersionCode(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("eqKey", key);
        params.put("eqMac", mac);
        params.put("versionCode", "" + versionCode);
        params.put("eqNo", Build.MODEL);
        params.put("versionNo", PackageUtil.getSysVersion());
        if (userId != null) {
            params.put("userId", userId);
        }
        HttpUtil.show = false;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/user/saveDeviceUse", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    if (response != null) {
                        try {
                            RsDeviceUseModel rsDeviceUseModel = DataPaser.json2Bean(response, RsDeviceUseModel.class);
                            int code = rsDeviceUseModel.getCode();
                            switch (code) {
                                // Only code 200 is handled here, while other methods test for 0.
                                // For 500 or any other code nothing is stored and the callback is
                                // not called.
                                case 200:
                                    // When coopId is missing, null is written under onlyCoopId in
                                    // place of the earlier value.
                                    if (rsDeviceUseModel.getData() != null && rsDeviceUseModel.getData().getCoopId() != null) {
                                        SharedPref.getInstance(mContext).putString("onlyCoopId", rsDeviceUseModel.getData().getCoopId());
                                    } else {
                                        SharedPref.getInstance(mContext).putString("onlyCoopId", null);
                                    }
                                    // From here on getData must be non-null. Otherwise the
                                    // exception is caught below and nothing after it runs,
                                    // including the callback.
                                    SharedPref.getInstance(mContext).putString("isPayShow", rsDeviceUseModel.getData().getIsPayShow());
                                    // The previous isExp is read before either branch overwrites
                                    // it, so the test further down sees the old value.
                                    String oldIsExp = SharedPref.getInstance(mContext).getString("isExp", "");
                                    // Only when factory32 equals wchy_hyear is equipmentRegister
                                    // also posted. Both branches store the same expitTime and
                                    // isExp.
                                    if (ApplicationVar.factory32.equals("wchy_hyear")) {
                                        equipmentRegister(mContext);
                                        SharedPref.getInstance(mContext).putString("expitTime", rsDeviceUseModel.getData().getExpitTime());
                                        SharedPref.getInstance(mContext).putString("isExp", rsDeviceUseModel.getData().getIsExp());
                                    } else {
                                        SharedPref.getInstance(mContext).putString("expitTime", rsDeviceUseModel.getData().getExpitTime());
                                        SharedPref.getInstance(mContext).putString("isExp", rsDeviceUseModel.getData().getIsExp());
                                    }

                                    // If the old isExp was 5, the same two values are written
                                    // again.
                                    if (oldIsExp.equals("5")) {
                                        SharedPref.getInstance(mContext).putString("expitTime", rsDeviceUseModel.getData().getExpitTime());
                                        SharedPref.getInstance(mContext).putString("isExp", rsDeviceUseModel.getData().getIsExp());
                                    }

                                    // An isExp of 1 shows the expiry dialog. The callback still
                                    // runs afterwards with an empty string.
                                    if (!TextUtils.isEmpty(rsDeviceUseModel.getData().getIsExp()) && rsDeviceUseModel.getData().getIsExp().equals("1")) {
                                        Utils.expShowDialog(mContext);
                                    }
                                    if (customActorCall != null) {
                                        customActorCall.resultFromNet("");
                                    }
                                    break;
                                case 500:

                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //设备注册
    public void equipmentRegister(Context mContext) {
        // Registers the device by MAC, brand taken from ApplicationVar.type and the app version
        // code. The reply is ignored.
        String mac = MacUtil.getMac(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("mac", mac);
        params.put("brand", ApplicationVar.type);
        params.put("version", "" + PackageUtil.getVersionCode());
        HttpUtil.show = false;
        HttpUtil.post(mContext, "http://register.example:8080/manager/app/api/equipmentRegister", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {

            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //详情查询
    public void queryAccompanyDetails(final Context mContext, final String id, final CustomActorCall<RsAccompanyModel> customActorCall) {
        // A missing userId is sent as an empty string rather than left out. A null id, by
        // contrast, stops the request entirely and no callback follows.
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        if (userId == null) {
            userId = "";
        }
        if (id == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("id", "" + id);
        params.put("userId", userId);
        // The stored username is sent as mPhone when present.
        String uname = SharedPref.getInstance(mContext).getString("username", null);
        if (uname != null) {
            params.put("mPhone", uname);
        }
        // show is set true here, while the background requests above set it false.
        HttpUtil.show = true;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/collect/queryDetails", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsAccompanyModel rsAccompanyModel = DataPaser.json2Bean(response, RsAccompanyModel.class);
                        // The caller receives the parsed model whatever its code.
                        customActorCall.resultFromNet(rsAccompanyModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //详情查询
    public void queryDetails(final Context mContext, final String id, final CustomActorCall<String> customActorCall) {
        // Posts the same request as queryAccompanyDetails, but acts on the answer itself instead
        // of returning the model.
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        if (userId == null) {
            userId = "";
        }
        if (id == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("id", "" + id);
        params.put("userId", userId);
        String uname = SharedPref.getInstance(mContext).getString("username", null);
        if (uname != null) {
            params.put("mPhone", uname);
        }
        HttpUtil.show = true;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/collect/queryDetails", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsAccompanyModel rsAccompanyModel = DataPaser.json2Bean(response, RsAccompanyModel.class);
                        // A non-zero code shows the server message and skips the callback.
                        if (rsAccompanyModel.getCode() != 0) {
                            ToastUtil.show(mContext, rsAccompanyModel.getMsg(), 1);
                        } else {
                            AccompanyOnlineModel accompanyOnlineModel = rsAccompanyModel.getData();
                            // Paid items start a purchase through submitOrder with order type acc
                            // and list position 0, and the callback is not called. Free items
                            // report 1 to the caller.
                            if (accompanyOnlineModel.getIsPayBoolean()) {
                                String coopId = accompanyOnlineModel.getCoopId();
                                TextUtils.isEmpty(coopId);
                                String musId = accompanyOnlineModel.getAccId();
                                String musTitle = accompanyOnlineModel.getAccName();
                                String orderType = "acc";
                                String price = accompanyOnlineModel.getPrice();
                                String uploaderName = accompanyOnlineModel.getUploaderName();
                                BasePresent.getInstance().submitOrder(mContext, coopId, musId, musTitle, orderType, price, uploaderName, 0);
                            } else {
                                customActorCall.resultFromNet("1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //查询返回购买接口需要的数据
    public void submitOrder(final Context mContext, String coopId, String musId, final String musTitle, final String orderType, final String price, final String uploaderName, final int pos) {
        // The loading dialog is shown before the first request and dismissed only inside the
        // payment callback, after both requests have answered.
        Util.showLoadDialog(mContext, "请求中");
        // Step one creates the order. Its reply parses as a RsPayModel whose data field is the
        // order id.
        BasePresent.getInstance().addOrder(coopId, musId, musTitle, orderType, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(final String baseResponse) {
                super.resultFromNet(baseResponse);
                if (baseResponse != null) {
                    try {
                        RsPayModel rsPayModel = DataPaser.json2Bean(baseResponse, RsPayModel.class);
                        if (rsPayModel.getCode() != 0) {
                            ToastUtil.show(mContext, rsPayModel.getMsg(), 1);
                        } else {
                            String orderId = rsPayModel.getData();
                            // Step two fetches payment data for that order id. A non-zero code in
                            // either reply shows its message instead of going on.
                            BasePresent.getInstance().getPaymentLoad(mContext, orderId, new CustomActorCall<RsPayVo>() {
                                @Override
                                public void resultFromNet(RsPayVo rsPayVo) {
                                    super.resultFromNet(rsPayVo);
                                    try {
                                        Util.dismissLoadDialog();
                                        if (baseResponse != null) {
                                            if (rsPayVo.getCode() != 0) {
                                                ToastUtil.show(mContext, rsPayVo.getMsg(), 1);
                                            } else {
                                                // A fresh RsPayModel gathers the title, list
                                                // position, price, codeUrl, order id and uploader
                                                // name. It is passed to WxPayActivity under the
                                                // payVo extra.
                                                RsPayModel rsPayModel = new RsPayModel();
                                                rsPayModel.setName(musTitle);
                                                rsPayModel.setIndex(pos);
                                                rsPayModel.setPrice(price);
                                                rsPayModel.setCodeUrl(rsPayVo.getCodeUrl());
                                                rsPayModel.setSoId(rsPayVo.getSoId());
                                                rsPayModel.setC_name(uploaderName);
                                                Intent intent = new Intent(mContext, WxPayActivity.class);
                                                intent.putExtra("payVo", rsPayModel);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //订单统一接口
    public void addOrder(String coopId, String productId, String productName, String type, final CustomActorCall<String> customActorCall) {
        String userId = SharedPref.getInstance(App.getContext()).getString("userId", null);
        Map<String, String> map = new HashMap<>();
        // type fills both orderType and proType, and businessType is fixed to scancode.
        map.put("orderType", type);
        // userId is concatenated with an empty string, so without a login the literal text null is
        // sent.
        map.put("userId", userId + "");
        map.put("proId", productId);
        map.put("cId", coopId);
        map.put("proName", productName);
        map.put("proType", type);
        map.put("businessType", "scancode");
        HttpUtil.show = false;
        HttpUtil.post(App.getContext(), "http://api.example:8000/opera/order/addOrder", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // The raw reply goes to the caller as received; submitOrder does the parsing.
                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                customActorCall.onError(e.getMessage());
            }
        });
    }

    public void payOrderSWpay(String soId, final CustomActorCall<String> customActorCall) {
        SharedPref.getInstance(App.getContext()).getString("userId", null);
        Map<String, String> map = new HashMap<>();
        // Posts only the order id soId and passes back the raw reply or the error message.
        map.put("soId", soId);
        HttpUtil.show = false;
        HttpUtil.post(App.getContext(), "http://api.example:8000/musicapi/order/payOrderSWpay", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                customActorCall.onError(e.getMessage());
            }
        });
    }

    //查询客户信息
    public void queryCooperative(String coopId, final CustomActorCall<String> customActorCall) {
        Map<String, String> map = new HashMap<>();
        // Looks up a customer by cId, with show set true before posting.
        map.put("cId", coopId);
        HttpUtil.show = true;
        HttpUtil.post(App.getContext(), "http://api.example:8000/musicapi/coop/queryCooperative", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                customActorCall.onError(e.getMessage());
            }
        });
    }

    //查询分类类型
    public void queryClassifyType(Map<String, String> map, final CustomActorCall<String> customActorCall) {
        // The caller supplies the whole parameter map. show is not set here, so it keeps whatever
        // the previous request left.
        HttpUtil.post(App.getContext(), "http://api.example:8000/music/classify/queryClassifyType", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                customActorCall.onError(e.getMessage());
            }
        });
    }

    //查询用户信息
    public void queryUserInfo(final Context mContext, final CustomActorCall<String> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        // Does nothing without a stored userId, and the caller then gets no callback at all.
        if (userId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/user/queryUserInfo", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                customActorCall.resultFromNet(response);
            }

            // Errors are swallowed, so a failed request also leaves the caller without a callback.
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //更新用户兴趣标签
    public void updateUserHobby(final Context mContext, String cardType, String interest, final CustomActorCall<String> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        // Also silent without a login; cardType and interest are sent exactly as given.
        if (userId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("cardType", cardType);
        params.put("interest", interest);
        HttpUtil.show = true;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/user/updateUserHobby", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {

                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //专辑详情
    public void queryAlbumDetails(final Context mContext, String aId, final CustomActorCall<String> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        // A missing userId is sent as an empty string. aId is concatenated, so a null aId becomes
        // the text null.
        if (userId == null) {
            userId = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("aId", "" + aId);
        params.put("userId", userId);
        HttpUtil.show = true;
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/album/queryAlbumDetails", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {

                customActorCall.resultFromNet(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    //查询所有会员类型
    public void memberType(final Context context, final CustomActorCall<List<RsMemberTypeVo.DataBean>> customActorCall) {
        Map<String, String> params = new HashMap<>();
        // Reads the memberType entry of the system settings. The caller receives only the data
        // list, not the wrapper.
        params.put("type", "memberType");
        HttpUtil.post(context, "http://api.example:8000/appApi/common/querySysSetting", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsMemberTypeVo rsMemberTypeVo = DataPaser.json2Bean(response, RsMemberTypeVo.class);
                        customActorCall.resultFromNet(rsMemberTypeVo.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Membership overload: posts businessType member with the plan key as bType. It then chains
     * straight into getPaymentLoad with the same callback, so the caller receives a RsPayVo rather
     * than the order reply.
     */
    public void addOrder(Context mContext, RsMemberTypeVo.DataBean rsMemberTypeVo, CustomActorCall<RsPayVo> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        Map<String, String> params = new HashMap<>();
        params.put("businessType", "member");
        params.put("userId", userId);
        params.put("bType", rsMemberTypeVo.getKey());
        HttpUtil.show = true;
        HttpUtil.post(mContext, "http://api.example:8000/opera/order/addOrder", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsGetPayVo rsPayVo = DataPaser.json2Bean(response, RsGetPayVo.class);
                        // The data field of the reply is used as the order id whatever the code.
                        String orderId = rsPayVo.getData();
                        getPaymentLoad(mContext, orderId, customActorCall);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public void getPaymentLoad(Context mContext, final String orderId, final CustomActorCall<RsPayVo> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("userId", userId);
        // payRoute is fixed to wxNative, and userId is taken from SharedPref as stored.
        params.put("payRoute", "wxNative");
        HttpUtil.post(mContext, "http://api.example:8000/opera/order/getPaymentLoad", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsPayVo rsPayVo = DataPaser.json2Bean(response, RsPayVo.class);
                        // The order id is copied onto the parsed result as soId so callers can
                        // read it; submitOrder, for example, puts it into the payVo extra.
                        rsPayVo.setSoId(orderId);
                        customActorCall.resultFromNet(rsPayVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //订单列表
    public void queryOrderListByUser(Context mContext, int pageNumber, CustomActorCall<RsOrderVo> customActorCall) {
        String userId = SharedPref.getInstance(mContext).getString("userId", null);
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // pageNumber is sent as offset with a page size of 200, and the parsed RsOrderVo goes to
        // the caller unchecked.
        params.put("offset", "" + pageNumber);
        params.put("limit", "200");
        HttpUtil.post(mContext, "http://api.example:8000/opera/order/queryOrderListByUser", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsOrderVo rsOrderVo = DataPaser.json2Bean(response, RsOrderVo.class);
                        customActorCall.resultFromNet(rsOrderVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    //app商店列表
    public void queryAppStoreList(Context mContext, int pageNumber, CustomActorCall<RsAppStoreVo> customActorCall) {
        SharedPref.getInstance(mContext).getString("userId", null);
        Map<String, String> params = new HashMap<>();
        // Lists store apps for the current ApplicationVar type, with pageNumber as offset and 200
        // rows per page.
        params.put("type", ApplicationVar.getType());
        params.put("offset", "" + pageNumber);
        params.put("limit", "200");
        HttpUtil.post(mContext, "http://api.example:8000/musicapi/look/queryAppStoreList", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsAppStoreVo rsAppStoreVo = DataPaser.json2Bean(response, RsAppStoreVo.class);
                        customActorCall.resultFromNet(rsAppStoreVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


}
