/*
 * Sends GET and POST form requests through OkHttpUtils after a connectivity check, showing a
 * loading dialog while the shared show flag is set and handing results to a MyStringCallback.
 * post() first adds eqType and an encoded "json" field to the caller's map. It then adds device,
 * account and version fields read from shared preferences and Build, and sends nothing if any
 * value is null. Both methods tag each request with the given Context.
 */
package com.gartatra.pad.utils.http;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.net.NetUtils;

import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.utils.DES3Util;
import com.gartatra.pad.utils.MacUtil;
import com.valredex.library.util.PackageUtil;
import com.valredex.library.util.Util;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * @Description:http通讯相关操作
 */

public class HttpUtil {
    public static String token = "TOKEN_PLACEHOLDER";
    /**
     * Static and shared by every request, so changing it affects the loading dialog for all later
     * get and post calls.
     */
    public static boolean show=true;

    /**
     * When offline this returns without calling the callback at all, and the map goes out as query
     * parameters unchanged.
     */
    public static void get(Context context, String url, Map<String, String> map, final MyStringCallback callback){
        if(!isConnected(context)){
            return;
        }

        if (show) {

            Util.showLoadDialog(context,"请求中");

        }

        GetBuilder builder = OkHttpUtils.get().url(url).addHeader("token", "")
                .addHeader("Accept", "application/json");
        builder.params(map).tag(context).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (show) {
                            Util.dismissLoadDialog();
                        }
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (show) {
                            Util.dismissLoadDialog();
                        }
                        callback.onResponse(response, id);
                    }

                });
    }

    /**
     * Writes its extra fields into the caller's map, so the map must be mutable and holds those
     * fields after the call.
     */
    public static void post(final Context context, String url, final Map<String, String> map, final MyStringCallback callback){
        if(!isConnected(context)){
            // The call is null here, and the id -934 marks a request that was not sent (offline
            // here, an empty field below).
            callback.onError(null,new Exception("当前网络不可用，请检查网络"),-934);
            return;
        }
        map.put("eqType", ApplicationVar.type);
        // The map already holds eqType, so its size is at least 1 here. "json" is encoded before
        // the device fields are added, so it covers only the caller's entries plus eqType. If
        // encoding throws, the error is logged and the request goes on without "json".
        try {
            if(map.size()>0)
                map.put("json",DES3Util.encode(map));
        }catch (Exception e){
            e.printStackTrace();
        }
        if (show) {
            Util.showLoadDialog(context,"请求中");
        }

        String userId = SharedPref.getInstance(context).getString("userId",null);
        String numberCode = SharedPref.getInstance(context).getString("eqKey",null);
        String mPhone = SharedPref.getInstance(context).getString("username",null);

        // eqKey, userId and mPhone are added only when stored in preferences, so a missing value
        // leaves the field out instead of failing the check below.
        if (numberCode != null) {
            map.put("eqKey", numberCode);
        }
        // These fields are put unconditionally, so a null from any of these sources makes the loop
        // below stop the request.
        map.put("eqMac", MacUtil.getMac(context));
        String mobilePhoneModel = Build.MODEL;
        map.put("eqNo", ApplicationVar.getType());
        map.put("operaKey", "OPERA_KEY_PLACEHOLDER");
        map.put("FINGERPRINT", Build.FINGERPRINT);
        if (userId != null) {
            map.put("userId", userId);
        }
        if (mPhone != null) {
            map.put("mPhone", mPhone);
        }
        map.put("versionCode", Kits.Package.getVersionCode(context) + "");
        map.put("versionNo", PackageUtil.getSysVersion());
        map.put("type_lx", ApplicationVar.type);

        // 有空值时不发送请求
        for(Map.Entry<String,String> entry : map.entrySet()){

            // Checks every entry, including the caller's own, and reports only the first null key
            // found.
            String value = entry.getValue();
            if(value == null){
                // Nothing is sent: the loading dialog goes and the callback hears of the empty field.
                if (show) {
                    Util.dismissLoadDialog();
                }
                callback.onError(null,new Exception(entry.getKey()+"为空"),-934);
                return;
            }
        }
        PostFormBuilder builder = OkHttpUtils.post().url(url).addHeader("token", "")
                .addHeader("Accept", "application/json");
        builder.params(map).tag(context).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike get, both post handlers dismiss the dialog whether or not show is
                        // set.
                        e.printStackTrace();
                        Util.dismissLoadDialog();
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An exception thrown by the caller's onResponse is caught and logged here
                        // instead of reaching OkHttpUtils.
                        try {
                            Util.dismissLoadDialog();
                            callback.onResponse(response, id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a long toast when offline, and also returns false if the connectivity check itself
     * throws.
     */
    public static boolean isConnected(Context context) {
        try{
            if (!NetUtils.isConnected(context)) {
                Toast.makeText(context, "当前网络不可用，请检查网络", Toast.LENGTH_LONG).show();
                return false;
            }
            return true;
        }catch (Exception e){e.printStackTrace();}
        return false;
    }
}
