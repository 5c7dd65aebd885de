/*
 * Sends the detail screen's requests: the related dynamic video list, the item's details with its
 * collected state, saving a collection, and the ad list. Each request posts through HttpUtil, or
 * through BasePresent for the ads, and on result code 0 passes the parsed data to a setter on the
 * activity. A non-zero code shows the server message as a toast. Network errors are ignored, and
 * parse errors are only logged. saveCollect calls queryDetails after a successful save, so the
 * activity receives setSc again with the refreshed state.
 */
package com.gartatra.pad.ui.dynamic_music_online.present;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsAdListModel;
import com.gartatra.pad.model.RsDynamicOnlineListModel;
import com.gartatra.pad.model.RsDynamicOnlineModel;
import com.gartatra.pad.model.RsMusicscoreModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PDynamicMusicOnlieDetailBase extends XPresent<DynamicMusicOnlineDetailActivity> {
    /**
     * The filters go into the map unchanged, with no model, sort or track parameters.
     * HttpUtil.show is set to false here, unlike the detail and collect requests.
     */
    public void musscoreList(final int offset, String specMusical, String specTune, String name) {

        Map<String, String> map = new HashMap<>();
        map.put("type", "dynaVideo");
        map.put("offset", offset + "");
        map.put("limit", "30");
        map.put("specNames", name);
        map.put("specMusical", specMusical);
        map.put("specTune", specTune);

        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/opera/dyn/queryDynList", map, new MyStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsDynamicOnlineListModel listModel = DataPaser.json2Bean(response, RsDynamicOnlineListModel.class);
                        if (listModel.getCode() != 0) {
                            ToastUtil.show(getV(), listModel.getMsg(), 1);
                        } else {
                            List<DynamicOnlineModel> data = listModel.getRows();
                            getV().setData(offset, data, listModel.getTotal());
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

    public void queryDetails(String id) {

        // When no user is logged in, userId is sent as an empty string, so the details are still
        // requested.
        String userID=SharedPref.getInstance(getV()).
                getString("userId",null);
        if(userID==null){
            userID="";
        }

        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        // Because of the string concatenation, a null id is sent as the text "null".
        map.put("id", id + "");
        map.put("userId", userID);
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/collect/queryDetails", map, new MyStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsDynamicOnlineModel model = DataPaser.json2Bean(response, RsDynamicOnlineModel.class);
                        if (model.getCode() != 0) {
                            ToastUtil.show(getV(), model.getMsg(), 1);
                        } else {
                            // setSc gets the whole data object plus its isColl value taken from
                            // that same object.
                            getV().setSc(model.getData(),model.getData().getIsColl());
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

    /**
     * Sends nothing when the id is null or no userId is stored.
     */
    public void saveCollect(final String collTypeId) {
        if (collTypeId == null) {
            return;
        }
        String userId = SharedPref.getInstance(getV()).getString("userId", null);
        if (userId == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("collType", "2");
        map.put("collTypeId", collTypeId + "");
        map.put("collUser", userId);
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/collect/saveCollect", map, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsMusicscoreModel model = DataPaser.json2Bean(response, RsMusicscoreModel.class);
                        if (model.getCode() != 0) {
                            ToastUtil.show(getV(), model.getMsg(), 1);
                        } else {
                            // The server message is shown whichever code comes back. The follow-up
                            // query is made only on success.
                            ToastUtil.show(getV(), model.getMsg(), 1);
                            // refresh the collected state after saving
                            queryDetails(collTypeId);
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

    /**
     * The ad list is requested with type "4", and its data is passed to setAdList.
     */
    public void queryAdListByTyp() {
        HttpUtil.show = false;
        BasePresent.getInstance().queryAdListByTyp(getV(), "4", new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String response) {
                // super.resultFromNet runs before the response is parsed.
                super.resultFromNet(response);
                RsAdListModel model = DataPaser.json2Bean(response, RsAdListModel.class);
                if (model.getCode() != 0) {
                    ToastUtil.show(getV(), model.getMsg(), 1);
                } else {
                    List<RsAdListModel.DataBean> data = model.getData();
                    getV().setAdList(data);
                }
            }
        });
    }
}
