/*
 * Runs a name search over dynamic video entries for the search activity and passes each page of
 * results to its setData. Only the name filter is used: specMusical and specTune are always sent
 * as empty strings, and each request asks for 30 entries from the given offset. The error codes
 * match the list fragment's presenter: 0 when the response cannot be handled and 1 for a network
 * failure, which is reported only while the activity is still attached.
 */
package com.gartatra.pad.ui.dynamic_music_online.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsDynamicOnlineListModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineSearchActivity;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PDynamicSearchOnlineBase extends XPresent<DynamicMusicOnlineSearchActivity> {
    /**
     * offset is final so the callback can pass it back to setData together with the rows and the
     * total.
     */
    public void musscoreList(final int offset, String name) {

        Map<String, String> map = new HashMap<>();
        map.put("type", "dynaVideo");
        map.put("offset", offset + "");
        map.put("limit", "30");
        map.put("specNames", name);
        map.put("specMusical", "");
        map.put("specTune", "");

        // The static show flag is set to true before this post.
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/opera/dyn/queryDynList", map, new MyStringCallback() {

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    try {
                        RsDynamicOnlineListModel model = DataPaser.json2Bean(response, RsDynamicOnlineListModel.class);
                        // A non-zero code shows only the server message, and setData is not
                        // called.
                        if (model.getCode() != 0) {
                            ToastUtil.show(getV(), model.getMsg(), 1);
                        } else {
                            List<DynamicOnlineModel> data = model.getRows();
                            getV().setData(offset, data, model.getTotal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception may come from parsing the response or from calling
                        // setData. In both cases the activity receives showError(0).
                        getV().showError(0);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A screen closed before the failure arrived has nothing to show it on.
                if (hasV()) {
                    getV().showError(1);
                }
            }
        });
    }
}
