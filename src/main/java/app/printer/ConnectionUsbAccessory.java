/*
 * Opens a USB accessory through UsbManager on a background thread and wraps the returned
 * ParcelFileDescriptor in a FileInputStream and a FileOutputStream that share one file descriptor.
 * A missing permission is caught and logged, and it ends, like a null result from openAccessory,
 * in onPrinterConnectFail being posted. Otherwise setConnected(true) precedes onPrinterConnected.
 * disconnect runs the base class's disconnect before closing the descriptor that both streams read
 * and write through.
 */
package app.printer;

import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.model.Device;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import printer.sdk.internal.task.AsyncTaskRunner;

/**
 * Connection to the UsbAccessory in Device.originDevice through the file descriptor UsbManager
 * opens for it. USB permission must already be granted.
 */
public class ConnectionUsbAccessory extends Connection {
    public static final String TAG = "ConnectionUsbAccessory";
    /**
     * Both streams are built on this descriptor, so it must stay open for as long as they are
     * used.
     */
    public ParcelFileDescriptor fileDescriptor;

    public ConnectionUsbAccessory(Context context, Device device, Callback callback) {
        super(context, device, callback);
    }

    @Override
    public void connect() {
        new Thread(() -> {
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            try {
                // The null check below covers both a caught SecurityException and a null return
                // from openAccessory.
                fileDescriptor = usbManager.openAccessory((UsbAccessory) device.getOriginDevice());
            } catch (SecurityException e) {
                Log.e(TAG, "No USB permission", e);
            }
            if (fileDescriptor != null) {
                inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
                outputStream = new FileOutputStream(fileDescriptor.getFileDescriptor());
                setConnected(true);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnected());
                }
            } else {
                Log.e(TAG, "Connect fail");
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnectFail());
                }
            }
        }).start();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // A close error is printed and swallowed so disconnect does not throw; the field is nulled
        // only after a successful close.
        try {
            if (fileDescriptor != null) {
                fileDescriptor.close();
                fileDescriptor = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
