/*
 * Runs the title text search for online study items in MusicStudyOnlineSearchActivity. It posts to
 * the same education list endpoint as the fragment presenter, but without the sort, interest or
 * chargeType parameters. Each call asks for 30 rows starting at offset. A success hands the rows,
 * the total and that same offset to setData, so the activity can place the page.
 */
package com.gartatra.pad.ui.musicstudy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.RsStudyOnlineListModel;
import com.gartatra.pad.model.StudyOnlineModel;
import com.gartatra.pad.ui.musicstudy.MusicStudyOnlineSearchActivity;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PStydySearchOnlineBase extends XPresent<MusicStudyOnlineSearchActivity> {

    public void queryEducationList(final int offset, String eduTitles) {
        Map<String, String> param = new HashMap<>();
        param.put("offset", "" + offset);
        param.put("limit", "30");
        param.put("eduTitles", eduTitles);
        // eduType is always present in the search request, sent as an empty string.
        param.put("eduType", "");
        //查询
        String username = SharedPref.getInstance(getV()).getString("username", null);
        if (username != null) {
            param.put("mPhone", username);
        }
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/conservatoire/queryEducationList", param, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String data, int id) {
                if (data != null) {
                    try {
                        RsStudyOnlineListModel bean = DataPaser.json2Bean(data, RsStudyOnlineListModel.class);
                        // A nonzero code only shows the message as a long toast. setData is not
                        // called, so the activity keeps what it showed before.
                        if (bean.getCode() != 0) {
                            ToastUtil.show(getV(), bean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            List<StudyOnlineModel> jsonBeanData = bean.getRows();
                            getV().setData(offset, jsonBeanData, bean.getTotal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
