/*
 * Robolectric tests of the WifiDialog activity's network list. setUp turns Wi-Fi on and fakes two
 * scan results: the secured "Home" and the open "Cafe". Each test builds the activity and reads
 * the maps behind its ListView rows. To follow a connection, a test clicks a row, then calls
 * joined to fake the device reaching a network, and only then idles the main looper so the
 * dialog's next status check sees that network.
 */
package com.xp.set.wifi;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.xp.set.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WifiDialog is started directly: nothing in the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class WifiDialogTest {

    /**
     * The application's WifiManager. setUp configures it, and saved and joined read and change it
     * through its shadow.
     */
    private WifiManager wifi;

    @Before
    public void setUp() {
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The list is expected in this order, so row 0 is Home and row 1 is Cafe. The WPA2
        // capability string marks Home as secured, and the bare "[ESS]" marks Cafe as open.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]", -50, 2412),
                ShadowScanResult.newInstance("Cafe", "00:11:22:33:44:66", "[ESS]", -70, 2437)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> row(ListView list, int i) {
        // Each row is a map: "text" holds the network name, "title" the icon resource and
        // "content" the status line.
        return (Map<String, Object>) list.getAdapter().getItem(i);
    }

    private WifiConfiguration saved(String ssid) {
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            // WifiConfiguration.SSID keeps the name in double quotes, so "Cafe" is matched as
            // "\"Cafe\"". When no configuration matches, the AssertionError fails the test and
            // names the network.
            if (c.SSID.equals("\"" + ssid + "\"")) {
                return c;
            }
        }
        throw new AssertionError("not saved: " + ssid);
    }

    /** The device joins the network, as the system would after enableNetwork (getSSID quotes the name). */
    private void joined(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Gives the connection an address, as a device that has joined a network would have.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.20"));
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void listsNetworksAndJoinsAnOpenOne() throws Exception {
        WifiDialog dialog = Robolectric.buildActivity(WifiDialog.class).setup().get();
        ListView list = dialog.findViewById(R.id.target_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Home", row(list, 0).get("text"));
        assertEquals(R.drawable.wifi_tj, row(list, 0).get("title"));
        assertEquals("Cafe", row(list, 1).get("text"));
        assertEquals(R.drawable.wifi_tu, row(list, 1).get("title"));

        // Position 1 is the open Cafe row. The item view is passed as null.
        list.performItemClick(null, 1, 1);
        // The status reads "Connecting..." right away, before any looper time passes.
        assertEquals("正在连接...", row(list, 1).get("content"));
        // An open network is saved with key management NONE, and no password is asked for.
        assertTrue(saved("Cafe").allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        joined("Cafe");
        // Runs main-looper work due within 500 ms. joined has to come first, or the check finds no
        // connection to Cafe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("已连接", row(list, 1).get("content"));
        // When Cafe becomes connected, the Home row's status is cleared to an empty string.
        assertEquals("", row(list, 0).get("content"));
    }

    @Test
    public void joiningAnotherNetworkWaitsUntilTheDeviceHasMoved() throws Exception {
        // Called before the activity is built, so the first list already shows Home as connected.
        joined("Home");
        WifiDialog dialog = Robolectric.buildActivity(WifiDialog.class).setup().get();
        ListView list = dialog.findViewById(R.id.target_listView);
        assertEquals("已连接", row(list, 0).get("content"));
        list.performItemClick(null, 1, 1);
        // the system takes a while to move: at the first check the device is still on Home
        joined("Home");
        // The check made within these 500 ms still sees Home. Cafe must not be marked connected
        // yet, and checking has to go on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        joined("Cafe");
        // Only 200 ms more are given, so a later check has to run within that time and see Cafe.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("已连接", row(list, 1).get("content"));
        assertEquals("", row(list, 0).get("content"));
    }

    @Test
    public void comingBackReplacesTheDialogWithOneFreshCopy() {
        ActivityController<WifiDialog> controller = Robolectric.buildActivity(WifiDialog.class).setup();
        // Pausing, stopping and restarting stands for the user leaving and coming back. The dialog
        // is expected to start a new copy of itself and finish.
        controller.pause().stop().restart();
        assertEquals(WifiDialog.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void securedNetworkAsksForAPasswordOfEightCharacters() throws Exception {
        WifiDialog dialog = Robolectric.buildActivity(WifiDialog.class).setup().get();
        ListView list = dialog.findViewById(R.id.target_listView);
        // Position 0 is the secured Home row. Clicking it opens a password dialog rather than
        // connecting.
        list.performItemClick(null, 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        EditText password = ask.findViewById(R.id.password);
        // Five characters is below the minimum of eight. The toast says the password may not be
        // shorter than 8 characters, and the dialog stays open.
        password.setText("short");
        ask.findViewById(R.id.connect).performClick();
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());

        password.setText("secret123");
        ask.findViewById(R.id.connect).performClick();
        // The nine-character passphrase is accepted and stored in quotes, the form
        // WifiConfiguration uses for a text passphrase.
        assertEquals("\"secret123\"", saved("Home").preSharedKey);
        joined("Home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("已连接", row(list, 0).get("content"));
    }
}
