/*
 * Queries the printer for its model name with the TSC or ESC query chosen by instruction. The
 * whole reply, decoded as a String with the platform default charset, goes to the response
 * callback. Both instruction branches parse the reply the same way; any other instruction sends an
 * empty command and ignores replies.
 */
package com.gprinter.sdk.command.setting;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.model.Instruction;

/**
 * 获取打印机型号指令
 */
public class PrinterModelCommand extends Command {
    public Instruction instruction;

    public PrinterModelCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getCommand() {
        // Starts empty so an instruction other than TSC or ESC, or null, sends zero bytes rather
        // than null.
        byte[] command = {};
        if (instruction == Instruction.TSC) {
            // TSPL ~!T: model name
            command = new byte[]{0x7E, 0x21, 0x54};
        } else if (instruction == Instruction.ESC) {
            // ESC/POS GS I 67: printer name
            command = new byte[]{0x1D, 0x49, 0x43};
        }
        return command;
    }

    @Override
    public void resolveResponseData(long sessionID, byte[] data) {
        // Without a callback the reply is not parsed.
        if (data == null || data.length < 1 || getResponseCallback() == null)
            return;

        Response response;

        if (instruction == Instruction.ESC) {
            response = new Response();
            response.setModel(new String(data));
        } else if (instruction == Instruction.TSC) {
            response = new Response();
            response.setModel(new String(data));
        } else {
            return;
        }
        getResponseCallback().onResponse(this, response);
    }

    /**
     * A non-static inner class, so each Response belongs to the command that created it; model
     * keeps every byte of the reply, untrimmed.
     */
    public class Response extends com.gprinter.sdk.response.Response {
        public String model;

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
