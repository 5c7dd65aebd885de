/*
 * Presenter for PersonalActivity that sends two form POSTs through HttpUtil and reacts to their
 * JSON replies. updPerson sends a changed name and/or mem with the stored userId; on code 0 it
 * caches the values in SharedPref and has the activity redraw them through setUpdateView. update
 * sends ApplicationVar.type and compares the returned version code with the installed one, opening
 * MainPopuWindow anchored on the activity's ivHead or showing a toast. Both callbacks reach the
 * activity through getV(), so it must still be attached when the replies arrive.
 */
package com.gartatra.pad.ui.personal;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.model.BaseModel;
import com.gartatra.pad.model.RsUpgradeModel;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.gartatra.pad.widget.MainPopuWindow;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PPersonalBase extends XPresent<PersonalActivity> {

    /**
     * Either argument may be null; only non-null ones are sent and, on success, cached. The
     * activity passes exactly one of them per call.
     */
    public void updPerson(String name, String mem) {
        String userId = SharedPref.getInstance(getV()).getString("userId", null);
        Map<String, String> map = new HashMap();
        if (name != null) {
            map.put("name", name);
        }
        if (mem != null) {
            map.put("mem", mem);
        }
        map.put("userId", userId);

        // HttpUtil.show is static, so clearing it here also affects any later HttpUtil call
        // elsewhere until something sets it again.
        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/user/updPerson", map, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The hasV check keeps the failure toast from running once the view has detached.
                if (hasV()) {
                    ToastUtil.showMessage(getV(), "更新失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    XLog.d("", "升级response=" + response);
                    if (response != null) {
                        BaseModel dataModel = DataPaser.json2Bean(response, BaseModel.class);
                        // Code 0 means success; any other code shows the server's msg through
                        // ToastUtil.show.
                        switch (dataModel.getCode()) {
                            case 0:
                                // Example: updPerson("Ann", null) stores "name"="Ann" and
                                // setUpdateView shows "Ann" in tvName; the cached "mem" is left
                                // unchanged.
                                if (name != null) {
                                    SharedPref.getInstance(getV()).putString("name", "" + name);
                                    getV().setUpdateView();
                                }
                                if (mem != null) {
                                    SharedPref.getInstance(getV()).putString("mem", "" + mem);
                                    getV().setUpdateView();
                                }
                                ToastUtil.showMessage(getV(),"更新成功");
                                break;
                            default:
                                ToastUtil.show(getV(), dataModel.getMsg(), 1);
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void update() {
            Map<String, String> map = new HashMap();
            map.put("type", ApplicationVar.type);

            HttpUtil.show = false;
            // Network errors are ignored here, so a failed check gives no feedback.
            HttpUtil.post(getV(), "http://api.example:8000/musicapi/user/queryNewApkInfo", map, new MyStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    try {
                        XLog.d("", "升级response=" + response);
                        if (response != null) {
                            RsUpgradeModel dataModel = DataPaser.json2Bean(response, RsUpgradeModel.class);
                            switch (dataModel.getCode()) {
                                case 0:
                                    // Both version codes are compared as ints; a non-numeric
                                    // string throws NumberFormatException, which the catch below
                                    // swallows. Example: server "12" against installed 11 opens
                                    // the popup; against installed 12 it shows the
                                    // update_new_tishi string.
                                    int serverVersion = Integer.parseInt(dataModel.getData().getVersionCode());
                                    if (serverVersion > Kits.Package.getVersionCode(getV())) {
                                        int force = Integer.parseInt(dataModel.getData().getIsForce());
                                        new MainPopuWindow(getV(), getV().ivHead, force, dataModel.getData().getDownloadUrl(), dataModel.getData().getRemark());
                                    } else {
                                        ToastUtil.showMessage(getV(), getV().getString(R.string.update_new_tishi));
                                    }
                                    break;
                                // Code 1 is accepted silently, with no popup and no toast.
                                case 1:
                                    break;
                                default:
                                    ToastUtil.show(getV(), dataModel.getMsg(), 1);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

    }
}
