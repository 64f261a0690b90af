/*
 * Builds the UDP frame that turns DHCP on or off for a printer chosen by MAC address. The
 * constructors fix the MAC bytes, the flag and validity; getCommand then lays out the header, MAC,
 * commandText and a trailing flag byte, or returns null when the MAC was rejected.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

/**
 * 设置DHCPCommand
 *
 */
public class SettingDHCPCommand extends CommandUDP {

    public byte[] mac;
    public boolean valid;
    public boolean state;
    public static final byte[] commandText = "YJKE02GPRINTERGPD".getBytes(Charset.forName("ascii"));

    public SettingDHCPCommand(String macText, boolean dhcp) {
        mac = new byte[6];
        this.state = dhcp;
        valid = IpAddressUtil.parseMac(macText, mac);
    }

    /**
     * When the array is null or shorter than six bytes, state stays false and valid stays false,
     * so getCommand returns null whatever dhcp was.
     */
    public SettingDHCPCommand(byte[] mac, boolean dhcp) {
        this.mac = new byte[6];
        if (mac != null && mac.length >= 6) {
            this.state = dhcp;
            System.arraycopy(mac, 0, this.mac, 0, 6);
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        if (valid) {
            // One byte after the 17-byte commandText carries the flag, giving 9 + 1 + 17 = 27 bytes
            // with the flag at index 26.
            byte[] data = new byte[9 + 1 + commandText.length];
            data[0] = 0x42;
            data[1] = 0x5B;
            data[2] = mac[0];
            data[3] = mac[1];
            data[4] = mac[2];
            data[5] = mac[3];
            data[6] = mac[4];
            data[7] = mac[5];
            data[8] = 0x5D;
            System.arraycopy(commandText, 0, data, 9, commandText.length);
            //dhcp 0禁用 1启用
            if (state) {
                data[9 + commandText.length] = 0x31;
            } else {
                data[9 + commandText.length] = 0x30;
            }
            return data;
        }
        return null;
    }
}
