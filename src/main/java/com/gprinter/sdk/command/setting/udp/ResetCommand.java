/*
 * Builds the UDP frame that resets a printer chosen by its MAC address. Either constructor settles
 * the six MAC bytes and the valid flag once, and getCommand reads both, returning null when valid
 * is false.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

/**
 * 重置打印机命令
 *
 */
public class ResetCommand extends CommandUDP {
    public byte[] mac;
    public boolean valid;
    public static final byte[] commandText = "YJKE02GPRINTERGPR".getBytes(Charset.forName("ascii"));

    public ResetCommand(String macText) {
        mac = new byte[6];
        valid = IpAddressUtil.parseMac(macText, mac);
    }

    /**
     * Copies only the first six bytes, so a longer array is accepted and later edits to the
     * caller's array don't change the frame; null or fewer than six bytes leaves valid false.
     */
    public ResetCommand(byte[] mac) {
        this.mac = new byte[6];
        if (mac != null && mac.length >= 6) {
            System.arraycopy(mac, 0, this.mac, 0, 6);
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        if (valid) {
            // The 9 framing bytes (two header bytes, six MAC bytes, one closing byte) plus the
            // 17-byte commandText make 26 bytes.
            byte[] data = new byte[9 + commandText.length];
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
            return data;
        }
        return null;
    }
}
