/*
 * Builds the paged request for the education list in MusicStudyFragment and passes each successful
 * page back to the fragment. A sort value and a ClassifyModel are set through the setters first.
 * queryEducationList then reads both, along with the stored username and userId, to fill in the
 * parameters. The reply is parsed into RsStudyOnlineListModel, and its rows and total go to
 * showData together with the same offset.
 */
package com.gartatra.pad.ui.musicstudy.present;

import android.text.TextUtils;
import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.RsStudyOnlineListModel;
import com.gartatra.pad.model.StudyOnlineModel;
import com.gartatra.pad.ui.musicstudy.fragment.MusicStudyFragment;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PMusicStudyFragmentBase extends XPresent<MusicStudyFragment> {

    /**
     * Sort key sent as the sort parameter. When it is null or empty, the parameter is left out of
     * the request.
     */
    private String sort;

    /**
     * Selected classification. Only a type of 1 adds the interest filter.
     */
    private ClassifyModel model;

    public void setSort(String time) {
        sort = time;
    }

    public void setModel(ClassifyModel model) {
        this.model = model;
    }

    /**
     * offset goes unchanged into both the request and showData, so the view can tell which page
     * the rows belong to. Each page asks for 30 rows, and chargeType is always 0.
     */
    public void queryEducationList(final int offset, String eduType, String eduTitles) {
        Map<String, String> param = new HashMap<>();
        param.put("offset", "" + offset);
        param.put("limit", "30");
        param.put("eduTitles", eduTitles);
        param.put("eduType", eduType);
        //查询
        String username = SharedPref.getInstance(getV().getActivity()).getString("username", null);
        if (username != null) {
            param.put("mPhone", username);
        }
        // The interest flag is sent only when the classification type is 1 and a userId is stored.
        // The userId value itself is not added to the parameters.
        if (model != null && model.getType() == 1) {
            //查询兴趣
            String userId = SharedPref.getInstance(getV().getActivity()).getString("userId", null);
            if (userId != null) {
                param.put("interest", "1");
            }
        }
        param.put("chargeType", "0");
        //排序
        if (!TextUtils.isEmpty(sort)) {
            param.put("sort", sort);
        }
        HttpUtil.show = true;
        HttpUtil.post(getV().getActivity(), "http://api.example:8000/musicapi/conservatoire/queryEducationList", param, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String data, int id) {
                if (data != null) {
                    try {
                        RsStudyOnlineListModel bean = DataPaser.json2Bean(data, RsStudyOnlineListModel.class);
                        if (bean.getCode() != 0) {
                            ToastUtil.show(getV().getActivity(), bean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            List<StudyOnlineModel> jsonBeanData = bean.getRows();
                            getV().showData(offset, jsonBeanData, bean.getTotal());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
