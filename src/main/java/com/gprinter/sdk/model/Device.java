package com.gprinter.sdk.model;

import com.gprinter.sdk.ConnectMethod;

/**
 * <p>Description: Device class. The parameters need to be modified according to the device types.</p>
 */
public class Device {

    /**
     * Connection type
     *
     * @see ConnectMethod
     */
    public ConnectMethod connectMethod;

    /**
     * The raw device class.
     */
    public Object originDevice;

    /**
     * Bluetooth address or network address.
     */
    public String address;

    /**
     * WIFI port
     */
    public int port;

    /**
     * Bluetooth MAC address.
     */
    public String mac;

    /**
     * Bluetooth or hostname.
     */
    public String name;

    /**
     * Bluetooth bound rate.
     */
    public int boundRate;

    public String getAddress() {
        return address;
    }

    public int getBoundRate() {
        return boundRate;
    }

    public ConnectMethod getConnectMethod() {
        return connectMethod;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    /**
     * The untyped raw object is cast according to connectMethod, e.g. to BluetoothDevice for
     * BLUETOOTH or UsbDevice for USB_DEVICE, so the two must agree.
     */
    public Object getOriginDevice() {
        return originDevice;
    }

    public int getPort() {
        return port;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBoundRate(int boundRate) {
        this.boundRate = boundRate;
    }

    public void setConnectMethod(ConnectMethod connectMethod) {
        this.connectMethod = connectMethod;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginDevice(Object originDevice) {
        this.originDevice = originDevice;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return name + ":" + address;
    }

    /**
     * Only the connection method is set here. Other fields stay null or 0 until their setters run,
     * and connectMethod may be changed later.
     */
    public Device(ConnectMethod connectMethod) {
        this.connectMethod = connectMethod;
    }
}
