package com.qr.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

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
            cpcl.drawText(10, 40, 48, 48, "ABCDEF", 24, 1, 1, false, false);
            cpcl.drawBarCode(10, 100, "6901234567892", 4, 2, 50, 0);
            cpcl.drawQrCode(300, 100, "https://example.com", 0, 4, 1);
            cpcl.drawLine(0, 160, 400, 2, 0, true);
            cpcl.drawBox(0, 0, 399, 239, 2);
            Bitmap bitmap = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLACK);
            cpcl.drawGraphic(10, 170, 100, 0, bitmap);
            assertEquals("OK", cpcl.print(2, 0));
            assertEquals("OK", cpcl.printerStatus());
            assertEquals("STANDIN-LABEL", cpcl.printerType());
            cpcl.disconnect();
            assertTrue(new String(printer.received(), Charset.forName("GBK")).startsWith("! 0 200 200 240 2\r\n"
                    + "PAGE-WIDTH 400\r\n"
                    + "SETBOLD 1\r\nTEXT 24 0 10 10 品名：苹果\r\nSETBOLD 0\r\n"
                    + "TEXT 24 0 10 40 ABCD\r\nTEXT 24 0 10 64 EF\r\n"
                    + "BARCODE EAN13 2 1 50 10 100 6901234567892\r\n"
                    + "B QR 300 100 M 2 U 4\r\nMA,https://example.com\r\nENDQR\r\n"
                    + "LINE 0 160 400 160 2\r\n"
                    + "BOX 0 0 399 239 2\r\n"
                    + "EG 1 1 10 170 FF\r\n"
                    + "FORM\r\nPRINT\r\n"));
        }
    }
}
