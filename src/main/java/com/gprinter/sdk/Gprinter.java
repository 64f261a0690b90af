/*
 * Keeps one shared printer-SDK state for the app and exposes it through static methods. `init`
 * creates the shared instance with the `Application`, instruction set and stream objects, and most
 * other methods return early when `checkInit` finds it missing. `connect` builds a
 * transport-specific `Connection` from the `Device`'s `ConnectMethod` and passes it
 * `connectionCallback`. That callback turns connect, fail and disconnect events into broadcasts
 * scoped to the app package, which receivers added by `addConnectionBroadcastReceiver` pick up.
 * `getDevices` lists serial, USB, accessory, Bluetooth and UDP printers through `OnNewDevice`;
 * Bluetooth discovery runs through the `receiver` field and a scheduled timeout, both ended by
 * `stopSearchDevice`. Sending, status and model queries act only while `isConnected` is true.
 */
package com.gprinter.sdk;

import app.printer.ConnectionUsbAccessory;
import app.printer.ConnectionBluetooth;
import app.printer.ConnectionSerialPort;
import app.printer.ConnectionUsbDevice;
import app.printer.TcpConnection;
import printer.sdk.internal.task.AsyncTaskRunner;
import sdk.core.net.util.IpAddressUtil;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.serialport.SerialPortFinder;
import android.util.Log;

import com.gprinter.sdk.command.Command;
import com.gprinter.sdk.command.setting.PrinterModelCommand;
import com.gprinter.sdk.command.setting.PrinterStateCommand;
import com.gprinter.sdk.command.setting.udp.SearchDeviceCommand;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.model.Instruction;
import com.gprinter.sdk.model.PrintInputStream;
import com.gprinter.sdk.model.PrintOutputStream;
import com.gprinter.sdk.model.PrinterInfo;
import com.gprinter.sdk.model.PrinterState;
import com.gprinter.sdk.response.Response;
import com.gprinter.sdk.response.UDPSearchDeviceResp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Gprinter 通用的单例对象<br/>
 * Android中必须在Activity或Service的onCreate()中像如下这样初始化<br/>
 * <code>
 * Application mApplication = (Application) getApplicationContext();<br/>
 * Gprinter.init(mApplication);
 * </code>
 */
public class Gprinter {
    /**
     * The one shared instance, null until the first `init`. `checkInit` tests it, and every static
     * method reads or writes its fields.
     */
    public static Gprinter gprinter;

    /**
     * The three actions are sent by `connectionCallback` and matched by the filter in
     * `addConnectionBroadcastReceiver`; both sides add the app's package name as a category.
     */
    public static final String BROADCAST_ACTION_PRINTER_CONNECT_FAIL = "cn.howbest.sdk.printer.connect_fail";
    public static final String BROADCAST_ACTION_PRINTER_CONNECTED = "cn.howbest.sdk.printer.connected";
    public static final String BROADCAST_ACTION_PRINTER_DISCONNNECT = "cn.howbest.sdk.printer.disconnect";

    /* 搜索过程中，如果新设备 */
    public interface OnNewDevice {
        /**
         * Called once per device found. Serial and USB devices are reported on the caller's
         * thread, Bluetooth devices from `receiver`, and UDP devices from the response callback.
         */
        void onNewDevice(Device newDevice);

        /**
         * Only the Bluetooth search calls this, either from its timeout task or when discovery
         * finishes.
         */
        void onCompleted();
    }

    public interface PrinterStatusCallback {
        void onPrinterStatus(PrinterState status);
    }

    public Application application;
    /**
     * `init` replaces this with the given instruction, or `TSC` for null. `getPrinterStatus`
     * builds its command from the current value.
     */
    public Instruction instruction = Instruction.TSC;

    /**
     * Filled lazily by `getBluetoothAdapter` and also assigned by the Bluetooth branch of
     * `getDevices`.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Model info written by the `getPrinterInfo` task. `connect` clears it so a new printer does
     * not report the previous one's model.
     */
    public PrinterInfo printerInfo;
    /**
     * True from the start of a Bluetooth search until the timeout, the end of discovery or
     * `stopSearchDevice`. `ACTION_FOUND` results are only reported while it is true, and the
     * timeout task does nothing once it is false.
     */
    public boolean isSearchingDevice = false;

    /**
     * The current non-UDP link, replaced on each `connect`. Connections from `connectUDP` are
     * never stored here, so `isConnected` and `disconnect` ignore them.
     */
    public Connection connection; // 连接对象

    /**
     * Created once in `init` and kept across connections.
     */
    public PrintInputStream printInputStream; // 打印机接收流
    /**
     * `getOutputStream` returns this only while connected.
     */
    public PrintOutputStream printOutputStream; // 打印机输出流

    // 搜索超时用的Schedule
    public ScheduledExecutorService scheduledExecutorService;
    /**
     * Listener from the latest `getDevices` call. `receiver` reads it, so a later call changes
     * where a running Bluetooth search reports.
     */
    public OnNewDevice onNewDevice;

    /**
     * 初始化。对于安卓，这个方法必须在Activity和Service的 {@link Activity#onCreate(Bundle, PersistableBundle)} 中调用<br/>
     * 函数内部使用单例模式，且传入的参数中有 {@link Application}对象，故不会引起内存泄露
     *
     * @param application 由 {@link Activity#getApplicationContext()}返回
     */
    public static void init(Application application) {
        // Same as `init(application, null)`: the instruction set stays `TSC` and no receiver is
        // registered.
        init(application, null);
    }

    /**
     * 初始化，对于ESC指令，请传入其实例化参数
     *
     * @param instruction 默认由 {@link Instruction#TSC}
     */
    public static void init(Application application, Instruction instruction) {
        // Same as the three-argument form with no broadcast receiver.
        init(application, instruction, null);
    }

    /**
     * app初始化sdk，但又需要启用{@link BroadcastReceiver}去接收各个Activity的状态变更<br/>
     * 需要在activity#onDestroy 中调用{@link Gprinter#removeConnectionBroadcastReceiver(ConnectionBroadcastReceiver)}<br/>
     * 注意：此receiver必须在动态注册
     *
     * @see ConnectionBroadcastReceiver
     */
    public static void init(Application application, Instruction instruction, ConnectionBroadcastReceiver connectionBroadcastReceiver) {
        // Fails with `NullPointerException` before the shared instance is touched.
        Objects.requireNonNull(application, "Gprinter初始化参数application不能为空");

        // Double-checked creation: only the first call builds the instance. Later calls keep the
        // earlier application and instruction and only register their receiver.
        if (gprinter == null) {
            synchronized (Gprinter.class) {
                if (gprinter == null) {
                    gprinter = new Gprinter();
                    gprinter.application = application;
                    // A null instruction falls back to `TSC`.
                    gprinter.instruction = (instruction == null) ? Instruction.TSC :
                            instruction;
                    gprinter.printInputStream = new PrintInputStream();
                    gprinter.printOutputStream = new PrintOutputStream();
                }
            }
        }
        // Runs on every `init` call, including repeated ones, so each call can add another
        // receiver.
        addConnectionBroadcastReceiver(connectionBroadcastReceiver);
    }

    /**
     * 添加{@link BroadcastReceiver}广播接收者
     */
    public static void addConnectionBroadcastReceiver(ConnectionBroadcastReceiver receiver) {
        // Does nothing before `init` or for a null receiver.
        if (!Gprinter.checkInit())
            return;

        if (receiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(BROADCAST_ACTION_PRINTER_CONNECTED);
            filter.addAction(BROADCAST_ACTION_PRINTER_DISCONNNECT);
            filter.addAction(BROADCAST_ACTION_PRINTER_CONNECT_FAIL);
            // Must match the category `connectionCallback` puts on each intent, so only this app's
            // broadcasts reach the receiver.
            filter.addCategory(gprinter.application.getApplicationInfo().packageName);
            gprinter.application.registerReceiver(receiver, filter);
        }
    }

    /**
     * 删除注册过的广播接收者<br/>
     * <p>
     * 通常在{@link Activity#onDestroy()}中调用
     */
    public static void removeConnectionBroadcastReceiver(ConnectionBroadcastReceiver receiver) {
        // Exceptions from unregistering, such as for a receiver that was never registered, are
        // printed and swallowed.
        if (!checkInit())
            return;

        if (receiver != null) {
            try {
                gprinter.application.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置当前的指令
     */
    public static void setInstruction(Instruction instruction) {
        if (!Gprinter.checkInit())
            return;

        // Unlike `init`, a null value is stored as given.
        gprinter.instruction = instruction;
    }

    /**
     * 连接（异步），因此对于USB 需要在广播接收者中处理{@link UsbManager#requestPermission(UsbDevice, PendingIntent)}
     * 方法，一旦连接成功，下次再调用该方法时，会先进行 {@link #disconnect()}
     *
     * @param device 标准的 Device 对象<br/>
     *               注意：不可以是UDP连接对象，否则会抛出 {@link IllegalArgumentException}
     * @return 连接对象，同 {@link #getConnection()}
     * @see #disconnect()
     * @see #connectUDP(Connection.Callback)
     * @see #connectUDP(Device, Connection.Callback)
     * @see #isConnected()
     */
    public static Connection connect(Device device) {
        // Returns null before `init`. The old link is disconnected and `printerInfo` cleared
        // before the device is checked.
        if (!Gprinter.checkInit())
            return null;

        // 连接前需要清空打印机信息
        gprinter.printerInfo = null;

        // 先进行断连操作
        disconnect();

        // Cleared before the UDP check, so a UDP device leaves no stored connection after the old
        // one was already disconnected.
        gprinter.connection = null;
        if (device.getConnectMethod() == ConnectMethod.UDP) {
            throw new IllegalArgumentException("The ConnectMethod can not be UDP");
        }

        // Every transport gets the same `connectionCallback`, so all of them report through the
        // same three broadcasts. A UDP device cannot reach the default branch, because of the
        // throw above.
        switch (device.getConnectMethod()) {
            case USB_ACCESSORY:
                gprinter.connection = new ConnectionUsbAccessory(gprinter.application,
                        device, gprinter.connectionCallback);
                break;
            case USB_DEVICE:
                gprinter.connection = new ConnectionUsbDevice(gprinter.application,
                        device, gprinter.connectionCallback);
                break;
            case BLUETOOTH:
                gprinter.connection = new ConnectionBluetooth(gprinter.application, device,
                        gprinter.connectionCallback);
                break;
            case WIFI:
                gprinter.connection = new TcpConnection(gprinter.application, device,
                        gprinter.connectionCallback);
                break;
            case SERIAL_PORT:
                gprinter.connection = new ConnectionSerialPort(gprinter.application, device,
                        gprinter.connectionCallback);
                break;
            default:
                break;
        }

        // Failures from `connect()` are printed, not rethrown. The connection stays stored and is
        // returned, so callers learn the outcome from the broadcasts or `isConnected`.
        if (gprinter.connection != null) {
            try {
                gprinter.connection.connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returned whether or not the connect attempt succeeded.
        return gprinter.connection;
    }

    /**
     * UDP 连接方式
     *
     * @param callback
     * @see #connectUDP(Device, Connection.Callback)
     */
    public static ConnectionUDP connectUDP(final Connection.Callback callback)
            throws SocketException {
        if (!checkInit())
            return null;

        // The UDP connection is returned only to the caller; the shared `connection` field is left
        // unchanged.
        ConnectionUDP con = new ConnectionUDP(gprinter.application, callback);
        con.connect();
        return con;
    }

    /**
     * UDP 连接方式
     *
     * @param device
     * @param callback
     * @see #connectUDP(Connection.Callback)
     */
    public static ConnectionUDP connectUDP(Device device, final Connection.Callback callback)
            throws SocketException {
        if (!checkInit())
            return null;

        if (device.getConnectMethod() != ConnectMethod.UDP) {
            throw new IllegalArgumentException("The connectMethod must be UDP");
        }

        // Unlike `connect`, this keeps no reference, so the caller must close the returned
        // connection.
        ConnectionUDP con = new ConnectionUDP(gprinter.application, device, callback);
        con.connect();

        return con;
    }


    /**
     * 断开连接 TCP、USB、蓝牙、串口。UDP不可使用该方法断连
     */
    public static void disconnect() {
        // 断开连接
        if (isConnected())
            gprinter.connection.disconnect();
    }

    /**
     * 根据IP地址和端口号生成 Wifi 类型的 Device
     *
     * @return 若IP地址不合法，返回null
     */
    public static Device generateDevice(String ip, int port) {
        // Buffer passed to `isValidIp`; only the boolean result is used here.
        byte[] ipNumArr = new byte[4];
        boolean isVaildIp = IpAddressUtil.isValidIp(ip, ipNumArr);
        if (!isVaildIp) {
            return null;
        }
        Device device = new Device(ConnectMethod.WIFI);
        device.setName(ip);
        device.setAddress(ip);
        device.setPort(port);
        return device;
    }

    /**
     * 获取已经配对的蓝牙设备
     */
    public static List<Device> getBluetoothPairedDevices() {
        List<Device> list = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevice = bluetoothAdapter.getBondedDevices();

        // An empty list is returned when the bonded set is null or empty.
        if ((pairedDevice != null)) {
            for (BluetoothDevice device : pairedDevice) {
                Device device1 = new Device(ConnectMethod.BLUETOOTH);
                device1.setName(device.getName());
                device1.setAddress(device.getAddress());
                // Keeps the platform `BluetoothDevice` alongside its name and address.
                device1.setOriginDevice(device);
                list.add(device1);
            }
        }

        return list;
    }

    /**
     * 获取打印机连接对象
     */
    public static Connection getConnection() {
        // Null before `init`, or before any `connect`.
        if (!Gprinter.checkInit())
            return null;

        return gprinter.connection;
    }

    /**
     * 根据连接类型获取设备
     */
    public static void getDevices(ConnectMethod connectMethod, OnNewDevice onNewDevice,
                                  int searchTimeoutSeconds) {

        if (!checkInit())
            return;

        // Stored before the switch because `receiver` reads the field, not the parameter, for
        // Bluetooth results.
        gprinter.onNewDevice = onNewDevice;
        switch (connectMethod) {
            // Each path from `SerialPortFinder` becomes the device's name, address and origin. An
            // exception stops the listing and is printed, and no completion is reported.
            case SERIAL_PORT:
                try {
                    SerialPortFinder serialPortFinder = new SerialPortFinder();
                    String[] allDevicesPath = serialPortFinder.getAllDevicesPath();

                    for (String name : allDevicesPath) {
                        Device device = new Device(connectMethod);
                        device.setName(name);
                        device.setAddress(name);
                        device.setOriginDevice(name);

                        if (onNewDevice != null) {
                            onNewDevice.onNewDevice(device);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // USB devices get the system device name as their name; no address is set.
            case USB_DEVICE:
                UsbManager usbManager = (UsbManager) gprinter.application.getSystemService(Context.USB_SERVICE);
                HashMap<String, UsbDevice> usbDeviceHashMap = usbManager.getDeviceList();
                Iterator<UsbDevice> iterator = usbDeviceHashMap.values().iterator();

                if (usbDeviceHashMap.size() > 0) {
                    while (iterator.hasNext()) {
                        UsbDevice usbDevice = iterator.next();
                        Device device = new Device(connectMethod);
                        device.setName(usbDevice.getDeviceName());
                        device.setOriginDevice(usbDevice);
                        if (onNewDevice != null) {
                            onNewDevice.onNewDevice(device);
                        }
                    }
                }
                break;
            // Accessories are named "manufacturer:model", for example "Maker:X1".
            case USB_ACCESSORY:
                UsbManager usbManager1 = (UsbManager) gprinter.application.getSystemService(Context.USB_SERVICE);
                UsbAccessory[] usbAccessoryList = usbManager1.getAccessoryList();
                // `getAccessoryList` returns null when no accessory is attached, hence the null
                // check.
                if (usbAccessoryList != null && usbAccessoryList.length > 0) {
                    for (UsbAccessory usbAccessory : usbAccessoryList) {
                        Device device = new Device(connectMethod);
                        device.setOriginDevice(usbAccessory);
                        device.setName(usbAccessory.getManufacturer() + ":" + usbAccessory.getModel());
                        if (onNewDevice != null) {
                            onNewDevice.onNewDevice(device);
                        }
                    }
                }
                break;
            case BLUETOOTH:
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                // Registered before the adapter checks. It stays registered on the early return
                // below until stopSearchDevice or ACTION_DISCOVERY_FINISHED unregisters it.
                gprinter.application.registerReceiver(gprinter.receiver, filter);

                gprinter.bluetoothAdapter = gprinter.getBluetoothAdapter();

                // No `onCompleted` is sent on this path.
                if (gprinter.bluetoothAdapter == null) {
                    Log.d("GprinterSDK", "This device does not support bluetooth");
                    return;
                } else {
                    // 没有打开蓝牙
                    if (!gprinter.bluetoothAdapter.isEnabled()) {
                        // `FLAG_ACTIVITY_NEW_TASK` is needed because the activity is started from
                        // an `Application` context, not from an `Activity`.
                        Intent intentbt = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        intentbt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        gprinter.application.startActivity(intentbt);
                        // The search goes on: its flag and timeout are set below, and the receiver
                        // starts the discovery once Bluetooth is on.
                    }
                }

                // A running discovery is cancelled so the one started next begins fresh.
                if (gprinter.bluetoothAdapter.isDiscovering()) {
                    //判断是否在搜索,如果在搜索，就取消搜索
                    gprinter.bluetoothAdapter.cancelDiscovery();
                }

                // 执行搜索
                gprinter.bluetoothAdapter.startDiscovery();

                // Set after discovery starts so `receiver` begins reporting `ACTION_FOUND`
                // devices. A new single-thread scheduler is created per search and shut down when
                // the search ends.
                gprinter.isSearchingDevice = true;
                // 设置超时
                gprinter.scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                // After `searchTimeoutSeconds` (for example 10), if the search is still marked
                // active, the task clears the flag, calls the listener passed to this call and
                // then `stopSearchDevice`. It runs on the scheduler's thread, not the main thread.
                gprinter.scheduledExecutorService.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (gprinter.isSearchingDevice) {
                            // 蓝牙搜索超时处理
                            gprinter.isSearchingDevice = false;
                            if (onNewDevice != null) {
                                onNewDevice.onCompleted();
                            }

                            stopSearchDevice();
                        }
                    }
                }, searchTimeoutSeconds, TimeUnit.SECONDS);

                break;
            // Wi-Fi printers are not searched; `generateDevice` builds them from an IP and a port.
            case WIFI:
                break;
            case UDP:
                // Without a listener, no UDP probe is sent at all.
                if (onNewDevice == null) return;

                Device device = new Device(ConnectMethod.UDP);
                // The limited broadcast address lets printers on the local subnet answer. Port
                // 3000 is the printers' port, not a local one. The system properties
                // printer.udp.host and printer.udp.port override them.
                device.setAddress(System.getProperty("printer.udp.host", Constants.UDP_REMOTE_IP));
                // 设置是广播地址，而不是本地端口
                device.setPort(Integer.getInteger("printer.udp.port", Constants.UDP_REMOTE_PORT));

                try {
                    // 创建UDP对象（异步）
                    final ConnectionUDP conn = Gprinter.connectUDP(device, null);
                    // Each reply becomes a UDP device with the printer's IP, printer port, MAC and
                    // name, and the raw response as origin.
                    conn.write(new SearchDeviceCommand(), new Command.ResponseCallback<UDPSearchDeviceResp>() {
                        @Override
                        public void onResponse(Command command, UDPSearchDeviceResp response) {
                            // 获取到了设备
                            if (response != null) {
                                if (onNewDevice != null) {
                                    Device device1 = new Device(ConnectMethod.UDP);
                                    device1.setAddress(response.getIp());
                                    device1.setPort(response.getPrinterPort());
                                    device1.setMac(response.getMac());
                                    device1.setName(response.getDeviceName());
                                    device1.setOriginDevice(response);
                                    onNewDevice.onNewDevice(device1);
                                }
                            }
                        }
                    });

                    // 2秒后断开连接
                    Timer timer = new Timer();
                    // The probe connection closes 2000 ms after the send, so later replies are not
                    // reported. UDP never calls `onCompleted`.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            conn.disconnect();
                        }
                    }, 2000);
                } catch (Exception e) {
                    // Failures such as a `SocketException` from `connectUDP` are printed, and the
                    // search ends silently.
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * 获取全部{@link Device}对象，包括 USB_ACCESSORY、USB_DEVICE、SERIAL_PORT、
     * BLUETOOTH、WIFI、UDP
     */
    public static void getDevices(OnNewDevice onNewDevice, int searchTimeoutSeconds) {
        if (!checkInit())
            return;

        // The USB, accessory and serial lookups report synchronously before Bluetooth discovery
        // and the UDP probe start. Only the Bluetooth branch calls `onCompleted`, so completion
        // marks the end of Bluetooth alone, and without Bluetooth support it never arrives.
        getDevices(ConnectMethod.USB_ACCESSORY, onNewDevice, searchTimeoutSeconds);
        getDevices(ConnectMethod.USB_DEVICE, onNewDevice, searchTimeoutSeconds);
        getDevices(ConnectMethod.SERIAL_PORT, onNewDevice, searchTimeoutSeconds);
        getDevices(ConnectMethod.BLUETOOTH, onNewDevice, searchTimeoutSeconds);
        getDevices(ConnectMethod.WIFI, onNewDevice, searchTimeoutSeconds);
        getDevices(ConnectMethod.UDP, onNewDevice, searchTimeoutSeconds);
    }

    /**
     * 获取打印机信息。一般连接成功后，隔1s可直接获取到，若获取到的是null，请稍作延时
     *
     * @see #getPrinterInfo(Connection.PrinterInfoCallback)
     */
    public static PrinterInfo getPrinterInfo() {
        // With nothing cached, this starts the background query and returns at once, usually null,
        // because the first answer takes at least one 550 ms wait. A later call returns the cached
        // result.
        if (gprinter.printerInfo == null) {
            Gprinter.getPrinterInfo(null);
        }

        return gprinter.printerInfo;
    }

    /**
     * 去获取打印机的信息<br/>
     * 注意，有可能因连接被断开，打印机信息获取失败，此时callback不会被回调
     */
    public static void getPrinterInfo(final Connection.PrinterInfoCallback callback) {
        // When not connected, nothing is queried and the callback is never called.
        if (isConnected()) {
            AsyncTaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Cleared so the loop below can tell a fresh answer from an old one.
                        gprinter.printerInfo = null;

                        // 遍历各种指令
                        Command.ResponseCallback cb = new Command.ResponseCallback<PrinterModelCommand.Response>() {
                            @Override
                            public void onResponse(Command command, PrinterModelCommand.Response response) {
                                // 获取到打印机型号
                                gprinter.printerInfo = new PrinterInfo();
                                gprinter.printerInfo.setModel(response.getModel());
                            }
                        };

                        // 先遍历ESC，再遍历TSC
                        ArrayList<PrinterModelCommand> commands = new ArrayList<>();
                        PrinterModelCommand esc = new PrinterModelCommand(Instruction.ESC);
                        PrinterModelCommand tsc = new PrinterModelCommand(Instruction.TSC);

                        // Alternates ESC and TSC three times each, reusing the same two command
                        // objects. With a 550 ms wait per attempt, the six attempts take up to 3.3
                        // s before the fallback.
                        commands.add(esc);
                        commands.add(tsc);
                        commands.add(esc);
                        commands.add(tsc);
                        commands.add(esc);
                        commands.add(tsc);

                        // 当找到以后，成员会被赋值
                        for (PrinterModelCommand command : commands) {
                            // If the link drops mid-loop, `sendAsync` sends nothing and the loop
                            // runs on to the fallback.
                            Gprinter.sendAsync(command, cb);
                            Thread.sleep(550);
                            if (gprinter.printerInfo != null) {
                                if (callback != null) {
                                    callback.onPrinterInfo(gprinter.printerInfo);
                                }
                                return;
                            }
                        }

                        // After six unanswered attempts the model becomes "unKnow" and the
                        // callback still receives a non-null `PrinterInfo`.
                        gprinter.printerInfo = new PrinterInfo();
                        gprinter.printerInfo.setModel("unKnow");
                        if (callback != null) {
                            callback.onPrinterInfo(gprinter.printerInfo);
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the task without calling the callback.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 获取打印机状态。内部通过{@link PrinterStateCommand}获取状态，因此外部需要传入不同的接受状态的回调
     *
     * @see #sendAsync(Command, Command.ResponseCallback)
     */
    public static void getPrinterStatus(Command.ResponseCallback<PrinterState> stateResponseCallback) {
        if (!Gprinter.checkInit()) {
            return;
        }
        // The status command uses the current `instruction`. Nothing is sent when not connected,
        // and the response goes to the caller's callback.
        Gprinter.sendAsync((new PrinterStateCommand(gprinter.instruction)), stateResponseCallback);
    }

    /**
     * 发送字节数组数据
     */
    public static boolean send(byte[] data) throws IOException {
        if (isConnected()) {
            // Writes synchronously through the current connection. An `IOException` from the write
            // propagates, and nothing is written when not connected.
            gprinter.connection.writeImmediately(data);
        }

        return false;
    }

    /**
     * 发送Command数据
     */
    public static boolean sendAsync(Command cmd, Command.ResponseCallback<? extends Response> callback) {
        if (isConnected()) {
            // Queues the command with its callback on the current connection; when not connected,
            // the command is dropped and the callback never runs.
            gprinter.connection.writeAsync(cmd, callback);
        }

        return false;
    }

    /**
     * 异步发送byte[]数据
     */
    public static boolean sendAsync(byte[] data) {
        if (isConnected()) {
            gprinter.connection.writeAsync(data);
        }

        return false;
    }

    /**
     * 获取打印机输出流
     */
    public static OutputStream getOutputStream() {
        if (isConnected()) {
            // The shared stream from `init`; null is returned whenever no connection is open.
            return gprinter.printOutputStream;
        }

        return null;
    }

    /**
     * 是否是连接状态
     */
    public static boolean isConnected() {
        if (!checkInit())
            return false;

        // False before `init`, with no stored connection, or when the stored connection reports it
        // is not connected.
        return gprinter.connection != null && gprinter.connection.isConnected();
    }


    /**
     * 停止搜索设备
     */
    public static void stopSearchDevice() {
        if (!checkInit())
            return;

        // Unregistering first stops ACTION_FOUND delivery before discovery is cancelled. If
        // unregistering throws, as for a receiver already unregistered, the remaining steps still
        // run.
        try {
            // Exceptions from unregistering, for example after `ACTION_DISCOVERY_FINISHED` has
            // already unregistered the receiver, are ignored.
            gprinter.application.unregisterReceiver(gprinter.receiver);
        } catch (Exception e) {
        }
        BluetoothAdapter bluetoothAdapter = gprinter.getBluetoothAdapter();

        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        // Clearing the flag makes a pending timeout task do nothing, and `shutdownNow` below
        // cancels that task.
        gprinter.isSearchingDevice = false;
        // 关闭超时任务
        if (gprinter.scheduledExecutorService != null && !gprinter.scheduledExecutorService.isShutdown())
            gprinter.scheduledExecutorService.shutdownNow();
    }

    /**
     * 打印相关回调函数，当SDK初始化成功后，回调函数便会被初始化
     */
    public Connection.Callback connectionCallback = new Connection.Callback() {
        // Each event is sent as a broadcast whose action names the event and whose category is the
        // app's package name, matching the filter from `addConnectionBroadcastReceiver`.
        @Override
        public void onPrinterConnectFail() {
            Intent intent = new Intent(BROADCAST_ACTION_PRINTER_CONNECT_FAIL);
            intent.addCategory(gprinter.application.getApplicationInfo().packageName);
            gprinter.application.sendBroadcast(intent);
        }

        @Override
        public void onPrinterConnected() {
            Intent intent = new Intent(BROADCAST_ACTION_PRINTER_CONNECTED);
            intent.addCategory(gprinter.application.getApplicationInfo().packageName);

            gprinter.application.sendBroadcast(intent);
        }

        @Override
        public void onPrinterDisconnect() {
            Intent intent = new Intent(BROADCAST_ACTION_PRINTER_DISCONNNECT);
            intent.addCategory(gprinter.application.getApplicationInfo().packageName);
            gprinter.application.sendBroadcast(intent);
        }
    };

    /**
     * 蓝牙的广播接收，当SDK初始化成功后，{@link BroadcastReceiver}便会被初始化
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        // Handles found devices, the end of discovery and adapter state changes. It is registered
        // by the Bluetooth branch of `getDevices` and removed when that search ends.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            /* 找到设备 */
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // 获取蓝牙设备
                if (gprinter.onNewDevice != null && gprinter.isSearchingDevice) {
                    // Maps the found device the same way as `getBluetoothPairedDevices`, so a
                    // device may reach the listener both as paired and as discovered.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Device device1 = new Device(ConnectMethod.BLUETOOTH);
                    device1.setName(device.getName());
                    device1.setAddress(device.getAddress());
                    device1.setOriginDevice(device);
                    gprinter.onNewDevice.onNewDevice(device1);
                }
                //搜索结束
                // A discovery cancelled for a new one ends while the new one runs; that end is
                // skipped.
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)
                    && !gprinter.getBluetoothAdapter().isDiscovering()) {
                // 标记搜索结束，注销广播接收
                gprinter.isSearchingDevice = false;
                // Failures to unregister are ignored so the timeout shutdown and completion still
                // run.
                try {
                    context.unregisterReceiver(gprinter.receiver);
                } catch (Exception e) {
                }
                // 关闭超时任务
                gprinter.scheduledExecutorService.shutdownNow();

                // Broadcast receivers run on the main thread by default, so this `onCompleted`
                // arrives there, unlike the one from the timeout task.
                if (gprinter.onNewDevice != null) {
                    gprinter.onNewDevice.onCompleted();
                }
                //蓝牙状态的不同
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // `MIN_VALUE` as the default means a missing extra matches no case.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON: // 正在打开
                        break;
                    // Once Bluetooth turns on after the enable request from `getDevices`, paired
                    // devices are reported and discovery restarts. This continues a search that
                    // began while Bluetooth was off.
                    case BluetoothAdapter.STATE_ON: // 已经打开
                        // 获取蓝牙适配器
                        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                        if (defaultAdapter != null) {
                            // 添加设备
                            List<Device> devices = getBluetoothPairedDevices();
                            for (Device device : devices) {
                                if (gprinter.onNewDevice != null) {
                                    gprinter.onNewDevice.onNewDevice(device);
                                }
                            }

                            // 开始搜索
                            if (defaultAdapter.isDiscovering()) {
                                defaultAdapter.cancelDiscovery();
                            }

                            defaultAdapter.startDiscovery();
                        }

                        break;
                }
            }
        }
    };

    /**
     * 检查 Gprinter 是否进行了初始化
     *
     * @return true代表 初始化成功
     */
    public static boolean checkInit() {
        // Logs an error and returns false before `init`. Public methods that call this return
        // null, false or nothing when it fails.
        if (gprinter == null) {
            Log.e("Gprinter", "Do you have call Gprinter.init() to initialize SDK?");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取蓝牙设备的适配器
     */
    private BluetoothAdapter getBluetoothAdapter() {
        // Only a non-null adapter is cached. On hardware without Bluetooth this returns null, and
        // each call asks the system again.
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        return bluetoothAdapter;
    }
}
