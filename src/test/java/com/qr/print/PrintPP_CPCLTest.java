/*
 * Prints one CPCL label over TCP to a local PrinterStandIn, then checks the bytes it received: a
 * page header carrying the height and copy count, then the text line in GBK.
 */
package com.qr.print;

import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;

import standin.printer.PrinterStandIn;

/** A CPCL label through PrintPP_CPCL to the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintPP_CPCLTest {

    @Test
    public void printsCpclLabel() throws Exception {
        try (PrinterStandIn printer = new PrinterStandIn(0, 0)) {
            PrintPP_CPCL cpcl = new PrintPP_CPCL();
            assertTrue(cpcl.connectEX("127.0.0.1", String.valueOf(printer.tcpPort())));
            assertTrue(cpcl.isConnected());
            cpcl.pageSetup(400, 240);
            cpcl.drawText(10, 10, "品名：苹果", 24, 0, 1, true, false);
            cpcl.print(2, 0);
            String[] page = new String[1];
            // Polls until the received bytes, read as GBK, end with the PRINT line; the one-slot
            // array holds the last read for the assertions, because a lambda can't assign a local
            // variable.
            waitFor(() -> (page[0] = new String(printer.received(), Charset.forName("GBK"))).endsWith("PRINT\r\n"));
            // the page: its height and copies, the text in GBK, then printed
            assertTrue(page[0], page[0].startsWith("! 0 200 200 240 2\r\n"));
            assertTrue(page[0], page[0].contains("TEXT 24 0 10 10 品名：苹果\r\n"));
            // After disconnect, isConnected must report false.
            cpcl.disconnect();
            assertFalse(cpcl.isConnected());
        }
    }
}
