/*
 * Builds the UDP frame that sets how long a printer waits for DHCP, for a printer chosen by MAC
 * address. The timeout is sent as decimal text after the header, MAC bytes and commandText, so the
 * frame length varies with the number of digits.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

/**
 * 设置DHCP查询超时时长
 *
 */
public class SettingDHCPTimeoutCommand extends CommandUDP {

    public byte[] mac;
    public boolean valid;
    public int timeout;
    public static final byte[] commandText = "YJKE02GPRINTERGPt".getBytes(Charset.forName("ascii"));

    public SettingDHCPTimeoutCommand(String macText, int timeout) {
        mac = new byte[6];
        this.timeout = timeout;
        valid = IpAddressUtil.parseMac(macText, mac);
    }

    public SettingDHCPTimeoutCommand(byte[] mac, int timeout) {
        this.mac = new byte[6];
        if (mac != null && mac.length >= 6) {
            System.arraycopy(mac, 0, this.mac, 0, 6);
            this.timeout = timeout;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        if (valid) {
            // Integer.toString gives plain digits, with a leading '-' for negatives; a timeout of
            // 30 becomes "30", making the frame 9 + 17 + 2 = 28 bytes.
            byte[] time = Integer.toString(timeout).getBytes(Charset.forName("ascii"));
            byte[] data = new byte[9 + commandText.length + time.length];
            data[0] = 0x42;
            data[1] = 0x5B;
            System.arraycopy(mac, 0, data, 2, 6);
            data[8] = 0x5D;
            System.arraycopy(commandText, 0, data, 9, commandText.length);
            System.arraycopy(time, 0, data, 9 + commandText.length, time.length);
            return data;
        }
        return null;
    }
}
