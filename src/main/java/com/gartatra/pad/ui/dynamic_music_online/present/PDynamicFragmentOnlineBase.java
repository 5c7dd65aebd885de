/*
 * Fetches one page of dynamic video entries for the list fragment, building the request from the
 * call's filters plus presenter state and posting it to the dynamic list endpoint. setSort,
 * setIsTrack and setModel only store values, and the values are kept across calls, so they must be
 * set before musscoreList for the next request to include them. On success the parsed rows, the
 * offset and the total go to the fragment's showData. A non-zero result code shows the server
 * message as a toast, a parse failure calls showError(0), and a network failure calls showError(1)
 * only while the view is still attached.
 */
package com.gartatra.pad.ui.dynamic_music_online.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.model.RsDynamicOnlineListModel;
import com.gartatra.pad.ui.dynamic_music_online.fragment.DynamicMusicOnlineListFragment;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PDynamicFragmentOnlineBase extends XPresent<DynamicMusicOnlineListFragment> {


    /**
     * Sent as the "sort" parameter, and only when it is not null or empty.
     */
    private String uploader_time;

    private boolean isTrack;
    private ClassifyModel model;

    public void setSort(String uploader_time) {
        this.uploader_time = uploader_time;
    }

    public void setIsTrack(boolean isTrack) {
        this.isTrack = isTrack;
    }

    public void setModel(ClassifyModel model) {
        this.model = model;
    }

    /**
     * The request always asks for 30 entries. offset is final so the callback can hand the same
     * value back to showData along with the rows and the total.
     */
    public void musscoreList(final int offset, String specMusical, String specTune, String name) {

        try {
            Map<String, String> map = new HashMap<>();
            map.put("type", "dynaVideo");
            map.put("offset", offset + "");
            map.put("limit", "30");
            map.put("specNames", name);
            // Type 1 adds interest=1 only when a userId is stored. It also replaces the caller's
            // specMusical with an empty string, so the musical filter is never applied for that
            // type.
            if (model != null && model.getType() == 1) {
                if (SharedPref.getInstance(getV().getActivity()).getString("userId", null) != null) {
                    map.put("interest", "1");
                }
                specMusical = "";
            }
            // Type 3 adds chargeType=1 instead. With a null model neither branch runs.
            if (model != null && model.getType() == 3) {
                map.put("chargeType", "1");
            }
            map.put("specMusical", specMusical);
            map.put("specTune", specTune);

            // With a null or empty sort the key is left out rather than sent empty.
            if (!TextUtils.isEmpty(uploader_time)) {
                map.put("sort", uploader_time);
            }
            // When isTrack is false no isTrack key is sent at all.
            if (isTrack) {
                map.put("isTrack", "Y");
            }
            // Read from SharedPref on every call, so a change saved elsewhere applies to the next
            // page request.
            String onlyCoopId = SharedPref.getInstance(getV().getActivity()).getString("onlyCoopId", null);
            if (!TextUtils.isEmpty(onlyCoopId)) {
                map.put("onlyCoopId", onlyCoopId);
            }

            // If sf_search has never been stored it reads as false.
            if (SharedPref.getInstance(getV().getActivity()).getBoolean("sf_search", false)) {
                map.put("enablePay","1");
            }


            // show is a static field shared by every caller of HttpUtil, and it is set just before
            // each post.
            HttpUtil.show = true;
            HttpUtil.post(getV().getActivity(), "http://api.example:8000/opera/dyn/queryDynList", map, new MyStringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    if (response != null) {
                        try {
                            RsDynamicOnlineListModel listModel = DataPaser.json2Bean(response, RsDynamicOnlineListModel.class);
                            // A non-zero code shows only the toast, and showData is not called for
                            // that page.
                            if (listModel.getCode() != 0) {
                                ToastUtil.show(getV().getActivity(), listModel.getMsg(), 1);
                            } else {
                                List<DynamicOnlineModel> data = listModel.getRows();
                                getV().showData(offset, data, listModel.getTotal());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

        } catch (Exception e) {
            // Catches exceptions thrown while building the map or starting the post. Those are
            // only logged, so the fragment gets neither data nor an error call.
            e.printStackTrace();
        }
    }
}
