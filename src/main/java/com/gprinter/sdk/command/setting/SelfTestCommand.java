/*
 * Sends the plain ASCII line SELFTEST ended by CR LF through the CommandUDP base.
 */
package com.gprinter.sdk.command.setting;

import com.gprinter.sdk.command.CommandUDP;

/**
 * 打印机自测
 */
public class SelfTestCommand extends CommandUDP {
    @Override
    public byte[] getCommand() {
        // TSPL SELFTEST
        return new byte[] {
                'S', 'E', 'L', 'F', 'T', 'E', 'S', 'T', '\r', '\n'
        };
    }
}
