/*
 * Builds the UDP frame that sets a printer's subnet mask, for a printer chosen by MAC address. The
 * mask text is checked with parseIp in the constructor and then sent as-is after the header, MAC
 * bytes and commandText.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

public class SettingNetmaskCommand extends CommandUDP {

    public boolean valid = false;
    public byte[] ip = new byte[4];
    public byte[] mac = new byte[6];
    public final byte[] commandText = "YJKE02GPRINTERGPS".getBytes(Charset.forName("ascii"));
    public String ipString;

    /**
     * Invalid input leaves ipString null and valid false, and getCommand then returns null.
     */
    public SettingNetmaskCommand(String mac, String ip) {
        boolean mac_valid = IpAddressUtil.parseMac(mac, this.mac);
        boolean ip_valid = IpAddressUtil.parseIp(ip, this.ip);
        if (mac_valid && ip_valid) {
            ipString = ip;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        if (!valid) {
            return null;
        }
        byte[] ip_text = ipString.getBytes(Charset.forName("ascii"));
        byte[] result = new byte[9 + commandText.length + ip_text.length];
        result[0] = 0x42;
        result[1] = 0x5B;
        result[2] = mac[0];
        result[3] = mac[1];
        result[4] = mac[2];
        result[5] = mac[3];
        result[6] = mac[4];
        result[7] = mac[5];
        result[8] = 0x5D;
        System.arraycopy(commandText, 0, result, 9, commandText.length);
        System.arraycopy(ip_text, 0, result, 9 + commandText.length, ip_text.length);
        return result;
    }


}
