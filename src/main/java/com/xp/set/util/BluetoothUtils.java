/*
 * Wraps the default BluetoothAdapter for one screen. initBluetooth registers a receiver that turns
 * system Bluetooth broadcasts into Handler messages, initBonded lists the paired devices,
 * bondDevice starts pairing, and onDestroy stops any search and unregisters. The adapter and the
 * registered flag are shared between these calls, so initBluetooth must run first for the others
 * to act, and onDestroy must follow it before the Context goes away. setIsHome must be called
 * before initBluetooth for the immediate search to happen.
 */
package com.xp.set.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.xp.set.model.BluetoothDeviceVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Classic Bluetooth helper: lists the paired devices, searches for new ones and pairs a chosen
 * device. Events go to the given Handler as messages:
 * 1 connected, 8 search started, 9 search finished, 10 device found (obj = BluetoothDevice),
 * 12 pairing, 13 paired (obj = BluetoothDevice for 1, 12, 13).
 * On the home screen (setIsHome(true)) the search starts as soon as Bluetooth is on.
 */
public class BluetoothUtils {
    public static final int MSG_CONNECTED = 1;
    public static final int MSG_SCAN_START = 8;
    public static final int MSG_SCAN_STOP = 9;
    public static final int MSG_FOUND = 10;
    public static final int MSG_BONDING = 12;
    public static final int MSG_BONDED = 13;

    /**
     * Null until initBluetooth runs, and it stays null on hardware without Bluetooth; every method
     * that uses it tests for null first.
     */
    public BluetoothAdapter bluetoothAdapter;
    private final Context mContext;
    private final Handler mHandler;
    private boolean isHome = false;
    /**
     * Records a successful registration, so onDestroy unregisters only once and never before
     * initBluetooth has registered.
     */
    private boolean registered = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // Read before the switch because the device actions carry EXTRA_DEVICE; the
            // adapter-wide actions have none, and their branches do not pass it on.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    // Turning Bluetooth on while on the home screen starts a search; other states,
                    // including ERROR when the extra is missing, are ignored.
                    if (state == BluetoothAdapter.STATE_ON && isHome) {
                        startDiscovery();
                    }
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_STARTED:
                    send(MSG_SCAN_START, null);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    send(MSG_SCAN_STOP, null);
                    break;
                case BluetoothDevice.ACTION_FOUND:
                    if (device != null) {
                        send(MSG_FOUND, device);
                    }
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    int bond = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                    // Only the moves into bonding and bonded are reported; a fall back to
                    // BOND_NONE, as when pairing fails or is refused, sends nothing.
                    if (bond == BluetoothDevice.BOND_BONDING) {
                        send(MSG_BONDING, device);
                    } else if (bond == BluetoothDevice.BOND_BONDED) {
                        send(MSG_BONDED, device);
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    send(MSG_CONNECTED, device);
                    break;
                default:
                    break;
            }
        }
    };

    public BluetoothUtils(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    /**
     * Gets the adapter (null when the device has no Bluetooth) and starts listening for
     * Bluetooth events; on the home screen also starts a search when Bluetooth is already on.
     */
    public void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // The three-argument registerReceiver with an export flag exists only from API 33.
        if (Build.VERSION.SDK_INT >= 33) {
            // system broadcasts only, so the receiver need not be exported
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
        registered = true;
        // Covers Bluetooth that is already on, because then no STATE_ON broadcast arrives to
        // trigger the search.
        if (isHome && bluetoothAdapter.isEnabled()) {
            startDiscovery();
        }
    }

    /**
     * The devices already paired with this one, status 1.
     */
    public List<BluetoothDeviceVo> initBonded() {
        List<BluetoothDeviceVo> list = new ArrayList<>();
        if (bluetoothAdapter == null) {
            return list;
        }
        Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                BluetoothDeviceVo vo = new BluetoothDeviceVo();
                vo.setBluetoothDevice(device);
                // Every entry gets status 1; devices found by a search are not part of this list.
                vo.setStatus(1);
                list.add(vo);
            }
        }
        return list;
    }

    /**
     * Stops the search and asks to pair with the device.
     */
    public void bondDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // A running discovery is heavy on the radio, so it is cancelled before pairing begins.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Devices already bonding or bonded are left alone, so a second tap does not restart
        // pairing.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            device.createBond();
        }
    }

    public void onDestroy() {
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        if (registered) {
            mContext.unregisterReceiver(mReceiver);
            registered = false;
        }
    }

    private void startDiscovery() {
        // The isDiscovering check keeps a repeated STATE_ON or a second init from calling
        // startDiscovery on a search already in progress.
        if (bluetoothAdapter != null && !bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.startDiscovery();
        }
    }

    private void send(int what, Object obj) {
        // With no Handler the events are dropped; obtainMessage takes a pooled Message with what
        // and obj already set.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, obj);
            mHandler.sendMessage(msg);
        }
    }
}
