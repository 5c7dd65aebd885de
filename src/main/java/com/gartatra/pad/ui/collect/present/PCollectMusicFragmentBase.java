/*
 * Presenter that asks the server for one page of the stored user's collection entries and reports
 * the outcome to CollectMusicListFragment. collectList sends the collection type, name, offset and
 * user id with a fixed limit of 30. Its callback does one of three things: it toasts the server
 * message on a non-zero code, passes the rows and total to showData on success, or calls showError
 * with 0 for an unreadable reply and 1 for a network failure.
 */
package com.gartatra.pad.ui.collect.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.RsCollectModel;
import com.gartatra.pad.ui.collect.fragment.CollectMusicListFragment;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PCollectMusicFragmentBase extends XPresent<CollectMusicListFragment> {


    public void collectList(final int offset, String collName, int collType) {
        String userId = SharedPref.getInstance(getV().getActivity()).getString("userId", null);
        // Without a stored user id no request is made, and the view receives no callback at all.
        if (userId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("collType", collType + "");
        params.put("offset", offset + "");
        params.put("limit", 30 + "");
        params.put("collName", collName);
        params.put("collUser", userId);
        HttpUtil.show = true;
        HttpUtil.post(getV().getActivity(), "http://music.app.example:8000/musicapi/collect/list", params, new MyStringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // A null body is dropped silently, so the view keeps its current state.
                if (response != null) {
                    try {
                        RsCollectModel model = DataPaser.json2Bean(response, RsCollectModel.class);
                        // A non-zero code toasts the server's message without calling showData or
                        // showError.
                        if (model.getCode() != 0) {
                            ToastUtil.show(getV().getActivity(), model.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            List<RsCollectModel.RowsBean> rowsBeans = model.getRows();
                            // offset goes back to the view unchanged, together with the rows and
                            // the total count.
                            getV().showData(offset, rowsBeans, model.getTotal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getV().showError(0);
                    }
                }
            }

            // A network failure shows the list's error view, unless the screen has closed.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (hasV()) {
                    getV().showError(1);
                }
            }
        });


    }

}
