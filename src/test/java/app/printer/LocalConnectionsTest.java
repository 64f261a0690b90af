package app.printer;

import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Looper;

import com.gprinter.sdk.ConnectMethod;
import com.gprinter.sdk.ConnectionBroadcastReceiver;
import com.gprinter.sdk.Gprinter;
import com.gprinter.sdk.PrinterTestSupport;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.model.PrinterState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Bluetooth, USB device and USB accessory connections through Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalConnectionsTest {
    private static final byte[] LABEL = "CLS\r\nPRINT 1\r\n".getBytes(StandardCharsets.US_ASCII);

    @After
    public void tearDown() {
        Gprinter.disconnect();
    }

    @Test
    public void bluetoothUsbDeviceAndUsbAccessoryPrint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Gprinter.gprinter = null;
        Gprinter.init(app);

        // Bluetooth: the label goes out on the SPP socket and the state reply comes back on it.
        Device bluetooth = new Device(ConnectMethod.BLUETOOTH);
        bluetooth.setAddress("00:11:22:33:44:55");
        PrinterTestSupport.connect(bluetooth);
        ConnectionBluetooth connection = (ConnectionBluetooth) Gprinter.getConnection();
        Gprinter.send(LABEL);
        assertArrayEquals(LABEL, read(shadowOf(connection.socket).getOutputStreamSink(), LABEL.length));
        AtomicReference<PrinterState> state = new AtomicReference<>();
        Gprinter.getPrinterStatus((command, response) -> state.set(response));
        assertArrayEquals(new byte[]{0x1B, 0x21, 0x3F}, read(shadowOf(connection.socket).getOutputStreamSink(), 3));
        shadowOf(connection.socket).getInputStreamFeeder().write(0);
        shadowOf(connection.socket).getInputStreamFeeder().flush();
        waitFor(() -> state.get() != null);
        assertTrue(state.get().isOk());

        // USB device: found by the search, then the label goes out by bulk transfer.
        UsbManager usbManager = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usbManager).addOrUpdateUsbDevice(PrinterTestSupport.usbPrinter(), true);
        shadowOf(usbManager).setAttachedUsbAccessory(new UsbAccessory("WCH", "WCHUARTDemo", "", "1.0", "", "1"));
        List<Device> found = new CopyOnWriteArrayList<>();
        Gprinter.OnNewDevice onNewDevice = new Gprinter.OnNewDevice() {
            @Override
            public void onNewDevice(Device device) {
                found.add(device);
            }

            @Override
            public void onCompleted() {
            }
        };
        Gprinter.getDevices(ConnectMethod.USB_DEVICE, onNewDevice, 1);
        Gprinter.getDevices(ConnectMethod.USB_ACCESSORY, onNewDevice, 1);
        assertEquals(2, found.size());
        PrinterTestSupport.connect(found.get(0));
        Gprinter.send(LABEL);
        ConnectionUsbDevice usbDevice = (ConnectionUsbDevice) Gprinter.getConnection();
        assertArrayEquals(LABEL, read(shadowOf(usbDevice.usbConnection).getOutgoingDataStream(), LABEL.length));

        // USB accessory: the label is written to the accessory's file descriptor.
        assertEquals("WCH:WCHUARTDemo", found.get(1).getName());
        PrinterTestSupport.connect(found.get(1));
        Gprinter.send(LABEL);
        Gprinter.disconnect();
        assertArrayEquals(LABEL, Files.readAllBytes(RuntimeEnvironment.getTempDirectory()
                .createIfNotExists("usb-accessory").resolve("usb-accessory-file")));
    }

    /** A Bluetooth search reports devices once Bluetooth is turned on for it, and after it restarts a running discovery. */
    @Test
    public void bluetoothSearchAfterTurningOnAndOverARunningDiscovery() {
        Application app = RuntimeEnvironment.getApplication();
        Gprinter.gprinter = null;
        Gprinter.init(app);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        List<String> found = new CopyOnWriteArrayList<>();
        Gprinter.OnNewDevice onNewDevice = new Gprinter.OnNewDevice() {
            @Override
            public void onNewDevice(Device device) {
                found.add(device.getAddress());
            }

            @Override
            public void onCompleted() {
            }
        };

        // Bluetooth is off, and the user turns it on at the search's request.
        shadowOf(adapter).setEnabled(false);
        Gprinter.getDevices(ConnectMethod.BLUETOOTH, onNewDevice, 10);
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        found(app, adapter, "00:11:22:33:44:01");
        Gprinter.stopSearchDevice();

        // Another discovery runs; the search cancels it, whose end then arrives, and starts its own.
        adapter.startDiscovery();
        Gprinter.getDevices(ConnectMethod.BLUETOOTH, onNewDevice, 10);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        found(app, adapter, "00:11:22:33:44:02");
        Gprinter.stopSearchDevice();
        assertEquals(Arrays.asList("00:11:22:33:44:01", "00:11:22:33:44:02"), found);
    }

    private static void found(Context context, BluetoothAdapter adapter, String address) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(address)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A read that fails is reported as one disconnect: the printer's side sent a byte and is gone. */
    @Test
    public void failedReadIsReportedOnce() throws Exception {
        AtomicInteger lost = new AtomicInteger();
        ConnectionBluetooth connection = connectBluetooth(lost);
        Thread printer = new Thread(() -> {
            try {
                shadowOf(connection.socket).getInputStreamFeeder().write(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        printer.start();
        printer.join();
        awaitLostOnce(lost, connection.readThread);
    }

    /** The printer closing its side ends reading, and the write that then fails is reported as one disconnect. */
    @Test
    public void closedPrinterEndsReadingAndFailedWriteIsReportedOnce() throws Exception {
        AtomicInteger lost = new AtomicInteger();
        ConnectionBluetooth connection = connectBluetooth(lost);
        shadowOf(connection.socket).getInputStreamFeeder().close();
        connection.readThread.join(10_000);
        assertFalse(connection.readThread.isAlive());
        shadowOf(connection.socket).getOutputStreamSink().close();
        Gprinter.sendAsync(LABEL);
        awaitLostOnce(lost, connection.writeThread);
    }

    // A fresh SDK connected over Bluetooth, counting the disconnects it reports.
    private static ConnectionBluetooth connectBluetooth(AtomicInteger lost) {
        Gprinter.gprinter = null;
        Gprinter.init(RuntimeEnvironment.getApplication());
        Gprinter.addConnectionBroadcastReceiver(new ConnectionBroadcastReceiver() {
            @Override
            public void onPrinterConnected(Context context) {
            }

            @Override
            public void onPrinterConnectFail(Context context) {
            }

            @Override
            public void onPrinterDisconnect(Context context) {
                lost.incrementAndGet();
            }
        });
        Device bluetooth = new Device(ConnectMethod.BLUETOOTH);
        bluetooth.setAddress("00:11:22:33:44:55");
        PrinterTestSupport.connect(bluetooth);
        return (ConnectionBluetooth) Gprinter.getConnection();
    }

    // Once the thread that lost the link has ended and what it posted has run.
    private static void awaitLostOnce(AtomicInteger lost, Thread thread) throws InterruptedException {
        waitFor(() -> lost.get() > 0);
        thread.join(10_000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lost.get());
    }

    // Polls, as a pipe's blocking read may wait up to a second for an unflushed write.
    private static byte[] read(InputStream in, int length) throws Exception {
        for (int i = 0; i < 500 && in.available() < length; i++) {
            Thread.sleep(10);
        }
        assertTrue("nothing written", in.available() >= length);
        byte[] bytes = new byte[length];
        new DataInputStream(in).readFully(bytes);
        return bytes;
    }
}
