/*
 * Asks the printer to report when printing has finished and turns its reply into a Response
 * carrying printCompleted. For TSC, getCommand sends SET RESPONSE with a fresh random id, and
 * resolveResponseData looks for that id in the reply. A reply is therefore matched only against
 * the id from the latest getCommand call. For ESC nothing is sent, and completion is read from two
 * status bits of the first reply byte.
 */
package com.gprinter.sdk.command.setting;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.model.Instruction;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 打印完成指令
 */
public class PrintCompleteCommand extends Command {
    public Instruction instruction;
    /**
     * Starts as "1" and is replaced by a number from 0 to 999 on each TSC getCommand call.
     */
    public String id = "1";

    public PrintCompleteCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public byte[] getCommand() {
        if (instruction == Instruction.ESC) {
            // An empty array, not null, so the ESC path sends zero bytes.
            return new byte[]{};
        } else if (instruction == Instruction.TSC) {
            id = String.valueOf(new Random().nextInt(1000));
            String cmd = " SET RESPONSE \"" + id + "\" BATCH";
            try {
                return cmd.getBytes("GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            return null;
        }
    }

    public Instruction getInstruction() {
        return instruction;
    }

    @Override
    public void resolveResponseData(long sessionID, byte[] data) {
        // Nothing is parsed when the reply is empty or no callback is set.
        if (data == null || data.length < 1 || getResponseCallback() == null)
            return;

        Response response;

        if (instruction == Instruction.ESC) {
            // Bits 2 and 3 must both be clear: 0x12 & 0x0c is 0 and reports completed, while 0x1E
            // gives 3 and no response is sent at all.
            byte x = (byte) ((data[0] & 0x0c) >> 2);
            if (x != 0) return;
            response = new Response();
            response.setPrintCompleted(true);
        } else if (instruction == Instruction.TSC) {
            // The id is matched as a substring anywhere in the reply, decoded with the platform
            // charset.
            if (!new String(data).contains(id))
                return;
            // Once the id matches, a response is always sent; it reports completion only when
            // bytes 1 and 2 are both the character '0' (0x30).
            response = new Response();
            // A reply too short to hold the two status bytes counts as not completed.
            if (data.length < 3 || data[1] != 0x30 || data[2] != 0x30) {
                response.setPrintCompleted(false);
            } else {
                response.setPrintCompleted(true);
            }
        } else {
            return;
        }

        getResponseCallback().onResponse(this, response);
    }

    public void setInstruction(Instruction instruction) {
        this.instruction = instruction;
    }

    public static class Response extends com.gprinter.sdk.response.Response {
        public boolean printCompleted;

        public boolean isPrintCompleted() {
            return printCompleted;
        }

        public void setPrintCompleted(boolean printCompleted) {
            this.printCompleted = printCompleted;
        }
    }
}
