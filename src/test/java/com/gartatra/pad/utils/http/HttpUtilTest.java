/*
 * Tests HttpUtil.post against a local MockWebServer. A reachable server receives a form POST with
 * the caller's fields plus device fields, and the reply is delivered on the main thread. A map
 * holding a null value, or an absent network, ends in onError with no request reaching the server.
 * Each test gets a fresh server, and the shared callback records its results in the reply array.
 */
package com.gartatra.pad.utils.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private MockWebServer server;
    /**
     * Slot 0 holds the response body, slot 1 holds whether onResponse ran on the main looper as
     * true or false, and slot 2 holds the error message joined to the id by a slash.
     */
    private final String[] reply = new String[3];

    private final MyStringCallback callback = new MyStringCallback() {
        @Override
        public void onResponse(String response, int id) {
            reply[0] = response;
            reply[1] = String.valueOf(Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            reply[2] = e.getMessage() + "/" + id;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        TestSupport.device();
        // Turned off for plain tests; mapWithNullValueSendsNothingAndSaysSo switches it on to
        // check that no dialog is left showing.
        HttpUtil.show = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void postsFormWithDeviceFieldsAndAnswersOnMainThread() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        Map<String, String> map = new HashMap<>();
        map.put("name", "练习曲");
        HttpUtil.post(RuntimeEnvironment.getApplication(), server.url("/musicapi/test").toString(), map, callback);
        TestSupport.waitFor(() -> reply[0] != null);
        assertEquals("{\"code\":0}", reply[0]);
        assertEquals("true", reply[1]);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The body is URL-decoded so the Chinese field value can be matched as plain text.
        String body = java.net.URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("name=练习曲"));
        assertTrue(body, body.contains("eqMac=" + StartApp.DEVICE_ID));
        // eqNo and json are checked for presence only; their values may be empty.
        assertTrue(body, body.contains("eqNo="));
        assertTrue(body, body.contains("json="));
    }

    @Test
    public void mapWithNullValueSendsNothingAndSaysSo() throws Exception {
        // A real activity is used as the context because the show flag involves a dialog.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        HttpUtil.show = true;
        Map<String, String> map = new HashMap<>();
        map.put("name", null);
        HttpUtil.post(screen, server.url("/musicapi/test").toString(), map, callback);
        // Half a second gives any request time to be sent; the count stays 0 because the null
        // value stops the post first.
        TestSupport.runFor(500);
        assertEquals(0, server.getRequestCount());
        assertNull(reply[0]);
        // The message names the key whose value was null, followed by the id the callback
        // received.
        assertEquals("name为空/-934", reply[2]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineReportsErrorWithoutRequest() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the error is reported before post returns, so it is checked
        // without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        HttpUtil.post(RuntimeEnvironment.getApplication(), server.url("/musicapi/test").toString(), new HashMap<String, String>(), callback);
        assertEquals("当前网络不可用，请检查网络/-934", reply[2]);
        assertEquals(0, server.getRequestCount());
    }
}
