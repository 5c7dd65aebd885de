/*
 * Tests AuthActivity under Robolectric. With a device ID, the screen shows the ID and then shows
 * the server's refusal once the confirm button is tapped, and the app stays unauthorised. With the
 * ID property emptied, the screen reports the empty number and disables the button.
 */
package com.gartatra.pad.ui.set;

import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.StartApp;
import com.gartatra.pad.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

import cn.droidlover.xdroidmvp.XDroidConf;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void showsDeviceIdAndTheServersRefusal() throws Exception {
        TestSupport.device();
        final AuthActivity activity = Robolectric.setupActivity(AuthActivity.class);
        // Only the suffix is compared, so any label text before the ID can change without breaking
        // this check.
        assertTrue(((TextView) activity.findViewById(R.id.tv_code)).getText().toString().endsWith(StartApp.DEVICE_ID));
        activity.findViewById(R.id.sure).performClick();
        final TextView msg = activity.findViewById(R.id.tv_msg);
        // The refusal arrives asynchronously, so the test polls until the message view holds text
        // before comparing it.
        TestSupport.waitFor(() -> msg.getText().length() > 0);
        assertEquals("该设备未授权，请联系售后人员", msg.getText().toString());
        assertFalse(XDroidConf.isAuth(activity));
    }

    @Test
    public void withoutDeviceIdNothingIsSent() {
        TestSupport.device();
        // Emptying app.ktv.mac before setup is what puts the screen into its empty-number state.
        ShadowSystemProperties.override("app.ktv.mac", "");
        AuthActivity activity = Robolectric.setupActivity(AuthActivity.class);
        assertEquals("当前设备编号为空，不能激活", ((TextView) activity.findViewById(R.id.tv_code)).getText().toString());
        assertFalse(activity.findViewById(R.id.sure).isEnabled());
    }
}
