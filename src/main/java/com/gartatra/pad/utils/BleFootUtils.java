/*
 * Keeps one Bluetooth LE link to the device whose address is saved under "bleMac" and turns its
 * notifications into integer callbacks. initBle starts a scan loop only when an address is saved;
 * scan results named "zhibeizhe" or "huoting" are collected, and when one matches the saved
 * address, any old link is closed and a GATT connection is opened. A successful connection starts
 * service discovery, and discovery schedules handler message 1, which enables notifications. Each
 * notification is posted as message 2, and its byte at index 1 is mapped to a value for
 * BleFootListener. closeConn ends both the link and the scan loop, and unInitBle calls it.
 */
package com.gartatra.pad.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;

import com.gartatra.pad.R;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.set.adapter.BleDev;
import com.valredex.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BleFootUtils {
    private static final String TAG = "BleFootUtils";
    /**
     * Context from the first getInstance call, used for preferences, toasts and connectGatt.
     */
    private Context mContext;
    private static BleFootUtils bleFootUtils;
    private BleFootListener bleFootListener;
    /**
     * The current connection: replaced on each address match, and disconnected and closed by
     * closeConn, but not set back to null.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set by the connection callback; getGattService refuses to work while it is false.
     */
    public boolean isConnected = false;

    /**
     * The pending scan-loop task, kept so that scanBle, the scan callback and closeConn can remove
     * it from mHandler.
     */
    Runnable runnable = null;
    /**
     * Lets the "not found" toast show only on the first empty scan tick; it is cleared only in the
     * scan loop.
     */
    boolean firstCheck = true;
    public BleFootUtils(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the instance lazily; later calls return the same object and ignore their Context.
     */
    public static BleFootUtils getInstance(Context mContext) {
        if (bleFootUtils == null) {
            synchronized (BleFootUtils.class) {
                bleFootUtils = new BleFootUtils(mContext);
            }
        }
        return bleFootUtils;
    }

    /**
     * Returns the static instance rather than this, so it can be chained after getInstance.
     */
    public BleFootUtils initBle() {
        String bleMac = SharedPref.getInstance(mContext).getString("bleMac", null);
        if (bleMac != null) {
            scanBle();
        }
        return bleFootUtils;
    }

    /**
     * Clears earlier results, cancels any earlier loop, and then posts a task 100 ms later that
     * restarts the scan every 6 s until a device matches or the saved address is removed.
     */
    private void scanBle() {
        try {
            mDevices.clear();
            BluetoothLeScanner bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
            runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the first tick can toast, and only if no matching device has been
                        // collected since mDevices was cleared.
                        if (mDevices.size() == 0 && firstCheck) {
                            firstCheck = false;
                            ToastUtil.showMessage(mContext, mContext.getString(R.string.no_jcq));
                        }

                        // If the saved address has been removed, stops scanning and does not
                        // reschedule, which ends the loop.
                        if (SharedPref.getInstance(mContext).getString("bleMac", null) == null) {
                            bluetoothLeScanner.stopScan(mScanCallback);
                            mHandler.removeCallbacks(this);
                            return;
                        }
                        // Stopping before starting restarts the same callback's scan on each tick
                        // instead of running two scans at once.
                        bluetoothLeScanner.stopScan(mScanCallback);
                        bluetoothLeScanner.startScan(mScanCallback);
                        mHandler.postDelayed(this, 6 * 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mHandler.postDelayed(runnable, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBleFootListener(BleFootListener bleFootListener) {
        this.bleFootListener = bleFootListener;
    }

    /**
     * Matching devices found since the last scanBle; contains() below skips entries that BleDev
     * considers equal.
     */
    private List<BleDev> mDevices = new ArrayList<>();

    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            final BleDev dev = new BleDev(result.getDevice(), result);
            // Only new devices named "zhibeizhe" or "huoting" are taken; unnamed devices and other
            // names are dropped.
            if (!mDevices.contains(dev) && dev.dev.getName()!=null && (dev.dev.getName().equals("zhibeizhe") || dev.dev.getName().equals("huoting"))) {
                // Removes the pending 6 s restart, so the loop stops once any matching device
                // appears; the scan that is already running keeps delivering results.
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable);
                }
                mDevices.add(dev);
                String bleMac = SharedPref.getInstance(mContext).getString("bleMac", null);
                if (bleMac != null) {
                    // Checks every collected device, not just the new one, against the saved
                    // address.
                    for (BleDev d : mDevices) {
                        if (d.dev.getAddress().equals(bleMac)) {

                            // closeConn also removes the loop task and stops the scan, so
                            // connecting ends scanning. This object's onConnectionStateChange then
                            // handles the result.
                            closeConn();
                            mBluetoothGatt = d.dev.connectGatt(mContext, false, mBluetoothGattCallback);
                        }
                    }

                }
            }


        }
    };

    /**
     * Enables notifications locally and writes the enable value to the notify descriptor. Both
     * steps are needed for the device to start sending changes that reach onCharacteristicChanged.
     * It does nothing beyond a toast when the link is down or the service is missing.
     */
    public void setNotify() {

        BluetoothGattService service = getGattService(ApplicationVar.UUID_SERVICE);
        if (service != null) {
            BluetoothGattCharacteristic ch = service.getCharacteristic(ApplicationVar.UUID_CHAR_READ_NOTIFY);
            mBluetoothGatt.setCharacteristicNotification(ch, true);
            BluetoothGattDescriptor bd = ch.getDescriptor(ApplicationVar.UUID_DESC_NOTITY);
            bd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(bd);
        }
    }


    /**
     * Built with the no-argument Handler, so it runs on the Looper of the thread that created this
     * object. GATT callbacks hand their work to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by onServicesDiscovered 500 ms after discovery succeeds.
                case 1:
                    setNotify();

                    break;
                // The payload is the raw value from onCharacteristicChanged. Byte 1 equal to 1
                // gives 22 and equal to 2 gives 21; for example {x, 2} reports 21, and any other
                // byte value reports nothing.
                case 2:
                    if (bleFootListener == null) {
                        return;
                    }
                    byte[] value = ((byte[]) msg.obj);
                    if(value[1] == 1){
                        if(bleFootListener!= null){
                            bleFootListener.onBleFootValue(22);
                        }
                    }else if(value[1] == 2){
                        bleFootListener.onBleFootValue(21);
                    }
                    break;
            }
        }
    };

    /**
     * Shows a toast and returns null when not connected or when the device lacks the service, so
     * callers must check for null.
     */
    private BluetoothGattService getGattService(UUID uuid) {
        if (!isConnected) {
            ToastUtil.showMessage(mContext, mContext.getString(R.string.ble_no_connect));
            return null;
        }
        BluetoothGattService service = mBluetoothGatt.getService(uuid);
        if (service == null){ToastUtil.showMessage(mContext, mContext.getString(R.string.ble_no_uuid));}
        return service;
    }

    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            Log.i(TAG, String.format("onConnectionStateChange:%s,%s,%s,%s", device.getName(), device.getAddress(), status, newState));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    isConnected = true;
                    // Discovery must finish before setNotify can find the service; its result
                    // arrives in onServicesDiscovered.
                    gatt.discoverServices();
                    // The toast is posted to mHandler so that it runs on the handler's thread, not
                    // the GATT callback thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(mContext, mContext.getString(R.string.ble_connect_jcq));

                        }
                    });

                } else {
                    isConnected = false;
                    closeConn();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(mContext, mContext.getString(R.string.ble_connect_no));

                        }
                    });

                }
            } else {
                isConnected = false;
                closeConn();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(mContext, mContext.getString(R.string.ble_connect_no));

                    }
                });
            }
            XLog.d(String.format(status == BluetoothGatt.GATT_SUCCESS ? (newState == BluetoothProfile.STATE_CONNECTED ? "与[%s]连接成功" : "与[%s]连接断开") : ("与[%s]连接出错,错误码:" + status), device));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, String.format("onServicesDiscovered:%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
            // Logs each service with its characteristics and descriptors, and then schedules
            // message 1, so notifications are enabled 500 ms after discovery.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> gattServices = gatt.getServices();
                for (BluetoothGattService svr : gattServices) {
                    StringBuilder sb = new StringBuilder("UUIDs={\n" + ("S=" + svr.getUuid().toString()));
                    for (BluetoothGattCharacteristic cha : svr.getCharacteristics()) {
                        sb.append(",\n");
                        sb.append("C=");
                        sb.append(cha.getUuid());
                        for (BluetoothGattDescriptor des : cha.getDescriptors()) {
                            sb.append(",\n");
                            sb.append("D=");
                            sb.append(des.getUuid());
                        }
                    }
                    sb.append("}");
                    Log.i(TAG, ("onServicesDiscovered:") + sb.toString());
                    XLog.d("发现服务" + sb);
                }
                mHandler.sendEmptyMessageDelayed(1, 500);

            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // The bytes are decoded as a String only for logging.
            String value = new String(characteristic.getValue());
            Log.i(TAG, String.format("onCharacteristicRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value, status));
            XLog.d("读取Characteristic[" + uuid + "]:\n" + value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            String value = new String(characteristic.getValue());
            Log.i(TAG, String.format("onCharacteristicWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value, status));
            XLog.d("写入Characteristic[" + uuid + "]:\n" + value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            String value = new String(characteristic.getValue());
            // Hands the raw byte array to mHandler as message 2 before logging; the handler reads
            // index 1, so the value needs at least two bytes.
            mHandler.obtainMessage(2, characteristic.getValue()).sendToTarget();
            Log.i(TAG, String.format("onCharacteristicChanged:%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value));
            XLog.d("通知Characteristic[" + uuid + "]:\n" + value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String value = Arrays.toString(descriptor.getValue());
            Log.i(TAG, String.format("onDescriptorRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value, status));
            XLog.d("读取Descriptor[" + uuid + "]:\n" + value);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String value = Arrays.toString(descriptor.getValue());
            Log.i(TAG, String.format("onDescriptorWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value, status));
            XLog.d("写入Descriptor[" + uuid + "]:\n" + value);
        }
    };

    /**
     * Can be called more than once: the flag is cleared, the current GATT object is disconnected
     * and closed, and the scan loop and the scan are stopped if a loop was ever created.
     */
    private void closeConn() {
        isConnected = false;

        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        if (runnable != null) {
            mHandler.removeCallbacks(runnable);
            BluetoothLeScanner bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(mScanCallback);
            }
        }
    }

    public void unInitBle() {

        closeConn();
    }

    /**
     * Receives 22 or 21 on mHandler's thread, as mapped from notification byte 1.
     */
    public interface BleFootListener {
        void onBleFootValue(int point);
    }

}
