package com.xp.set.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi card for the Wi-Fi popup: its state, switching it on and off, scanning, joining a
 * network and the current connection. connect() attaches to the system Wi-Fi service and reads
 * the current connection; call it before the other methods.
 */
public class WIFI {
    private final Context mContext;
    private WifiManager mWifiManager;
    private WifiInfo mWifiInfo;

    public WIFI(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public void connect() {
        mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        mWifiInfo = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
    }

    /**
     * WifiManager.WIFI_STATE_*: 0 disabling, 1 disabled, 2 enabling, 3 enabled, 4 unknown.
     */
    public int checkNetCardState() {
        if (mWifiManager == null) {
            return WifiManager.WIFI_STATE_UNKNOWN;
        }
        return mWifiManager.getWifiState();
    }

    public void openNetCard() {
        if (mWifiManager != null && !mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void closeNetCard() {
        if (mWifiManager != null && mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * The results of the last scan (never null), and a new scan for the next call.
     */
    public List<ScanResult> getScanResultList() {
        List<ScanResult> list = new ArrayList<>();
        if (mWifiManager == null) {
            return list;
        }
        List<ScanResult> results = mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                // hidden networks have no name to show or join
                if (r.SSID != null && r.SSID.length() > 0) {
                    list.add(r);
                }
            }
        }
        mWifiManager.startScan();
        return list;
    }

    /**
     * The SSID of the current connection, in quotes as the system gives it ("" when none).
     */
    public String getSSID() {
        if (mWifiInfo == null || mWifiInfo.getSSID() == null) {
            return "\"\"";
        }
        return mWifiInfo.getSSID();
    }

    /**
     * Joins the network: open when capabilities has no WEP/WPA, otherwise with the password.
     * A saved configuration of the same name is replaced.
     */
    public void connectwifi(String ssid, String pwd, String capabilities) {
        if (mWifiManager == null) {
            return;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        String caps = capabilities == null ? "" : capabilities;
        if (caps.contains("WPA") || caps.contains("RSN") || caps.contains("SAE")) {
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (caps.contains("WEP")) {
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        List<WifiConfiguration> saved = mWifiManager.getConfiguredNetworks();
        if (saved != null) {
            for (WifiConfiguration c : saved) {
                if (config.SSID.equals(c.SSID)) {
                    mWifiManager.removeNetwork(c.networkId);
                }
            }
        }
        int netId = mWifiManager.addNetwork(config);
        if (netId != -1) {
            mWifiManager.enableNetwork(netId, true);
            mWifiManager.reconnect();
        }
    }

    /**
     * 0 while not connected; otherwise the IP address of the connection (never 0).
     */
    public int checkNetWorkState() {
        if (mWifiInfo == null) {
            return 0;
        }
        return mWifiInfo.getIpAddress();
    }
}
