/*
 * Prepares the network and USB tests. start waits out any background task left by an earlier test,
 * opens a PrinterStandIn, points the SDK's UDP and WIFI hosts at loopback through system
 * properties, clears the SDK singleton and fakes a connected WIFI network through Robolectric
 * shadows. connect registers a broadcast receiver, connects, blocks until the connected callback
 * fires, then removes the receiver. The USB helpers build UsbDevice objects that Robolectric's
 * UsbManager shadow can list.
 */
package com.gprinter.sdk;

import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.gprinter.sdk.model.Device;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import printer.sdk.internal.task.AsyncTaskRunner;
import standin.printer.PrinterStandIn;

/** Starts the stand-in printer and points the SDK at it. */
public final class PrinterTestSupport {

    /** A fresh SDK on a WIFI network whose phone address is wifiIp, with the stand-in as the only printer. */
    public static PrinterStandIn start(String wifiIp) throws Exception {
        // Background tasks of an earlier test (a model query loop) would read the new SDK instance.
        CompletableFuture<Void> idle = new CompletableFuture<>();
        // The runner runs tasks in turn, so this empty task completes only after every task queued
        // before it; get throws if that takes more than 10 s.
        AsyncTaskRunner.execute(() -> idle.complete(null));
        idle.get(10, TimeUnit.SECONDS);
        // The actual ports are read back later through udpPort and tcpPort.
        PrinterStandIn printer = new PrinterStandIn(0, 0);
        // Routes the SDK's UDP traffic to the PrinterStandIn's UDP port on loopback, and its WIFI
        // host to loopback.
        System.setProperty("printer.udp.host", "127.0.0.1");
        System.setProperty("printer.udp.port", String.valueOf(printer.udpPort()));
        System.setProperty("printer.wifi.host", "127.0.0.1");
        // Without this the following Gprinter.init would keep the previous test's instance.
        Gprinter.gprinter = null;
        wifi(wifiIp);
        // A search from an earlier test may still hold the SDK's local UDP port.
        awaitUdpPortFree();
        return printer;
    }

    /** A search holds the SDK's UDP port for 2 s. */
    public static void awaitUdpPortFree() {
        // Binding ConnectionUDP.LOCAL_PORT succeeds only when nothing else holds it, and
        // try-with-resources releases it at once so the SDK can bind it next.
        waitFor(() -> {
            try (DatagramSocket socket = new DatagramSocket(ConnectionUDP.LOCAL_PORT)) {
                return true;
            } catch (SocketException e) {
                return false;
            }
        });
    }

    /** The phone is on WIFI with that address. */
    public static void wifi(String ip) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // Reports an active, connected TYPE_WIFI network, so the SDK sees the phone as on WIFI.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // ConnectActivityTest varies this address to put the printer inside or outside the phone's
        // subnet.
        shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(ip));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
    }

    /** Connects and waits for the SDK's connected broadcast, after which commands can be queued. */
    public static void connect(Device device) {
        // Atomic, so the flag set in the callback is visible to waitFor's polling.
        AtomicBoolean connected = new AtomicBoolean();
        ConnectionBroadcastReceiver receiver = new ConnectionBroadcastReceiver() {
            @Override
            public void onPrinterConnected(Context context) {
                connected.set(true);
            }

            // A failure sets nothing, so connect keeps waiting for as long as waitFor does.
            @Override
            public void onPrinterConnectFail(Context context) {
            }

            @Override
            public void onPrinterDisconnect(Context context) {
            }
        };
        // Registering before connect means a quick connection's broadcast is not missed.
        Gprinter.addConnectionBroadcastReceiver(receiver);
        Gprinter.connect(device);
        waitFor(connected::get);
        // Removed afterwards so it does not fire during later connects.
        Gprinter.removeConnectionBroadcastReceiver(receiver);
    }

    public static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }

    /** A USB printer-class device with a bulk OUT and a bulk IN endpoint. */
    public static UsbDevice usbPrinter() {
        // Class 7, subclass 1, protocol 2 is the USB printer class with the bidirectional
        // protocol.
        UsbInterface printer = new UsbInterface(0, 0, "printer", 7, 1, 2);
        // Address 0x01 has the direction bit clear, so it is OUT; 0x81 has it set, so it is IN;
        // both are bulk with 64-byte packets.
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        return usbDevice(printer);
    }

    public static UsbDevice usbDevice(UsbInterface... interfaces) {
        // One configuration holds every interface passed in, so a caller can put a non-printer
        // interface ahead of the printer one.
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 0);
        configuration.setInterfaces(interfaces);
        return new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0FE6, 0x811E, 0, 0, 0, "maker", "printer", "1.0",
                new UsbConfiguration[]{configuration}, "1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        // The same serial is returned for any package name.
                        return "1";
                    }
                });
    }
}
