/*
 * Builds the frame that writes a six-byte MAC address to the printer, from a colon-separated
 * string parsed by IpAddressUtil or from a raw array. getCommand returns null when that input was
 * rejected.
 */
package com.gprinter.sdk.command.setting;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.Command;

/**
 * 设置打印机MAC地址指令
 */
public class SettingMacCommand extends Command {

    public byte[] mac = new byte[6];
    public boolean valid = false;

    /**
     * 设置MAC地址
     *
     * @param mac MAC地址字符串，如00:11:22:33:44:55
     */
    public SettingMacCommand(String mac) {
        valid = IpAddressUtil.parseMac(mac, this.mac);
    }

    /**
     * 设置MAC地址
     *
     * @param mac MAC地址byte数组，传进来的是一个byte数组，如byte[]{0x(00),0x(11),0x(22),0x(33),0x(44),0x(55)}
     */
    public SettingMacCommand(byte[] mac) {
        // Arrays shorter than 6 are rejected; only the first six bytes of longer ones are copied,
        // so later edits to the caller's array have no effect.
        if (mac == null || mac.length < 6) {
            valid = false;
            return;
        }
        System.arraycopy(mac, 0, this.mac, 0, 6);
        valid = true;
    }

    @Override
    public byte[] getCommand() {
        byte[] command;
        if (valid) {
            command = new byte[]{
                    0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x44,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00
            };
            // The six address bytes overwrite the zero placeholders at offsets 7 to 12, giving a
            // 13-byte frame.
            System.arraycopy(mac, 0, command, 7, 6);
        } else {
            command = null;
        }
        return command;
    }
}
