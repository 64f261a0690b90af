/*
 * Opens a serial device file for printing on a background thread and reports the result through
 * the Callback. The baud rate is the device's own when it is positive, otherwise
 * DEFAULT_BAUD_RATE. The port's streams become the inherited streams before setConnected(true) and
 * the connected callback. disconnect calls the base class first, then tryClose, and nulls the
 * field so a second disconnect does nothing.
 */
package app.printer;

import android.content.Context;
import android.serialport.SerialPort;
import android.util.Log;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.model.Device;

import java.io.File;
import java.io.IOException;

import printer.sdk.internal.task.AsyncTaskRunner;

/**
 * Connection over the serial port whose device path is Device.address, at Device.boundRate baud.
 */
public class ConnectionSerialPort extends Connection {
    public static final String TAG = "ConnectionSerialPort";
    /**
     * Used when the device carries no baud rate, as devices found by Gprinter.getDevices do.
     */
    public static final int DEFAULT_BAUD_RATE = 9600;
    public SerialPort serialPort;

    public ConnectionSerialPort(Context context, Device device, Callback callback) {
        super(context, device, callback);
    }

    @Override
    public void connect() {
        new Thread(() -> {
            try {
                // Example: a getBoundRate() of 115200 is used as is, while 0 or a negative value
                // opens the port at 9600.
                int baudRate = device.getBoundRate() > 0 ? device.getBoundRate() : DEFAULT_BAUD_RATE;
                serialPort = new SerialPort(new File(device.getAddress()), baudRate);
                inputStream = serialPort.getInputStream();
                outputStream = serialPort.getOutputStream();
                setConnected(true);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnected());
                }
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "Connect fail", e);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnectFail());
                }
            }
        }).start();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        if (serialPort != null) {
            serialPort.tryClose();
            serialPort = null;
        }
    }
}
