/*
 * Scans for Bluetooth LE devices, lists those whose advertised name matches one of two fixed
 * names, connects over GATT to one the user taps or to the address saved earlier, and then turns
 * on notifications for a fixed characteristic. The saved address, name and mode number live in
 * SharedPref under "bleMac", "bleName" and "bleType", and initData reads them to choose between
 * the connected panel and a fresh scan. scanBle posts a runnable on mHandler that restarts the
 * scan every 6 seconds until a connection succeeds or the screen is destroyed. The GATT callback
 * drives the rest: a connect starts service discovery, discovery sends message 1 to mHandler, and
 * handleMessage calls setNotify, which needs mBluetoothGatt and isConnected from the earlier
 * steps.
 */
package com.gartatra.pad.ui.set;

import android.app.Activity;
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.gartatra.pad.R;
import com.gartatra.pad.base.BaseJiActivity;
import com.gartatra.pad.global.ApplicationVar;
import com.gartatra.pad.ui.set.adapter.BleDev;
import com.gartatra.pad.ui.set.adapter.BleDevAdapter;
import com.gartatra.pad.utils.BleFootUtils;
import com.valredex.library.util.ToastUtil;
import com.valredex.library.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class FootSetActivity extends BaseJiActivity {

    private static final String TAG = "FootSetActivity";
    /**
     * Set to true by scanBle; clickEvent reads it to turn away a second search request with a
     * toast.
     */
    public boolean isScanning;
    RecyclerView recycleview;
    ProgressBar pb_check;
    TextView tv_connected_ble;
    TextView btn_disconnect;
    LinearLayout lin_search;
    LinearLayout lin_connect;
    LinearLayout lin_ms1;
    LinearLayout lin_ms2;
    ImageView iv_icon1;
    ImageView iv_icon2;
    TextView tv_hint;
    /**
     * The current GATT client; closeConn runs before each connectGatt call in this class, so only
     * one client is held open at a time.
     */
    private BluetoothGatt mBluetoothGatt;
    /**
     * Written only by onConnectionStateChange; getGattService refuses to look up services while it
     * is false.
     */
    private boolean isConnected = false;
    /**
     * Matching devices in the order they were found; the whole list is handed to the adapter after
     * each addition.
     */
    private List<BleDev> mDevices = new ArrayList<>();
    private BleDevAdapter mBleDevAdapter;
    /**
     * The one pending scan-restart runnable, kept so it can be removed from mHandler on a new
     * scanBle call, after a successful connect and in onDestroy.
     */
    Runnable scanLoop = null;
    /**
     * Only onScanResult does work here; failures and batch results just go to the base class.
     */
    private final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BleDev dev = new BleDev(result.getDevice(), result);
            Log.i(TAG, "onScanResult: " + result);
            // Skips unnamed devices and those already listed, relying on BleDev's equals to spot a
            // repeat, since the 6-second restart reports the same devices again.
            if (!mDevices.contains(dev) && dev.dev.getName() != null) {
                if(dev.dev.getName().equals("zhibeizhe") || dev.dev.getName().equals("huoting")){
                    pb_check.setVisibility(View.GONE);
                    mDevices.add(dev);
                    mBleDevAdapter.setDevices(mDevices);

                    // With a saved address, every newly accepted device makes the whole list be
                    // searched, and a match to the saved address drops the current connection and
                    // opens a new one to that device.
                    String bleMac = SharedPref.getInstance(getApplicationContext()).getString("bleMac", null);
                    if(bleMac != null){
                        for (BleDev d : mDevices) {
                            if(d.dev.getAddress().equals(bleMac)){
                                closeConn();
                                mBluetoothGatt = d.dev.connectGatt(FootSetActivity.this, false, mBluetoothGattCallback);
                            }
                        }
                    }
                }

            }


        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 检查设备上是否支持蓝牙
        if (mBluetoothAdapter == null) {
            ToastUtil.showMessage(this, getString(R.string.ble_no_ble));
            finish();
            return;
        }
        // 蓝牙未启用时直接打开
        if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // A tap shows a loading dialog that onConnectionStateChange dismisses on a successful
        // connect, then replaces any existing connection with one to the tapped device.
        mBleDevAdapter = new BleDevAdapter(new BleDevAdapter.Listener() {
            @Override
            public void onItemClick(BluetoothDevice dev) {
                Util.showLoadDialog(context,getString(R.string.ble_zz_connect));
                closeConn();
                mBluetoothGatt = dev.connectGatt(FootSetActivity.this, false, mBluetoothGattCallback);
                XLog.d(String.format("与[%s]开始连接............", dev));
            }
        });
        recycleview.setAdapter(mBleDevAdapter);

        String bleMac = SharedPref.getInstance(getApplicationContext()).getString("bleMac", null);
        String bleName = SharedPref.getInstance(getApplicationContext()).getString("bleName", null);
        int bleType = SharedPref.getInstance(getApplicationContext()).getInt("bleType", -1);
        // A saved address means a device was connected before, so the connected panel is shown
        // with "name-address" and the saved mode highlighted; no scan is started in this branch.
        if(bleMac != null){
            lin_search.setVisibility(View.GONE);
            pb_check.setVisibility(View.GONE);
            tv_connected_ble.setText(bleName + "-" + bleMac);
            btn_disconnect.setVisibility(View.VISIBLE);
            lin_connect.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);

            // Only bleType 1 highlights the first mode; any other value, including the unset -1
            // and 2, highlights the second.
            if(bleType == 1){
                iv_icon1.setBackground(getDrawable(R.mipmap.a_select1));
                iv_icon2.setBackground(getDrawable(R.mipmap.a_select0));
                tv_hint.setText(getString(R.string.ble_ms_1_hint));
            }else {
                iv_icon1.setBackground(getDrawable(R.mipmap.a_select0));
                iv_icon2.setBackground(getDrawable(R.mipmap.a_select1));
                tv_hint.setText(getString(R.string.ble_ms_2_hint));
            }
        }else {
            // The first scan runs 1500 ms later; if the scanner is still null then, scanBle's loop
            // asks for it again on each 6-second pass.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scanBle();
                    pb_check.setVisibility(View.VISIBLE);
                }
            },1500);
            btn_disconnect.setVisibility(View.GONE);
            lin_connect.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the scan restart loop and the scan so they do not keep running after the screen
        // closes.
        closeConn();
        if (scanLoop != null) {
            mHandler.removeCallbacks(scanLoop);
            // scanLoop is non-null only after scanBle ran, which initData allows only when a
            // default adapter exists, so the adapter here is not null.
            BluetoothLeScanner bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                bluetoothLeScanner.stopScan(mScanCallback);
            }
        }
    }

    /**
     * Calls disconnect and then close so the link drops and the GATT client is released;
     * mBluetoothGatt keeps pointing at the closed object afterwards.
     */
    private void closeConn() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.foot_set_layout;
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * Opens this screen from any Activity through the Router intent builder.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(FootSetActivity.class)
                .launch();
    }

    /**
     * Single click handler for the five views wired in FootSetActivity_ViewBinding; the view id
     * picks the action.
     */
    public void clickEvent(View view){
        switch (view.getId()){
            case R.id.btn_disconnect://断开
                // Disconnect clears all three saved keys, with bleType back to -1, the unset value
                // read in initData and after a connect, then resets the screen to the search state
                // and scans again after 3000 ms.
                SharedPref.getInstance(getApplicationContext()).putString("bleMac", null);
                SharedPref.getInstance(getApplicationContext()).putString("bleName", null);
                SharedPref.getInstance(getApplicationContext()).putInt("bleType", -1);
                lin_search.setVisibility(View.VISIBLE);
                pb_check.setVisibility(View.VISIBLE);
                btn_disconnect.setVisibility(View.GONE);
                lin_connect.setVisibility(View.GONE);
                recycleview.setVisibility(View.VISIBLE);
                tv_connected_ble.setText(getString(R.string.Nothing));
                closeConn();
                BleFootUtils.getInstance(context).unInitBle();
                iv_icon1.setBackground(getDrawable(R.mipmap.a_select0));
                iv_icon2.setBackground(getDrawable(R.mipmap.a_select0));
                tv_hint.setText("");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanBle();
                    }
                },3000);
                break;
            case R.id.lin_search:
                // While isScanning is true a search tap only shows a toast and starts nothing.
                if(isScanning){
                    ToastUtil.showMessage(this,getString(R.string.ble_zz_searching));
                }else {
                    ToastUtil.showMessage(this,getString(R.string.start_search));
                    scanBle();
                    pb_check.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.lin_ms1:
                iv_icon1.setBackground(getDrawable(R.mipmap.a_select1));
                iv_icon2.setBackground(getDrawable(R.mipmap.a_select0));
                tv_hint.setText(getString(R.string.ble_ms_1_hint));
                // The chosen mode is saved as 1 or 2 and read back in initData and after the next
                // connect.
                SharedPref.getInstance(getApplicationContext()).putInt("bleType", 1);
                break;
            case R.id.lin_ms2:
                iv_icon1.setBackground(getDrawable(R.mipmap.a_select0));
                iv_icon2.setBackground(getDrawable(R.mipmap.a_select1));
                tv_hint.setText(getString(R.string.ble_ms_2_hint));
                SharedPref.getInstance(getApplicationContext()).putInt("bleType", 2);
                break;
            case R.id.lin_back:
                finish();
                break;
        }
    }
    /**
     * Replaces any pending loop and runs the first pass 100 ms later; each pass stops and restarts
     * the scan and then reposts itself, so passes run at about 100 ms, 6100 ms, 12100 ms and so
     * on.
     */
    private void scanBle() {
        try {
            // A scan still pending from before the screen closed starts nothing.
            if (isDestroyed()) {
                return;
            }
            isScanning = true;
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Removing the old runnable first keeps two loops from running side by side when
            // scanBle is called again.
            if (scanLoop != null) {
                mHandler.removeCallbacks(scanLoop);
            }

            // 每6秒重启一次扫描
            scanLoop = new Runnable() {
                @Override
                public void run() {
                    try {
                        // The scanner is asked for on each pass: it is null until Bluetooth is on.
                        BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                        if (bluetoothLeScanner != null && mScanCallback != null) {
                            bluetoothLeScanner.stopScan(mScanCallback);
                            bluetoothLeScanner.startScan(mScanCallback);
                        }

                        // The repost sits inside the try, so an exception earlier in the pass ends
                        // the loop for good.
                        mHandler.postDelayed(this, 6000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mHandler.postDelayed(scanLoop, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity, the
     * main thread; it carries the scan loop, the delayed UI runnables and message 1 for setNotify.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setNotify();
                    break;
            }
        }
    };
    /**
     * These callbacks arrive on a Bluetooth binder thread, so screen updates go through
     * runOnUiThread or mHandler.
     */
    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newStatus) {
            BluetoothDevice device = gatt.getDevice();
            Log.i(TAG, String.format("onConnectionStateChange:%s,%s,%s,%s", device.getName(), device.getAddress(), status, newStatus));
            // Only a success status together with STATE_CONNECTED counts as connected; every other
            // combination closes the client and shows the failure toast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newStatus == BluetoothProfile.STATE_CONNECTED) {
                    Util.dismissLoadDialog();
                    isConnected = true;
                    gatt.discoverServices();

                    // After 2000 ms on the main thread this stops the scan loop from reposting,
                    // saves the device, calls initBle, defaults the mode to 1 when unset and
                    // switches to the connected panel.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scanLoop != null) {
                                mHandler.removeCallbacks(scanLoop);
                            }
                            ToastUtil.showMessage(context,getString(R.string.ble_connect_yes));
                            // onScanResult compares later scan results against this saved address
                            // to reconnect by itself.
                            SharedPref.getInstance(getApplicationContext()).putString("bleMac", gatt.getDevice().getAddress());
                            SharedPref.getInstance(getApplicationContext()).putString("bleName", gatt.getDevice().getName());
                            BleFootUtils.getInstance(context).initBle();
                            int bleType = SharedPref.getInstance(getApplicationContext()).getInt("bleType", -1);
                            if(bleType == -1){
                                SharedPref.getInstance(getApplicationContext()).putInt("bleType", 1);
                                iv_icon1.setBackground(getDrawable(R.mipmap.a_select1));
                                iv_icon2.setBackground(getDrawable(R.mipmap.a_select0));
                                tv_hint.setText(getString(R.string.ble_ms_1_hint));
                            }

                            tv_connected_ble.setText(gatt.getDevice().getName() + "-" + gatt.getDevice().getAddress());
                            btn_disconnect.setVisibility(View.VISIBLE);
                            lin_connect.setVisibility(View.VISIBLE);
                            recycleview.setVisibility(View.GONE);
                            lin_search.setVisibility(View.GONE);
                        }
                    },2000);
                } else {
                    isConnected = false;
                    closeConn();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(context,getString(R.string.ble_connect_no));
                        }
                    });
                }
            } else {
                isConnected = false;
                closeConn();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(context,getString(R.string.ble_connect_no));
                    }
                });
            }
            // Picks one of three log texts: connected, disconnected, or error followed by the
            // status code.
            XLog.d(String.format(status == BluetoothGatt.GATT_SUCCESS ? (newStatus == BluetoothProfile.STATE_CONNECTED ? "与[%s]连接成功" : "与[%s]连接断开") : ("与[%s]连接出错,错误码:" + status), device));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, String.format("onServicesDiscovered:%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService service : services) {
                    // Builds text such as
                    // "UUIDs={\nS=<service>,\nC=<characteristic>,\nD=<descriptor>}" for one
                    // service.
                    StringBuilder sb = new StringBuilder("UUIDs={\nS=" + service.getUuid().toString());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        sb.append(",\nC=").append(characteristic.getUuid());
                        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                            sb.append(",\nD=").append(descriptor.getUuid());
                        }
                    }
                    sb.append("}");
                    Log.i(TAG, "onServicesDiscovered:" + sb.toString());
                    XLog.d("发现服务" + sb);
                }
                mHandler.sendEmptyMessageDelayed(1, 500);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // Raw bytes are turned into text with the platform default charset; the result is used
            // only for logging.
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
            //设备通知的数据在这里收到
            UUID uuid = characteristic.getUuid();
            // The notified value is only logged; the runnable posted below has an empty body.
            String value = new String(characteristic.getValue());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            Log.i(TAG, String.format("onCharacteristicChanged:%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, value));
            XLog.d("通知Characteristic[" + uuid + "]:\n" + value);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            // Descriptor bytes are logged as a list, so the notification enable written by
            // setNotify shows up in onDescriptorWrite as "[1, 0]".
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
     * Two steps are needed: setCharacteristicNotification lets this side deliver updates to
     * onCharacteristicChanged, and writing ENABLE_NOTIFICATION_VALUE to the descriptor asks the
     * device to start sending them.
     */
    public void setNotify() {
        BluetoothGattService mGattService = getGattService(ApplicationVar.UUID_SERVICE);
        if (mGattService != null) {
            BluetoothGattCharacteristic mBluetoothGattCharacteristic = mGattService.getCharacteristic(ApplicationVar.UUID_CHAR_READ_NOTIFY);
            mBluetoothGatt.setCharacteristicNotification(mBluetoothGattCharacteristic, true);
            BluetoothGattDescriptor descriptor = mBluetoothGattCharacteristic.getDescriptor(ApplicationVar.UUID_DESC_NOTITY);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            mBluetoothGatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Returns null with a toast both when not connected and when the connected device lacks the
     * service, so callers need only one null check.
     */
    private BluetoothGattService getGattService(UUID uuid) {
        if (!isConnected) {
            ToastUtil.showMessage(FootSetActivity.this,getString(R.string.ble_no_connect));
            return null;
        }
        BluetoothGattService mGattService = mBluetoothGatt.getService(uuid);
        if (mGattService == null) {
            ToastUtil.showMessage(FootSetActivity.this,getString(R.string.ble_no_uuid));
        }
        return mGattService;
    }

}
