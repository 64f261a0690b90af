/*
 * Opens a TCP socket to a printer's IPv4 address on a background thread, hands its input and
 * output streams to the inherited stream fields, and reports the outcome to the callback on the
 * main thread. After a successful connect, connect starts watchConnection, which polls
 * reachability on its own thread until the connection is marked closed or the host stops
 * answering. socket, socketAddress and address are written by the connect thread and read by the
 * watcher and by disconnect. disconnect runs the base class teardown before closing the socket.
 */
package app.printer;

import android.content.Context;
import android.util.Log;

import com.gprinter.sdk.Connection;
import com.gprinter.sdk.model.Device;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import printer.sdk.internal.task.AsyncTaskRunner;
import sdk.core.net.util.IpAddressUtil;

public class TcpConnection extends Connection {
    public static final String TAG = "TcpConnection";
    /**
     * Created fresh on every connect attempt and set back to null by disconnect after a successful
     * close.
     */
    public Socket socket;
    public SocketAddress socketAddress;
    /**
     * Resolved target host; watchConnection reads it on every poll, so it must be set before the
     * watcher starts, which connect ensures by starting it only after the socket connects.
     */
    public InetAddress address;

    public TcpConnection(Context context, Device device, Callback callback) {
        super(context, device, callback);
    }

    // Checks the printer once a second and reports a disconnect once it no longer answers.
    public final void watchConnection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Sleeping first gives one second before the first check; an interrupt is
                        // only printed and the loop carries on.
                        Thread.sleep(1000L);
                        // Ends the loop quietly once the connection has been marked closed
                        // elsewhere, so a manual disconnect does not also raise
                        // onPrinterDisconnect.
                        if (!isConnected()) {
                            break;
                        }

                        if (!IpAddressUtil.isReachable(address.getHostAddress())) {
                            // Checked again because the connection may have closed between the
                            // reachability test and here; only then are disconnect and the
                            // callback run.
                            if (isConnected()) {
                                disconnect();
                                if (callback != null) {
                                    AsyncTaskRunner.runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onPrinterDisconnect();
                                        }
                                    });
                                }
                            }
                            // The watcher exits after an unreachable result whether or not it did
                            // the disconnect itself.
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    @Override
    public void connect() {
        // Validation runs on the caller's thread and throws; everything after it runs on a new
        // thread, so the result arrives only through the callback.
        if (device == null) {
            throw new NullPointerException("device can not be null");
        } else if (!IpAddressUtil.isValidIpAddress(device.getAddress(), new byte[4])) {
            throw new IllegalArgumentException("The IP address is invalid");
        } else {
            (new Thread() {
                @Override
                public void run() {
                    // Stored before connecting so that disconnect can close a socket that is still
                    // mid-handshake.
                    socket = new Socket();
                    try {
                        address = Inet4Address.getByName(device.getAddress());
                        socketAddress = new InetSocketAddress(address, device.getPort());
                        // Waits at most 4000 ms for the handshake; a timeout surfaces as an
                        // IOException and takes the failure path below.
                        socket.connect(socketAddress, 4000);
                        inputStream = socket.getInputStream();
                        outputStream = socket.getOutputStream();
                        // If either stream is null, the connection is neither marked connected nor
                        // reported to the callback in any way.
                        if (inputStream != null && outputStream != null) {
                            setConnected(true);
                            if (callback != null) {
                                AsyncTaskRunner.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPrinterConnected();
                                    }
                                });
                            }
                            // Started only after setConnected(true); otherwise the watcher's first
                            // isConnected check would end it at once.
                            TcpConnection.this.watchConnection();
                        } else {
                            Log.e(TAG, "inputstream or outputstream is null");
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "Connect fail", e);
                        if (callback != null) {
                            AsyncTaskRunner.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onPrinterConnectFail();
                                }
                            });
                        }

                        // The socket is closed after the failure has been reported; an error while
                        // closing is only logged.
                        try {
                            if (socket != null) {
                                socket.close();
                            }
                        } catch (IOException e1) {
                            Log.e(TAG, "unable to close() socket during connection failure", e1);
                        }
                    }

                }
            }).start();
        }
    }

    @Override
    public void disconnect() {
        // Base teardown runs first; if socket.close throws, the field keeps its old reference.
        super.disconnect();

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
