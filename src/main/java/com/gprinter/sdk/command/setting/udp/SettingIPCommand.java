/*
 * Builds the UDP frame that assigns a printer's IP address, for a printer chosen by MAC address.
 * Validity is decided once in the constructor from both parses, and getCommand refuses to build a
 * frame otherwise.
 */
package com.gprinter.sdk.command.setting.udp;

import sdk.core.net.util.IpAddressUtil;

import com.gprinter.sdk.command.CommandUDP;

import java.nio.charset.Charset;

/**
 * 设置IP命令
 *
 */
public class SettingIPCommand extends CommandUDP {

    public boolean valid = false;
    public byte[] ip = new byte[4];
    public byte[] mac = new byte[6];
    public final byte[] commandText = "YJKE02GPRINTERGPI".getBytes(Charset.forName("ascii"));
    public String ipString;

    public SettingIPCommand(String macText, String ipText) {
        boolean macValid = IpAddressUtil.parseMac(macText, mac);
        // Both parses always run, since they are separate statements; the ip bytes serve only as a
        // check, and the frame carries the text itself.
        boolean ipValid = IpAddressUtil.parseIp(ipText, ip);
        if (macValid && ipValid) {
            ipString = ipText;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getCommand() {
        // ipString is set only when both parses succeed, so this guard also keeps a null text away
        // from getBytes.
        if (!valid) {
            return null;
        }
        // The frame is 9 framing bytes, the 17-byte commandText, then the raw IP text. A 7-character
        // text gives 33 bytes.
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
