/*
 * Drives the pedal settings screen under Robolectric with shadowed Bluetooth. One test scans,
 * lists matching pedals once, connects and saves the chosen pedal, and switches mode; the app-wide
 * BleFootUtils listener then reconnects and enables notifications. Other tests check that leaving
 * the screen ends its scan, that a scan starts after Bluetooth turns on, and that a saved pedal is
 * shown without scanning until disconnect forgets it. setUp resets the listener singleton, grants
 * permissions and enables the adapter before each test. Time moves only through idleFor on the
 * main looper, so each wait length decides which delayed scan or connect step has run.
 */
package com.gartatra.pad.ui.set;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.gartatra.pad.R;
import com.gartatra.pad.TestSupport;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.SetActivityTest;
import com.gartatra.pad.utils.BleFootUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import stubs.server.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FootSetActivityTest {

    /**
     * The default adapter, set in setUp; the tests use it to seed scan results and to read which
     * scan callbacks are registered.
     */
    private BluetoothAdapter bluetooth;

    @Before
    public void setUp() throws Exception {
        // the pedal listener is one per process: a fresh one, as in a new process
        Field single = BleFootUtils.class.getDeclaredField("bleFootUtils");
        // getDeclaredField reaches the field whatever its access modifier; setAccessible lets the
        // next line write it.
        single.setAccessible(true);
        // The receiver is ignored for a static field, hence null; clearing the instance keeps an
        // earlier test's listener and GATT state from leaking into this one.
        single.set(null, null);
        TestSupport.activatedDevice();
        // Permissions are granted up front so that scan and connect calls made by the screens find
        // them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts enabled; scanStartsOnceBluetoothHasTurnedOn later moves it back
        // through TURNING_ON to ON.
        shadowOf(bluetooth).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Runs tasks still queued on the main looper so that delayed callbacks finish inside the
        // test that queued them.
        shadowOf(Looper.getMainLooper()).idle();
        StandInServer.stop();
    }

    /** 设置 → 脚踏板, as the user reaches it. */
    private static FootSetActivity open() {
        // Reaches the screen through the settings page row rel_jcj, the way a user does, instead
        // of building FootSetActivity directly.
        return InfoPagesTest.open(SetActivityTest.openFromPersonal(), R.id.rel_jcj);
    }

    private static BluetoothDevice device(String address, String name) {
        // A shadow device at the given address; the name matters because the screen's list is
        // checked by name and address.
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance(address);
        shadowOf(dev).setName(name);
        return dev;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsPedalsOnceAndChoosingOneConnectsAndSavesIt() {
        FootSetActivity foot = open();
        // what the scan will see: the pedal twice, another device, and a second pedal
        BluetoothDevice pedal = device("AA:BB:CC:DD:EE:01", "zhibeizhe");
        // The same address appears twice with different signal strengths, then a device named
        // speaker, then a second pedal; the expected count of 2 means the duplicate is collapsed
        // and speaker is left out.
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(pedal, null, -50, 0));
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(new ScanResult(pedal, null, -55, 1));
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device("AA:BB:CC:DD:EE:02", "speaker"), null, -40, 0));
        shadowOf(bluetooth.getBluetoothLeScanner()).addScanResult(
                new ScanResult(device("AA:BB:CC:DD:EE:03", "huoting"), null, -60, 0));
        // Moves past the screen's delayed scan start so the seeded results are delivered before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RecyclerView list = foot.findViewById(R.id.recycleview);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 holds zhibeizhe, as the saved values below confirm; a click opens exactly one
        // GATT connection to it.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, shadowOf(pedal).getBluetoothGatts().size());
        // Reporting a successful connection must leave the GATT open; the 2000 ms that follows
        // gives time for the success toast and the SharedPref writes.
        shadowOf(pedal).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        assertFalse(shadowOf(shadowOf(pedal).getBluetoothGatts().get(0)).isClosed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());
        SharedPref pref = SharedPref.getInstance(foot);
        assertEquals("AA:BB:CC:DD:EE:01", pref.getString("bleMac", null));
        assertEquals("zhibeizhe", pref.getString("bleName", null));
        // Mode 1 is stored on first connect; tapping lin_ms2 below rewrites it to 2 and swaps the
        // hint text.
        assertEquals(1, pref.getInt("bleType", -1));
        assertEquals("zhibeizhe-AA:BB:CC:DD:EE:01", text(foot, R.id.tv_connected_ble));

        foot.findViewById(R.id.lin_ms2).performClick();
        assertEquals(2, pref.getInt("bleType", -1));
        assertEquals(foot.getString(R.string.ble_ms_2_hint), text(foot, R.id.tv_hint));

        // the app-wide pedal listener (BleFootUtils.initBle) finds the saved pedal, connects and subscribes to fff1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // More than one GATT now exists for the pedal, because the listener opened its own
        // connection next to the screen's.
        List<BluetoothGatt> gatts = shadowOf(pedal).getBluetoothGatts();
        assertTrue(gatts.size() > 1);
        // having found the saved pedal, the listener scans no more
        assertFalse(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks()
                .contains(ReflectionHelpers.getField(BleFootUtils.getInstance(foot), "mScanCallback")));
        // The newest GATT belongs to the listener; the service and characteristic below are
        // attached to it alone.
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(ApplicationVar.UUID_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic pedalKeys = new BluetoothGattCharacteristic(ApplicationVar.UUID_CHAR_READ_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        pedalKeys.addDescriptor(new BluetoothGattDescriptor(ApplicationVar.UUID_DESC_NOTITY,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(pedalKeys);
        shadowOf(gatt).addDiscoverableService(service);
        // Without allowCharacteristicNotification the shadow would refuse the listener's request
        // to subscribe.
        shadowOf(gatt).allowCharacteristicNotification(pedalKeys);
        // A second connected report makes the listener discover the service and write the
        // descriptor; 600 ms covers those steps, after which the descriptor holds
        // ENABLE_NOTIFICATION_VALUE.
        shadowOf(pedal).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE,
                pedalKeys.getDescriptor(ApplicationVar.UUID_DESC_NOTITY).getValue());

        // a press of the right pedal reaches the listener as a page turn (KEYCODE_DPAD_RIGHT)
        final List<Integer> keys = new ArrayList<>();
        // The listener is replaced by one that records every key code it receives.
        BleFootUtils.getInstance(foot).setBleFootListener(keys::add);
        pedalKeys.setValue(new byte[]{0, 1});
        // The value is fed straight into the GATT callback as a notification; the idle that
        // follows lets anything posted to the main looper reach the listener before the check.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, pedalKeys);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(22), keys);
    }

    @Test
    public void leavingTheScreenEndsItsScan() {
        // left before the first scan is due
        Robolectric.buildActivity(FootSetActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertTrue(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());

        // Staying 1700 ms registers exactly one scan callback, and destroying the screen must
        // remove it without any further idling.
        ActivityController<FootSetActivity> screen = Robolectric.buildActivity(FootSetActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        assertEquals(1, shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().size());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void scanStartsOnceBluetoothHasTurnedOn() {
        open();
        // Scanning is made unavailable and the adapter is put in TURNING_ON, so the first attempt
        // cannot start; after ON and 6000 ms, exactly one scan is running.
        shadowOf(bluetooth).setBleScanAlwaysAvailable(false);
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_TURNING_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1700));
        shadowOf(bluetooth).setState(BluetoothAdapter.STATE_ON);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(1, shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void savedPedalShowsItsModeWithoutScanningAndDisconnectForgetsIt() {
        // The pedal is saved before the screen opens; the screen shows it as name-address with the
        // mode 2 hint and registers no scan callback.
        SharedPref pref = SharedPref.getInstance(RuntimeEnvironment.getApplication());
        pref.putString("bleMac", "AA:BB:CC:DD:EE:01");
        pref.putString("bleName", "huoting");
        pref.putInt("bleType", 2);
        FootSetActivity foot = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        assertEquals("huoting-AA:BB:CC:DD:EE:01", text(foot, R.id.tv_connected_ble));
        assertEquals(foot.getString(R.string.ble_ms_2_hint), text(foot, R.id.tv_hint));

        // Pending tasks are drained first so the disconnect click acts on a fully settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        foot.findViewById(R.id.btn_disconnect).performClick();
        assertEquals(null, pref.getString("bleMac", null));
        // The default 0 distinguishes a removed key from a stored -1; the value read back is -1,
        // so disconnect writes -1 explicitly.
        assertEquals(-1, pref.getInt("bleType", 0));
        // After 3200 ms with no pedal saved, the screen has resumed scanning with one callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
        assertEquals(1, shadowOf(bluetooth.getBluetoothLeScanner()).getScanCallbacks().size());
    }
}
