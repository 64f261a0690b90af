// Stand-in for the CPCL printer driver that PrintPP_CPCL wraps (served by no registry here), written
// from PrintPP_CPCL's calls. It builds a CPCL page from the draw calls and writes it to a printer
// reached over Bluetooth SPP (by the bonded device's name) or TCP (by address and port). Text goes
// out in GBK.
package com.qr.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CpclPrinterDriver {
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final Charset GBK = Charset.forName("GBK");
    /** CPCL barcode types by drawBarCode's bcType; the order is this stand-in's own choice. */
    public static final String[] BARCODE_TYPES = {"128", "39", "93", "CODABAR", "EAN13", "EAN8", "UPCA", "UPCE", "I2OF5"};

    private Closeable link;
    private InputStream in;
    private OutputStream out;
    private final StringBuilder page = new StringBuilder();
    private int pageWidth;
    private int pageHeight;

    public boolean connect(String blueToothName) {
        return connect(blueToothName, null);
    }

    /**
     * Connects to the bonded Bluetooth device of that name. printerPort is not used: an SPP
     * printer has one port.
     */
    public boolean connect(String blueToothName, String printerPort) {
        disconnect();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (blueToothName != null && blueToothName.equals(device.getName())) {
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    link = socket;
                    socket.connect();
                    in = socket.getInputStream();
                    out = socket.getOutputStream();
                    return true;
                } catch (IOException e) {
                    disconnect();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Connects over TCP to the printer at address and port number portNum.
     */
    public boolean connectEx(String addressPrinterPort, String portNum) {
        disconnect();
        try {
            Socket socket = new Socket();
            link = socket;
            socket.connect(new InetSocketAddress(addressPrinterPort, Integer.parseInt(portNum.trim())), 4000);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            disconnect();
            return false;
        }
    }

    public void disconnect() {
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        link = null;
        in = null;
        out = null;
    }

    public boolean isConnected() {
        return out != null;
    }

    /**
     * Starts a new page of the given width and height in dots.
     */
    public void pageSetup(int pageWidth, int height) {
        this.pageWidth = pageWidth;
        this.pageHeight = height;
        page.setLength(0);
    }

    /**
     * Sends the page nPrintTimes times; printMode 1 prints it upside down (POPRINT).
     *
     * @return "OK", or "Failed" when it was not sent (this stand-in's own word)
     */
    public String print(int nPrintTimes, int printMode) {
        String text = "! 0 200 200 " + pageHeight + " " + Math.max(1, nPrintTimes) + "\r\n"
                + "PAGE-WIDTH " + pageWidth + "\r\n" + page
                + "FORM\r\n" + (printMode == 1 ? "POPRINT" : "PRINT") + "\r\n";
        return portSendCmd(text) ? "OK" : "Failed";
    }

    /**
     * Feeds to the top of the next label.
     */
    public void feed() {
        portSendCmd("! 0 200 200 0 1\r\nFORM\r\nPRINT\r\n");
    }

    /**
     * Asks the printer for its status byte (ESC h). The answers are this stand-in's own words:
     * "OK" for a zero byte, else "Status" and the byte in hex, or "NoResponse".
     */
    public String printerStatus() {
        byte[] reply = query(new byte[]{0x1B, 0x68});
        if (reply == null) {
            return "NoResponse";
        }
        return reply[0] == 0 ? "OK" : String.format("Status %02X", reply[0]);
    }

    /**
     * Asks the printer for its product name.
     */
    public String printerType() {
        byte[] reply = query("! U1 getvar \"device.product_name\"\r\n".getBytes(GBK));
        return reply == null ? "" : new String(reply, GBK).replace("\"", "").trim();
    }

    /**
     * orient 1 draws it vertically; htype 0-3 is the error correction level L, M, Q, H.
     */
    public void drawQrCode(int x, int y, String content, int orient, int blockSize, int htype) {
        line((orient == 1 ? "VB" : "B") + " QR " + x + " " + y + " M 2 U " + blockSize);
        line("LMQH".charAt(Math.max(0, Math.min(3, htype))) + "A," + content);
        line("ENDQR");
    }

    /**
     * bcType indexes BARCODE_TYPES; module is the narrow bar width and space the bar height in
     * dots; rot90 other than 0 draws it vertically.
     */
    public void drawBarCode(int x, int y, String content, int bcType, int module, int space, int rot90) {
        line((rot90 != 0 ? "VBARCODE " : "BARCODE ") + BARCODE_TYPES[bcType] + " " + module + " 1 "
                + space + " " + x + " " + y + " " + content);
    }

    /**
     * Text wrapped into a box of w by h dots (h 0: no limit), counting font 24's cells: 12 by 24
     * dots, 24 by 24 for CJK, times the magnification.
     */
    public void drawText(int x, int y, int w, int h, String text, int font, int sx, int sy,
                         boolean bold, boolean underline, boolean rotate) {
        int lineHeight = 24 * Math.max(1, sy);
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int width = 0;
        for (char c : text.toCharArray()) {
            int charWidth = (c < 0x80 ? 12 : 24) * Math.max(1, sx);
            if (c == '\n' || (width + charWidth > w && current.length() > 0)) {
                lines.add(current.toString());
                current.setLength(0);
                width = 0;
            }
            if (c != '\n') {
                current.append(c);
                width += charWidth;
            }
        }
        lines.add(current.toString());
        for (int i = 0; i < lines.size() && (h <= 0 || (i + 1) * lineHeight <= h); i++) {
            text(x, y + i * lineHeight, lines.get(i), font, 0, sx, sy, bold, underline, rotate);
        }
    }

    /**
     * fsize is CPCL's size field of the font; size magnifies both ways.
     */
    public void drawText(int x, int y, String text, int font, int fsize, int size,
                         boolean bold, boolean underline, boolean rotate) {
        text(x, y, text, font, fsize, size, size, bold, underline, rotate);
    }

    /**
     * orient 0 is horizontal, 1 vertical; kind false draws it white (INVERSE-LINE).
     */
    public void drawLine(int x, int y, int len, int thick, int orient, boolean kind) {
        line((kind ? "LINE " : "INVERSE-LINE ") + x + " " + y + " " + (orient == 0 ? x + len : x) + " "
                + (orient == 0 ? y : y + len) + " " + thick);
    }

    public void drawBox(int x0, int y0, int x1, int y1, int width) {
        line("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public void drawGraphic(int x, int y, int zoom, int width, Bitmap bmp) {
        drawGraphic(x, y, zoom, width, 128, bmp);
    }

    /**
     * Draws the bitmap at width dots (0: its own width times zoom percent), pixels darker than
     * threshold printing black, as EG hex data.
     */
    public void drawGraphic(int x, int y, int zoom, int width, int threshold, Bitmap bmp) {
        int w = width > 0 ? width : bmp.getWidth() * (zoom > 0 ? zoom : 100) / 100;
        int h = Math.max(1, bmp.getHeight() * w / bmp.getWidth());
        Bitmap scaled = w == bmp.getWidth() ? bmp : Bitmap.createScaledBitmap(bmp, w, h, true);
        int bytesPerRow = (w + 7) / 8;
        StringBuilder hex = new StringBuilder();
        for (int row = 0; row < h; row++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    if (col < w) {
                        int pixel = scaled.getPixel(col, row);
                        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                        if (Color.alpha(pixel) > 127 && gray < threshold) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                hex.append(String.format("%02X", value));
            }
        }
        line("EG " + bytesPerRow + " " + h + " " + x + " " + y + " " + hex);
    }

    public boolean portSendCmd(byte[] bytes) {
        if (out == null) {
            return false;
        }
        try {
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean portSendCmd(String command) {
        return portSendCmd(command.getBytes(GBK));
    }

    private void text(int x, int y, String text, int font, int size, int sx, int sy,
                      boolean bold, boolean underline, boolean rotate) {
        boolean magnified = sx > 1 || sy > 1;
        if (magnified) {
            line("SETMAG " + sx + " " + sy);
        }
        if (bold) {
            line("SETBOLD 1");
        }
        if (underline) {
            line("UNDERLINE ON");
        }
        line((rotate ? "TEXT90 " : "TEXT ") + font + " " + size + " " + x + " " + y + " " + text);
        if (underline) {
            line("UNDERLINE OFF");
        }
        if (bold) {
            line("SETBOLD 0");
        }
        if (magnified) {
            line("SETMAG 0 0");
        }
    }

    private void line(String command) {
        page.append(command).append("\r\n");
    }

    // Sends a query and returns what arrives within 2 s, or null.
    private byte[] query(byte[] command) {
        InputStream input = in;
        if (input == null || !portSendCmd(command)) {
            return null;
        }
        try {
            for (int waited = 0; waited < 2000; waited += 20) {
                if (input.available() > 0) {
                    Thread.sleep(20);
                    byte[] reply = new byte[input.available()];
                    return input.read(reply) > 0 ? reply : null;
                }
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
