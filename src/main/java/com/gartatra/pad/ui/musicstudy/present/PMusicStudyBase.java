/*
 * Fetches the classification list for the education type and hands it to the owning
 * MusicStudyActivity through setMusicStudyType. The request goes through the shared BasePresent
 * instance. Its CustomActorCall callback receives the raw JSON string in resultFromNet. A nonzero
 * code shows the server message as a long toast instead.
 */
package com.gartatra.pad.ui.musicstudy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.base.http.BasePresent;
import com.gartatra.pad.base.http.CustomActorCall;
import com.gartatra.pad.model.ClassifyModel;
import com.gartatra.pad.model.RsClassifyModel;
import com.gartatra.pad.ui.musicstudy.MusicStudyActivity;
import com.gartatra.pad.utils.http.HttpUtil;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PMusicStudyBase extends XPresent<MusicStudyActivity> {

    public void queryClassifyType() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "education");
        // Clears the shared static HttpUtil.show flag before this request, while the other
        // presenters set it to true before theirs.
        HttpUtil.show = false;
        BasePresent.getInstance().queryClassifyType(param, new CustomActorCall<String>() {
            @Override
            public void resultFromNet(String data) {
                super.resultFromNet(data);
                if (data != null) {
                    try {
                        RsClassifyModel bean = DataPaser.json2Bean(data, RsClassifyModel.class);
                        // Any code other than 0 counts as failure. An exception thrown while
                        // parsing or reading the bean is caught and only prints its stack trace.
                        if (bean.getCode() != 0) {
                            ToastUtil.show(getV(), bean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            List<ClassifyModel> jsonBeanData = bean.getData();
                            getV().setMusicStudyType(jsonBeanData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
