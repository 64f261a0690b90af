/*
 * Polls printer status with a query answered by one byte and decodes that byte into a PrinterState
 * for the response callback. The instruction defaults to TSC; any other value, null included, is
 * sent and parsed as ESC. Each decoder sets ok only when the byte equals its normal value, and
 * otherwise fills fault flags from single bits.
 */
package com.gprinter.sdk.command.setting;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.model.Instruction;
import com.gprinter.sdk.model.PrinterState;

/**
 * 打印机状态指令
 */
public class PrinterStateCommand extends Command {
    public Instruction instruction = Instruction.TSC;
    // TSPL <ESC>!? and ESC/POS DLE EOT 2 (offline cause): each answered with one status byte
    public static byte[] tsc = new byte[]{0x1B, 0x21, 0x3F};
    /**
     * Both arrays are static and getCommand returns them directly, not copies, so every instance
     * shares them and a change to a returned array alters later commands too.
     */
    public static byte[] esc = new byte[]{0x10, 0x04, 0x02};

    public PrinterStateCommand() {
    }

    public PrinterStateCommand(Instruction instruction) {
        this.instruction = instruction;
    }

    @Override
    public void resolveResponseData(long sessionID, byte[] data) {
        // The callback check happens inside each decoder, after this length check.
        if (data == null || data.length < 1)
            return;

        if (instruction == Instruction.TSC) {
            resolveTscData(sessionID, data);
        } else {
            resolveEscData(sessionID, data);
        }
    }

    @Override
    public byte[] getCommand() {
        return instruction == Instruction.TSC ? tsc : esc;
    }

    //解析ESC数据
    private void resolveEscData(long sessionID, byte[] data) {
        byte x = data[0];
        // 1.（0b0001_0010 = 18）
        byte normal = (byte) 0b0001_0010;
        // 2.(0b0000_0100 = 4)
        byte openCover = (byte) 0b0000_0100;
        // 3.(0b0010_0000 = 32)
        byte outOfPaper = (byte) 0b0010_0000;
        // 4.(0b0100_0000 = 64)
        byte otherError = (byte) 0b0100_0000;


        PrinterState oPrinterState = new PrinterState();
        // ok holds only for exactly 0x12, and then the flags keep PrinterState's defaults.
        // Example: 0x16 contains 0x04, so ok is false and openCover is true, while outOfPaper and
        // otherError stay false.
        oPrinterState.setOk(x == normal);

        if (!oPrinterState.isOk() || getResponseCallback() == null) {
            oPrinterState.setOpenCover((x & openCover) == openCover);
            oPrinterState.setOutOfPaper((x & outOfPaper) == outOfPaper);
            oPrinterState.setOtherError((x & otherError) == otherError);
            // With no callback the decoded state goes nowhere.
            if (getResponseCallback() == null)
                return;
        }

        getResponseCallback().onResponse(this, oPrinterState);
    }

    //解析TSC数据
    private void resolveTscData(long sessionID, byte[] data) {
        byte x = data[0];
        byte normal = (byte) 0b00000000;//正常状态
        byte openCover = (byte) 0b00000001;//开盖状态
        byte jampPaper = (byte) 0b00000010;//卡纸状态
        byte outOfPaper = (byte) 0b00000100;//缺纸状态
        byte noCarbon = (byte) 0b00001000;//无碳带
        byte pausePrint = (byte) 0b00010000;//暂停打印
        byte printing = (byte) 0b00100000;//正在打印
        byte otherError = (byte) 0b10000000;//其他错误


        PrinterState oPrinterState = new PrinterState();
        // Zero means ok, and any set bit makes ok false, including the printing bit. Example: 0x24
        // sets outOfPaper and printing. Bit 0x40 has no flag and only clears ok.
        oPrinterState.setOk(x == normal);
        if (!oPrinterState.isOk() || getResponseCallback() == null) {
            oPrinterState.setOpenCover((x & openCover) == openCover);
            oPrinterState.setJampPaper((x & jampPaper) == jampPaper);
            oPrinterState.setOutOfPaper((x & outOfPaper) == outOfPaper);
            oPrinterState.setNoCarbon((x & noCarbon) == noCarbon);
            oPrinterState.setPausePrint((x & pausePrint) == pausePrint);
            oPrinterState.setPrinting((x & printing) == printing);
            oPrinterState.setOtherError((x & otherError) == otherError);
            if (getResponseCallback() == null)
                return;
        }

        getResponseCallback().onResponse(this, oPrinterState);
    }
}
