/*
 * Runs UsbPrintUtils against Robolectric's UsbManager and UsbDeviceConnection shadows. The first
 * test follows the whole path: find devices, request permission, answer by sending the permission
 * PendingIntent, connect, print text, a barcode and an image, and compare every byte written to
 * the connection. The second gives a device whose first interface is not a printer and checks that
 * the printer interface's bulk OUT endpoint is chosen.
 */
package com.lorsalin.utils.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;

import com.gprinter.sdk.PrinterTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ESC/POS text, barcode and image over USB through Robolectric's USB shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsbPrintUtilsTest {

    @Test
    public void printsTextBarcodeAndImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbDevice printer = PrinterTestSupport.usbPrinter();
        // true marks the device as permitted in the shadow, so connect can open it later.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(printer, true);
        List<UsbDevice> found = new ArrayList<>();
        List<UsbDevice> granted = new ArrayList<>();
        UsbPrintUtils usb = new UsbPrintUtils(app);
        UsbPrintUtils.UsbDeviceCallback callback = new UsbPrintUtils.UsbDeviceCallback() {
            @Override
            public void onDevicesFound(List<UsbDevice> devices) {
                found.addAll(devices);
            }

            @Override
            public void onPermissionGranted(UsbDevice device) {
                granted.add(device);
            }

            @Override
            public void onPermissionDenied(UsbDevice device) {
            }
        };
        usb.findPrintDevices(callback);
        // The printer is the only attached device, so it is the only one found.
        assertEquals(Arrays.asList(printer), found);

        // The system answers the request by sending the app's PendingIntent with the device and the grant filled in.
        usb.requestUsbPermission(printer, callback);
        // Same action as the utility's request. FLAG_NO_CREATE returns only an existing matching
        // PendingIntent, the one requestUsbPermission made; if there were none, send would fail on
        // null.
        Intent request = new Intent("com.lorsalin.utils.USB_PERMISSION");
        PendingIntent permission = PendingIntent.getBroadcast(app, 0, request, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        permission.send(app, 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, printer).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // The broadcast is delivered on the main looper, so idle runs the receiver that calls
        // onPermissionGranted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(printer), granted);

        assertTrue(usb.connect(printer));
        usb.setPaperSize(UsbPrintUtils.PaperSize.WIDTH_58MM);
        usb.printText("品名");
        usb.printBarcode("12345");
        Bitmap bitmap = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        usb.printImage(bitmap);
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        // GS W sets the print area width from a low and a high byte: 0x80 + 0x01 × 256 = 384 dots.
        expected.write(new byte[]{0x1D, 0x57, (byte) 0x80, 0x01});
        // The text is encoded in GBK, two bytes per character here.
        expected.write("品名".getBytes(Charset.forName("GBK")));
        // ESC d 3 feeds three lines after the text.
        expected.write(new byte[]{0x1B, 0x64, 0x03});
        // GS k with system 0x49 and length 7: the data starts with {B, which selects code set B,
        // so 5 digits become 7 bytes.
        expected.write(new byte[]{0x1D, 0x6B, 0x49, 0x07, '{', 'B', '1', '2', '3', '4', '5'});
        // GS v 0 in mode 0, with a width of 1 byte and a height of 1 row, each low byte first; 8
        // black pixels fill the byte 0xFF.
        expected.write(new byte[]{0x1D, 0x76, 0x30, 0x00, 0x01, 0x00, 0x01, 0x00, (byte) 0xFF}); // one black row
        // The connection is a private field, so it is read by reflection.
        UsbDeviceConnection connection = ReflectionHelpers.getField(usb, "connection");
        InputStream sent = shadowOf(connection).getOutgoingDataStream();
        // The buffer is sized to all the bytes the shadow stream holds, so the whole output can be
        // compared exactly.
        byte[] bytes = new byte[sent.available()];
        new DataInputStream(sent).readFully(bytes);
        assertArrayEquals(expected.toByteArray(), bytes);
        usb.disconnect();
    }

    @Test
    public void connectsToThePrinterInterfacesBulkOut() {
        Application app = RuntimeEnvironment.getApplication();
        // A HID-class interface comes first, and its interrupt endpoint reuses address 0x01, so
        // the printer cannot be found by taking the first interface.
        UsbInterface keys = new UsbInterface(0, 0, "keys", 3, 0, 0);
        keys.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10)});
        UsbInterface printer = new UsbInterface(1, 0, "printer", 7, 1, 2);
        // The printer interface lists its IN endpoint 0x82 before its OUT endpoint 0x03, so the
        // OUT endpoint must be chosen by direction, not by position.
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x03, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbDevice device = PrinterTestSupport.usbDevice(keys, printer);
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        UsbPrintUtils usb = new UsbPrintUtils(app);
        assertTrue(usb.connect(device));
        assertEquals(0x03, ((UsbEndpoint) ReflectionHelpers.getField(usb, "endpoint")).getAddress());
        usb.disconnect();
    }
}
