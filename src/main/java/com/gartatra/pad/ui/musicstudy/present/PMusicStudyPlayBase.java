/*
 * Serves MusicStudyPlayActivity with three independent POST requests: course details, a play count
 * update and the course list. Each method builds its own parameter map, sets the shared static
 * HttpUtil.show flag and parses the JSON reply with DataPaser. Details go to setDetails, and
 * course rows go to setMusicStudyCourseData. The class keeps no fields of its own, so the three
 * calls can be made in any order.
 */
package com.gartatra.pad.ui.musicstudy.present;

import android.widget.Toast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.gartatra.pad.model.BaseModel;
import com.gartatra.pad.model.CourseListModel;
import com.gartatra.pad.model.RsCourseListModel;
import com.gartatra.pad.model.RsStudyOnlineModel;
import com.gartatra.pad.ui.musicstudy.MusicStudyPlayActivity;
import com.gartatra.pad.utils.http.HttpUtil;
import com.gartatra.pad.utils.http.MyStringCallback;
import com.valredex.library.util.DataPaser;
import com.valredex.library.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PMusicStudyPlayBase extends XPresent<MusicStudyPlayActivity> {

    /**
     * A null courseId returns before any request is built. A missing userId is still sent, as an
     * empty string. mPhone is added only when a username is stored.
     */
    public void queryDetails(String courseId) {
        String userId = SharedPref.getInstance(getV()).getString("userId", null);
        if (userId == null) {
            userId = "";
        }
        if (courseId == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("type", "3");
        param.put("id", courseId + "");
        param.put("userId", userId);
        String username = SharedPref.getInstance(getV()).getString("username", null);
        if (username != null) {
            param.put("mPhone", username);
        }
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/collect/queryDetails", param, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String data, int id) {
                if (data != null) {
                    try {
                        RsStudyOnlineModel bean = DataPaser.json2Bean(data, RsStudyOnlineModel.class);
                        if (bean.getCode() != 0) {
                            ToastUtil.show(getV(), bean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            getV().setDetails(bean.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * eduId + "" turns a null eduId into the text "null" rather than leaving the parameter out.
     */
    public void saveEduPlayNum(String eduId) {
        Map<String, String> param = new HashMap<>();
        param.put("eduId", eduId + "");
        HttpUtil.show = true;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/conservatoire/saveEduPlayNum", param, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String data, int id) {
                if (data != null) {
                    try {
                        BaseModel bean = DataPaser.json2Bean(data, BaseModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Asks for one page starting at offset 1 with a limit of 500. The activity therefore gets
     * every course in a single call, as long as there are no more than 500.
     */
    public void courseList(String eduId) {
        Map<String, String> param = new HashMap<>();
        param.put("offset", 1 + "");
        param.put("limit", 500 + "");
        param.put("eduId", eduId);
        // show is false here but true for the other two requests in this class. Because the flag
        // is static, each request sets it just before posting.
        HttpUtil.show = false;
        HttpUtil.post(getV(), "http://api.example:8000/musicapi/conservatoire/queryCourseList", param, new MyStringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String data, int id) {
                if (data != null) {
                    try {
                        RsCourseListModel bean = DataPaser.json2Bean(data, RsCourseListModel.class);
                        // A nonzero code shows the server message as a long toast and does not
                        // call setMusicStudyCourseData.
                        if (bean.getCode() != 0) {
                            ToastUtil.show(getV(), bean.getMsg(), Toast.LENGTH_LONG);
                        } else {
                            List<CourseListModel> jsonBeanData = bean.getRows();
                            getV().setMusicStudyCourseData(jsonBeanData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
