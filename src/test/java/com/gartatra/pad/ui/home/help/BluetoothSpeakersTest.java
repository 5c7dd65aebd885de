/*
 * Checks how the home screen handles system Bluetooth broadcasts. Of two discovered devices, it
 * bonds only the speaker whose name it knows, and it shows a toast as that bond moves from bonding
 * to bonded. Each broadcast goes through the activity and is followed by a short
 * TestSupport.runFor. That run lets the receiver handle the broadcast before the test reads bond
 * states or toasts.
 */
package com.gartatra.pad.ui.home.help;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.gartatra.pad.TestSupport;
import com.gartatra.pad.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w1280dp-h800dp-land-mdpi")
public class BluetoothSpeakersTest {

    @After
    public void tearDown() {
        // StandInServer is stopped after every test in this class.
        StandInServer.stop();
    }

    /** A device in range that accepts pairing. */
    private static BluetoothDevice device(String address, String name) {
        // The shadow device reports a created bond when asked to bond. So whichever device the
        // screen tries to pair ends up bonded, and the test tells the devices apart by which one
        // changed state.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setCreatedBond(true);
        return device;
    }

    /** What the system broadcasts about a device. */
    private static void system(HomeActivity home, String action, BluetoothDevice device, int bondState) throws Exception {
        home.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, bondState));
        // The 50 ms run lets the main looper deliver the broadcast to the activity before the
        // caller asserts.
        TestSupport.runFor(50);
    }

    @Test
    public void aListedSpeakerFoundNearbyIsPairedWithToasts() throws Exception {
        TestSupport.activatedDevice();
        // The stored login-type flag, both Bluetooth permissions and the overlay setting are all
        // in place before setup() builds the screen.
        SharedPref.getInstance(RuntimeEnvironment.getApplication()).putBoolean("login_Type_Youke", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue("Bluetooth is switched on", BluetoothAdapter.getDefaultAdapter().isEnabled());

        BluetoothDevice speaker = device("00:11:22:33:44:55", "M3 mini");
        BluetoothDevice phone = device("00:11:22:33:44:66", "某人的手机");
        // The phone is found first, so a screen that simply bonded the first device it saw would
        // fail the later check on the phone.
        system(home, BluetoothDevice.ACTION_FOUND, phone, BluetoothDevice.BOND_NONE);
        system(home, BluetoothDevice.ACTION_FOUND, speaker, BluetoothDevice.BOND_NONE);
        assertEquals(BluetoothDevice.BOND_BONDED, speaker.getBondState());
        assertEquals(BluetoothDevice.BOND_NONE, phone.getBondState());

        // The bond-state broadcasts are sent by the test itself. Each toast is read straight after
        // its broadcast, because only the latest toast can be read.
        system(home, BluetoothDevice.ACTION_BOND_STATE_CHANGED, speaker, BluetoothDevice.BOND_BONDING);
        assertEquals("正在配对...", ShadowToast.getTextOfLatestToast());
        system(home, BluetoothDevice.ACTION_BOND_STATE_CHANGED, speaker, BluetoothDevice.BOND_BONDED);
        assertEquals("配对成功", ShadowToast.getTextOfLatestToast());
    }
}
