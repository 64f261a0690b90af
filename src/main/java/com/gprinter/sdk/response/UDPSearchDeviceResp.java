/*
 * Holds the details of one printer that answered a UDP device search: identity, firmware version,
 * and network settings. It inherits state from Response. All fields are public, and the getters
 * and setters read and write them directly with no checks or conversion.
 */
package com.gprinter.sdk.response;

/**
 * <p>Description: udp search device response</p>
 */

public class UDPSearchDeviceResp extends Response {

    /**
     * Equipment manufacturers
     */
    public String mfc;

    /**
     * Printer port
     */
    public int printerPort;

    /**
     * Printer identifier
     */
    public String id;

    /**
     * Printer device name
     */
    public String deviceName;

    /**
     * Device software version
     */
    public String version;

    /**
     * Device mac address
     */
    public String mac;

    /**
     * Device serial number
     */
    public String sn;

    /**
     * Whether to open DHCP
     */
    public boolean dhcp;

    /**
     * DHCP timeout time
     */
    public String DhcpTimeout;

    /**
     * Device IP address
     */
    public String ip;

    /**
     * Device mask
     */
    public String netmask;

    /**
     * Device gateway
     */
    public String gateway;

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The DHCP timeout is kept as text, and this class never parses it into a number.
     */
    public String getDhcpTimeout() {
        return DhcpTimeout;
    }

    public String getGateway() {
        return gateway;
    }

    public String getId() {
        return id;
    }

    /**
     * ip, netmask and gateway are plain strings, and nothing here checks their format.
     */
    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getMfc() {
        return mfc;
    }

    public String getNetmask() {
        return netmask;
    }

    /**
     * printerPort is the port this reply reports, which may differ from the one a Device is later
     * given.
     */
    public int getPrinterPort() {
        return printerPort;
    }

    public String getSn() {
        return sn;
    }

    public String getVersion() {
        return version;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    /**
     * The parameter differs from the field DhcpTimeout only in letter case, so this plain
     * assignment reaches the field without needing this.
     */
    public void setDhcpTimeout(String dhcpTimeout) {
        DhcpTimeout = dhcpTimeout;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMfc(String mfc) {
        this.mfc = mfc;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setPrinterPort(int printerPort) {
        this.printerPort = printerPort;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setVersion(String version) {
        this.version = version;
    }


}
