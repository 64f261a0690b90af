/*
 * Builds the frame that writes a four-byte subnet mask to the printer, from a dotted string parsed
 * by IpAddressUtil or from a raw array. getCommand returns null when that input was rejected.
 */
package com.gprinter.sdk.command.setting;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.Command;

/**
 * 设置打印机子网掩码指令
 */
public class SettingNetmaskCommand extends Command {

    public byte[] netmask = new byte[4];
    public boolean valid = false;

    /**
     * 设置子网掩码
     *
     * @param netmask 子网掩码字符串，如255.255.255.0
     */
    public SettingNetmaskCommand(String netmask) {
        valid = IpAddressUtil.parseNetmask(netmask, this.netmask);
    }

    /**
     * 设置子网掩码
     *
     * @param netmask 子网掩码byte数组，传进来的是一个byte数组，如byte[]{0x(ff),0x(ff),0x(ff),0x(00)}
     */
    public SettingNetmaskCommand(byte[] netmask) {
        // Arrays shorter than 4 are rejected; longer ones give only their first four bytes.
        if (netmask == null || netmask.length < 4) {
            valid = false;
            return;
        }
        System.arraycopy(netmask, 0, this.netmask, 0, 4);
        valid = true;
    }

    @Override
    public byte[] getCommand() {
        byte[] command;
        if (valid) {
            command = new byte[]{
                    0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x45,
                    0x00, 0x00, 0x00, 0x00
            };
            System.arraycopy(netmask, 0, command, 7, 4);
        } else {
            command = null;
        }
        return command;
    }
}
