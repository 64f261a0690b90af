/*
 * Builds the UDP frame that reboots a printer chosen by MAC address. The MAC text is stored as
 * given and parsed only inside getCommand, which returns null when parsing fails.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

/**
 * 重启打印机命令
 *
 */
public class RebootCommand extends CommandUDP {

    public static final String cmd = "B[MAC]EJKE02";

    public String mac;

    public RebootCommand(String mac) {
        this.mac = mac;
    }

    @Override
    public byte[] getCommand() {

        byte[] mac_result = new byte[6];
        if (IpAddressUtil.parseMac(mac, mac_result)) {
            // The layout follows cmd, with six raw MAC bytes replacing its MAC placeholder: 2 + 6
            // + 1 + 6 = 15 bytes.
            byte[] result = new byte[15];
            result[0] = 0x42;
            result[1] = 0x5B;

            System.arraycopy(mac_result, 0, result, 2, 6);
            result[8] = 0x5D;

            result[9] = 0x45;
            result[10] = 0x4A;
            result[11] = 0x4B;
            result[12] = 0x45;
            result[13] = 0x30;
            result[14] = 0x32;
            return result;
        }
        return null;
    }
}
