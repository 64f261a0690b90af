/*
 * Drives a USB printer directly through UsbManager. On a background thread, open() scans the
 * device's interfaces for bulk endpoints and claims the chosen interface. connect() then installs
 * an OutputStream that sends each write as one bulk transfer and a UsbInputStream that reads
 * through a queued UsbRequest. The fields usbConnection, usbInterface, outEndpoint and inEndpoint
 * are shared by open, both streams and closeDevice, so the streams fail with IOException once
 * closeDevice has nulled usbConnection. A failed open calls closeDevice before
 * onPrinterConnectFail is posted.
 */
package app.printer;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.model.Device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import printer.sdk.internal.task.AsyncTaskRunner;

/**
 * Connection to the UsbDevice in Device.originDevice through its first interface with a bulk OUT
 * endpoint. USB permission must already be granted.
 */
public class ConnectionUsbDevice extends Connection {
    public static final String TAG = "ConnectionUsbDevice";
    public UsbDeviceConnection usbConnection;
    public UsbInterface usbInterface;
    /**
     * Once found it stays set, so on a later open() the scan loop does not run and the interface
     * and endpoints from before are reused.
     */
    public UsbEndpoint outEndpoint;
    public UsbEndpoint inEndpoint;

    public ConnectionUsbDevice(Context context, Device device, Callback callback) {
        super(context, device, callback);
    }

    @Override
    public void connect() {
        new Thread(() -> {
            if (open()) {
                outputStream = new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        // Single bytes go through the array path, so each one becomes its own bulk
                        // transfer.
                        write(new byte[]{(byte) b}, 0, 1);
                    }

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        // The slice is copied because this bulkTransfer overload sends from index
                        // 0; e.g. write(b, 2, 3) sends b[2], b[3] and b[4]. A negative result or a
                        // nulled connection becomes an IOException, and each transfer has a 5000
                        // ms timeout.
                        if (usbConnection == null || usbConnection.bulkTransfer(outEndpoint, Arrays.copyOfRange(b, off, off + len), len, 5000) < 0) {
                            throw new IOException("USB write failed");
                        }
                    }
                };
                // Created after open() so its constructor sees the opened connection and the
                // chosen inEndpoint.
                inputStream = new UsbInputStream();
                setConnected(true);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnected());
                }
            } else {
                Log.e(TAG, "Connect fail");
                // open() can fail after openDevice succeeded, e.g. when claimInterface returns
                // false, so the connection is closed before failure is reported.
                closeDevice();
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnectFail());
                }
            }
        }).start();
    }

    // Picks the first interface with a bulk OUT endpoint (and its bulk IN endpoint, if any) and claims it.
    public boolean open() {
        UsbDevice usbDevice = (UsbDevice) device.getOriginDevice();
        // The scan stops after the first interface that yields a bulk OUT endpoint, leaving
        // usbInterface on that interface for claimInterface; within one interface the last bulk
        // endpoint of each direction wins.
        for (int i = 0; i < usbDevice.getInterfaceCount() && outEndpoint == null; i++) {
            usbInterface = usbDevice.getInterface(i);
            // Reset for each interface so that inEndpoint belongs to the interface finally chosen,
            // never to an earlier one.
            inEndpoint = null;
            for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    outEndpoint = endpoint;
                } else {
                    inEndpoint = endpoint;
                }
            }
        }
        // No interface has a bulk OUT endpoint; nothing has been opened yet, so there is nothing
        // to release.
        if (outEndpoint == null) {
            return false;
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        try {
            usbConnection = usbManager.openDevice(usbDevice);
            // The true argument forces the claim, disconnecting a kernel driver from the interface
            // if necessary.
            return usbConnection != null && usbConnection.claimInterface(usbInterface, true);
        } catch (SecurityException e) {
            Log.e(TAG, "No USB permission", e);
            return false;
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        closeDevice();
    }

    /**
     * Releases the interface before closing, and does nothing once usbConnection is null, so it is
     * safe to reach from both a failed open and disconnect.
     */
    public void closeDevice() {
        if (usbConnection != null) {
            usbConnection.releaseInterface(usbInterface);
            usbConnection.close();
            usbConnection = null;
        }
    }

    /**
     * Reads the bulk IN endpoint through a UsbRequest. Without an IN endpoint a read waits until
     * the stream is closed and then reports the end of the stream.
     */
    public class UsbInputStream extends InputStream {
        /**
         * Null when the chosen interface has no bulk IN endpoint, which puts read into its
         * wait-for-close mode.
         */
        public UsbRequest request;
        /**
         * Counted down once by close, releasing every reader blocked in the no-endpoint case.
         */
        public CountDownLatch closed = new CountDownLatch(1);

        public UsbInputStream() {
            if (inEndpoint != null) {
                request = new UsbRequest();
                request.initialize(usbConnection, inEndpoint);
            }
        }

        @Override
        public int read() throws IOException {
            byte[] b = new byte[1];
            // A result of 0 or -1 both map to end of stream; otherwise the byte is widened to
            // 0..255, so 0xFF gives 255 rather than -1.
            return read(b, 0, 1) < 1 ? -1 : b[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (request == null) {
                try {
                    closed.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return -1;
            }
            ByteBuffer buffer = ByteBuffer.wrap(b, off, len);
            // Taken into a local so that the check and requestWait use the same connection even if
            // closeDevice nulls the field meanwhile.
            UsbDeviceConnection connection = usbConnection;
            // requestWait returns whichever request completes; a different request, a failed queue
            // or a closed connection all count as a failed read.
            if (connection == null || !request.queue(buffer) || connection.requestWait() != request) {
                throw new IOException("USB read failed");
            }
            // The buffer was wrapped at off, so its final position minus off is the byte count;
            // e.g. off 4 with 10 bytes received leaves position 14 and returns 10.
            return buffer.position() - off;
        }

        @Override
        public void close() {
            // Counts down before touching the request, so readers in the no-endpoint mode return
            // -1; cancel also aborts a read that is still queued.
            closed.countDown();
            if (request != null) {
                request.cancel();
                request.close();
            }
        }
    }
}
