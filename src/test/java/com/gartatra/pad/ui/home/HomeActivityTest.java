package com.gartatra.pad.ui.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.model.DynamicOnlineModel;
import com.gartatra.pad.ui.dynamic_music_online.DynamicMusicOnlineDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class HomeActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static SharedPref pref() {
        return SharedPref.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A user signed in on the stand-in server (test code): returns the user id. */
    static String signIn(String mobile) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = "http://api.example:8000/musicapi/user/";
        client.newCall(new Request.Builder().url(base + "sendSms")
                .post(new FormBody.Builder().add("mobile", mobile).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(base + "userLoginPhone")
                .post(new FormBody.Builder().add("mobile", mobile).add("smsCode", StandInServer.signInCode(mobile)).build())
                .build()).execute().body().string();
        return new com.google.gson.JsonParser().parse(body).getAsJsonObject()
                .getAsJsonObject("data").get("userId").getAsString();
    }

    static HomeActivity open() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The first clickable image in the banner's pager. */
    private static View bannerImage(View v) {
        if (v instanceof android.widget.ImageView && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bannerImage(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensWithUserInfoBannerAndCounts() throws Exception {
        TestSupport.activatedDevice();
        pref().putString("userId", signIn("13800000001"));
        pref().putInt("attNum", 7);
        final HomeActivity activity = open();
        assertEquals(View.VISIBLE, activity.tv_title.getVisibility());
        final TextView dtpNum = activity.findViewById(R.id.tv_dtp_num);
        TestSupport.waitFor(() -> activity.adList != null && pref().getInt("attNum", 7) == 0
                && dtpNum.getText().toString().startsWith("共"));
        assertEquals(2, activity.adList.size());
        assertEquals(View.VISIBLE, activity.main_mAdView.getVisibility());
        assertTrue(pref().getString("queryAllNum", "").split(",").length == 5);

        View image = bannerImage(activity.main_mAdView);
        assertNotNull(image);
        image.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicMusicOnlineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1002", ((DynamicOnlineModel) next.getSerializableExtra("model")).getSpecId());
    }
}
