/*
 * Builds the frame that writes a four-byte IP address to the printer, from a dotted string via
 * IpAddressUtil or a raw array; rejected input makes getCommand return null.
 */
package com.gprinter.sdk.command.setting;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.Command;

/**
 * 设置打印机IP地址指令
 */
public class SettingIPCommand extends Command {
    public byte[] ip = new byte[4];
    public boolean valid = false;

    /**
     * @param ip IP地址字符串，如192.168.1.245
     */
    public SettingIPCommand(String ip) {
        valid = IpAddressUtil.parseIp(ip, this.ip);
    }


    /**
     * @param ip IP地址byte数组，传进来的是一个byte数组，如byte[]{0x(c0),0x(a8),0x(01),0x(f5)}
     */
    public SettingIPCommand(byte[] ip) {
        // Only the first four bytes of a longer array are copied.
        if (ip == null || ip.length < 4) {
            valid = false;
            return;
        }
        System.arraycopy(ip, 0, this.ip, 0, 4);
        valid = true;
    }

    @Override
    public byte[] getCommand() {
        if (!valid) {
            return null;
        }

        // The address bytes follow the seven-byte header in order, so the frame is always 11
        // bytes.
        return new byte[]{
                0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x50, ip[0], ip[1], ip[2], ip[3]
        };
    }
}
