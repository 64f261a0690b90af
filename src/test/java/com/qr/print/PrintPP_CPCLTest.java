package com.qr.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;

import standin.printer.PrinterStandIn;

/** J30: a CPCL label through PrintPP_CPCL to the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintPP_CPCLTest {

    @Test
    public void printsCpclLabel() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(0, 0)) {
            PrintPP_CPCL cpcl = new PrintPP_CPCL();
            assertTrue(cpcl.connectEX("127.0.0.1", String.valueOf(printer.tcpPort())));
            cpcl.pageSetup(400, 240);
            cpcl.drawText(10, 10, "品名：苹果", 24, 0, 1, true, false);
            assertEquals("OK", cpcl.print(2, 0));
            assertEquals("OK", cpcl.printerStatus());
            assertEquals("STANDIN-LABEL", cpcl.printerType());
            cpcl.disconnect();
            assertTrue(new String(printer.received(), Charset.forName("GBK")).contains("品名：苹果"));
        }
    }
}
