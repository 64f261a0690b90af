/*
 * Opens an RFCOMM socket to a printer's Bluetooth address on a new background thread, so connect()
 * returns at once and the outcome arrives only through the Callback. On success the socket's
 * streams become the inherited inputStream and outputStream before setConnected(true) and
 * onPrinterConnected is posted. On an IOException, SecurityException or IllegalArgumentException,
 * onPrinterConnectFail is posted and the socket is closed. disconnect() runs the base class's
 * disconnect before closeSocket, which also serves as the failure cleanup and so tolerates a null
 * socket.
 */
package app.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.model.Device;

import java.io.IOException;
import java.util.UUID;

import printer.sdk.internal.task.AsyncTaskRunner;

/**
 * Connection over Bluetooth SPP (RFCOMM) to the device whose Bluetooth address is Device.address.
 */
public class ConnectionBluetooth extends Connection {
    public static final String TAG = "ConnectionBluetooth";
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Written by connect's worker thread and cleared by closeSocket; it stays non-null only if
     * close itself throws.
     */
    public BluetoothSocket socket;

    public ConnectionBluetooth(Context context, Device device, Callback callback) {
        super(context, device, callback);
    }

    @Override
    public void connect() {
        // The blocking socket.connect() runs off the caller's thread and nothing joins this
        // thread, so callers must wait for the callback rather than check state right after
        // connect() returns.
        new Thread(() -> {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Turning a missing adapter into an IOException sends it down the same failure
                // path as a refused connection.
                if (adapter == null) {
                    throw new IOException("No Bluetooth adapter");
                }
                // An invalid address throws IllegalArgumentException.
                BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getAddress());
                socket = bluetoothDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                // Blocks until the link is up or fails; the streams are taken only after it
                // returns.
                socket.connect();
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();
                setConnected(true);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnected());
                }
            } catch (IOException | SecurityException | IllegalArgumentException e) {
                Log.e(TAG, "Connect fail", e);
                if (callback != null) {
                    AsyncTaskRunner.post(() -> callback.onPrinterConnectFail());
                }
                // If the socket was never created this does nothing, because closeSocket checks
                // for null.
                closeSocket();
            }
        }).start();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        closeSocket();
    }

    /**
     * A close error is printed and swallowed, so disconnect never throws from here.
     */
    public void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
