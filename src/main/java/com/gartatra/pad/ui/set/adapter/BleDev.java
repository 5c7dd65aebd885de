package com.gartatra.pad.ui.set.adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

/**
 * One scanned BLE device. Two entries are equal when they have the same address, so a list of
 * scan results holds each device once.
 */
public class BleDev {
    public BluetoothDevice dev;
    public ScanResult scanResult;

    public BleDev(BluetoothDevice device, ScanResult scanResult) {
        this.dev = device;
        this.scanResult = scanResult;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BleDev other = (BleDev) o;
        return dev == null ? other.dev == null : dev.getAddress().equals(other.dev == null ? null : other.dev.getAddress());
    }

    @Override
    public int hashCode() {
        return dev == null ? 0 : dev.getAddress().hashCode();
    }
}
