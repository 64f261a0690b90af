/*
 * Builds the frame that writes a four-byte gateway address to the printer, from a dotted string
 * parsed by IpAddressUtil or from a raw byte array. The constructor decides valid, and getCommand
 * returns null instead of a frame when it is false. The first six frame bytes match the IP, MAC
 * and netmask commands; the seventh differs.
 */
package com.gprinter.sdk.command.setting;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.Command;

/**
 * 设置打印机网关指令
 */
public class SettingGatewayCommand extends Command {

    public byte[] gateway = new byte[4];
    public boolean valid = false;

    /**
     * 设置网关
     *
     * @param gateway 网关字符串，如192.168.1.245
     */
    public SettingGatewayCommand(String gateway) {
        // parseGateway gets this.gateway as its destination, and its result alone sets valid.
        valid = IpAddressUtil.parseGateway(gateway, this.gateway);
    }

    /**
     * 设置网关
     *
     * @param gateway 网关byte数组，传进来的是一个byte数组，如byte[]{0x(c0),0x(a8),0x(01),0x(01)}
     */
    public SettingGatewayCommand(byte[] gateway) {
        // Arrays shorter than 4 are rejected; longer ones give only their first four bytes. The
        // copy means later edits to the caller's array do not change the command.
        if (gateway == null || gateway.length < 4) {
            valid = false;
            return;
        }
        System.arraycopy(gateway, 0, this.gateway, 0, 4);
        valid = true;
    }

    @Override
    public byte[] getCommand() {
        byte[] command;
        if (valid) {
            command = new byte[]{
                    0x1f, 0x1b, 0x1f, (byte) 0x91, 0x00, 0x49, 0x46,
                    0x00, 0x00, 0x00, 0x00
            };
            System.arraycopy(gateway, 0, command, 7, 4);
        } else {
            command = null;
        }
        return command;
    }
}
