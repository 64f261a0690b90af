/*
 * Builds the UDP frame that sets a printer's gateway, for a printer chosen by MAC address. The
 * constructor checks both the MAC and the gateway text; getCommand then sends the header, MAC
 * bytes, commandText and the gateway as the text the caller gave.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

/**
 * 设置网关命令
 *
 */
public class SettingGatewayCommand extends CommandUDP {

    public boolean valid = false;
    public byte[] ip = new byte[4];
    public byte[] mac = new byte[6];
    public final byte[] commandText = "YJKE02GPRINTERGPW".getBytes(Charset.forName("ascii"));
    public String ipString;

    public SettingGatewayCommand(String mac, String ip) {
        boolean mac_valid = IpAddressUtil.parseMac(mac, this.mac);
        // The parsed four-byte ip is used only for validation; the frame carries ipString, the
        // original text.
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
