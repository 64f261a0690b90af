package com.gprinter.sdk;

/**
 * 连接方式
 *
 */
public enum ConnectMethod {

	/**
	 * 蓝牙连接
	 */
	BLUETOOTH("BLUETOOTH"),
	/**
	 * USB 设备连接
	 */
	USB_DEVICE("USB_DEVICE"),
	/**
	 * WiFi连接
	 */
	WIFI("WIFI"),
	/**
	 * 串口连接
	 */
	SERIAL_PORT("SERIAL_PORT"),
	/**
	 * USB 配件（usb_accessory）连接
	 */
	USB_ACCESSORY("USB_ACCESSORY"),
	/**
	 * UDP连接
	 */
	UDP("UDP");
	
	/**
	 * The value toString returns; each constant's string equals its constant name.
	 */
	public String name;
	ConnectMethod(String name) {
		this.name = name;
	}
	@Override
	public String toString() {
		return name;
	}
}
