package com.xp.set.model;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device with its state in the list (0 found, 1 paired). Two entries are equal when
 * they hold the same device address, so a list holds each device once.
 */
public class BluetoothDeviceVo {
    private BluetoothDevice bluetoothDevice;
    private int status;

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothDeviceVo)) {
            return false;
        }
        BluetoothDevice other = ((BluetoothDeviceVo) o).bluetoothDevice;
        if (bluetoothDevice == null || other == null) {
            return bluetoothDevice == other;
        }
        return bluetoothDevice.getAddress().equals(other.getAddress());
    }

    @Override
    public int hashCode() {
        return bluetoothDevice == null ? 0 : bluetoothDevice.getAddress().hashCode();
    }
}
