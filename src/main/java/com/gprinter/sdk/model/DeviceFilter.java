package com.gprinter.sdk.model;

import java.io.Serializable;

/**
 * <p>Description: Device filter</p>
 */
public class DeviceFilter implements Serializable {

    /**
     * Filter by bluetooth name.
     * Regular expression is supported.
     * Default is empty string ("").
     */
    public String blueToothFilter = "";

    /**
     * Filter by bluetooth major device class.
     * An empty array accepts all devices.
     */
    public int[] bluetoothDeviceMajor = new int[0];
    /**
     * Filter by USB device vendor and product id.
     * Default is [(34918,256),(1137,85),(6790,30084),
     * (26728,256),(26728,512),(26728,256),(26728,768),
     * (26728,1024),(26728,1280),(26728,1536)]
     */
    public int[][] usbDeviceFilter =
            new int[][]{{0x8866, 0x100}, {0x0471, 0x0055}, {0x1A86, 0x7584}, {0x6868, 0x100}, {0x6868, 0x200}, {0x6868, 0x100}, {0x6868, 0x300}, {0x6868, 0x400}, {0x6868, 0x500}, {0x6868, 0x600}};

    /**
     * Filter by USB ACCESSORY device Strings.
     * Default is [["WCH","WCHUARTDemo","1.0"]]
     */
    public String[][] usbAccessoryFilter = new String[][]{{"WCH", "WCHUARTDemo", "1.0"}};

    /**
     * Whether to exclude Bluetooth LE devices.
     * Default is true.
     */
    public boolean removeBluetoothBle = true;

    /**
     * An empty string turns name filtering off. Otherwise the value is compiled as a regex that
     * must match the whole name, and devices without a name are rejected.
     */
    public String getBlueToothFilter() {
        return blueToothFilter;
    }

    /**
     * A null or empty array accepts every major device class.
     */
    public int[] getBluetoothDeviceMajor() {
        return bluetoothDeviceMajor;
    }

    /**
     * Each entry is {manufacturer, model, version}, each matched as a substring. Entries shorter
     * than three are skipped.
     */
    public String[][] getUsbAccessoryFilter() {
        return usbAccessoryFilter;
    }

    /**
     * Each entry is {vendorId, productId} and both must be equal; 0x8866 is 34918. Entries shorter
     * than two are skipped, and an empty array accepts no USB device.
     */
    public int[][] getUsbDeviceFilter() {
        return usbDeviceFilter;
    }

    public void setBlueToothFilter(String blueToothFilter) {
        this.blueToothFilter = blueToothFilter;
    }

    public void setBluetoothDeviceMajor(int[] bluetoothDeviceMajor) {
        this.bluetoothDeviceMajor = bluetoothDeviceMajor;
    }

    public void setUsbAccessoryFilter(String[][] usbAccessoryFilter) {
        this.usbAccessoryFilter = usbAccessoryFilter;
    }

    public void setUsbDeviceFilter(int[][] usbDeviceFilter) {
        this.usbDeviceFilter = usbDeviceFilter;
    }

    /**
     * Applied only on API 18 and above.
     */
    public boolean isRemoveBluetoothBle() {
        return removeBluetoothBle;
    }

    public void setRemoveBluetoothBle(boolean removeBluetoothBle) {
        this.removeBluetoothBle = removeBluetoothBle;
    }
}
