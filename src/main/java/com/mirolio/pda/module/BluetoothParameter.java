/*
 * Holds one scanned device's name, MAC address and signal strength as text, together with the
 * BluetoothDevice itself. Only the MAC takes part in equality.
 */
package com.mirolio.pda.module;

import android.bluetooth.BluetoothDevice;

/**
 * A Bluetooth device found by a scan. Two parameters are equal when their MAC addresses are, so a
 * list's contains finds a device seen again.
 */
public class BluetoothParameter {

    private String bluetoothName;
    private String bluetoothMac;
    private String bluetoothStrength;
    private BluetoothDevice bluetoothDevice;

    public String getBluetoothName() {
        return bluetoothName;
    }

    public void setBluetoothName(String bluetoothName) {
        this.bluetoothName = bluetoothName;
    }

    public String getBluetoothMac() {
        return bluetoothMac;
    }

    public void setBluetoothMac(String bluetoothMac) {
        this.bluetoothMac = bluetoothMac;
    }

    public String getBluetoothStrength() {
        return bluetoothStrength;
    }

    public void setBluetoothStrength(String bluetoothStrength) {
        this.bluetoothStrength = bluetoothStrength;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is also false for null, so equals(null) returns false rather than throwing.
        if (!(o instanceof BluetoothParameter)) return false;
        // Objects.equals treats two null MACs as equal, so all entries without an address count as
        // one device.
        return java.util.Objects.equals(bluetoothMac, ((BluetoothParameter) o).bluetoothMac);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so HashSet and HashMap also keep one entry
        // per MAC. A null MAC hashes to 0.
        return java.util.Objects.hashCode(bluetoothMac);
    }
}
