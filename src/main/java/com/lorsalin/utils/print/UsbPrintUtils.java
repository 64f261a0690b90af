/*
 * Finds USB devices that expose a printer-class interface and gets permission for one through a
 * one-shot broadcast. It then opens that device and writes raw ESC/POS bytes to a bulk OUT
 * endpoint. Callers go findPrintDevices, then requestUsbPermission, then connect. Only after that
 * do the print and paper-size methods reach the printer, since every write passes through
 * sendCommand, which drops data while no connection is open. Connection, endpoint and device are
 * shared state that connect replaces and disconnect or onDestroy clear.
 */
package com.lorsalin.utils.print;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.gprinter.sdk.command.setting.PrintBitmapCommand;
import com.gprinter.sdk.model.Instruction;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * USB热敏打印工具类
 */
public class UsbPrintUtils {
    // 权限请求广播Action
    private static final String ACTION_USB_PERMISSION = "com.lorsalin.utils.USB_PERMISSION";
    /**
     * Starting value of paperWidth until setPaperSize or setCustomPaperWidth changes it.
     */
    private static final int DEFAULT_PAPER_WIDTH = 384; // 58mm打印机默认宽度（点阵数）

    private final Context context;
    private final UsbManager usbManager;
    private UsbDevice usbDevice;
    /**
     * Non-null only between a successful connect and the next disconnect; sendCommand tests it
     * before every write.
     */
    private UsbDeviceConnection connection;
    /**
     * Chosen by connect and not cleared by disconnect, but no bytes go out afterwards because
     * connection is null then.
     */
    private UsbEndpoint endpoint;
    private int paperWidth = DEFAULT_PAPER_WIDTH;

    // 纸张尺寸枚举
    public enum PaperSize {
        /**
         * Widths in printer dots; 576 is sent in GS W as low byte 0x40 and high byte 0x02.
         */
        WIDTH_80MM(576),  // 80mm打印机点阵数
        WIDTH_58MM(384);  // 58mm打印机点阵数

        private final int width;

        PaperSize(int width) {
            this.width = width;
        }
    }

    public interface UsbDeviceCallback {
        void onDevicesFound(List<UsbDevice> devices);

        void onPermissionGranted(UsbDevice device);

        void onPermissionDenied(UsbDevice device);
    }

    public UsbPrintUtils(Context context) {
        this.context = context.getApplicationContext();
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    // 获取所有USB打印设备
    public void findPrintDevices(UsbDeviceCallback callback) {
        List<UsbDevice> devices = new ArrayList<>();
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        for (UsbDevice device : deviceList.values()) {
            // 检查设备是否是打印设备
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                // The break stops at the first printer-class interface, so a device with several
                // such interfaces is listed once.
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) { // 7是打印设备类
                    devices.add(device);
                    break;
                }
            }
        }
        // Called synchronously once per call, with an empty list when no printer is attached.
        callback.onDevicesFound(devices);
    }

    // 请求USB权限
    public void requestUsbPermission(UsbDevice device, UsbDeviceCallback callback) {
        // The same request code and action mean every call reuses one PendingIntent; FLAG_MUTABLE
        // lets the system add the device and grant extras that the receiver reads.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE);

        BroadcastReceiver usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (ACTION_USB_PERMISSION.equals(action)) {
                    synchronized (this) {
                        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            callback.onPermissionGranted(device);
                        } else {
                            callback.onPermissionDenied(device);
                        }
                        // The receiver removes itself after the first matching reply, so each
                        // request yields one callback and a new request registers a new receiver.
                        context.unregisterReceiver(this);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // Registered before requestPermission so the system's reply cannot arrive with no receiver
        // listening.
        context.registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        usbManager.requestPermission(device, permissionIntent);
    }

    /**
     * 连接打印机设备
     */
    public boolean connect(UsbDevice device) {
        // Closing first means a failed connect also leaves any earlier printer disconnected.
        disconnect(); // 先关闭已有连接
        try {
            // 选择打印设备类接口（没有则第一个接口）及其批量输出端点
            UsbInterface intf = device.getInterface(0);
            // Falls back to interface 0 when no printer-class interface exists; a device with no
            // interfaces throws at getInterface(0) and ends in the catch, returning false.
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) { // 7是打印设备类
                    intf = device.getInterface(i);
                    break;
                }
            }
            // Endpoint 0 stays selected if the loop finds no bulk OUT endpoint.
            endpoint = intf.getEndpoint(0);
            for (int i = 0; i < intf.getEndpointCount(); i++) {
                UsbEndpoint ep = intf.getEndpoint(i);
                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    endpoint = ep;
                    break;
                }
            }

            connection = usbManager.openDevice(device);
            // Passing true forces the claim, detaching a kernel driver if one holds the interface;
            // usbDevice is set only on success.
            if (connection != null && connection.claimInterface(intf, true)) {
                usbDevice = device;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached on a null connection, a refused claim or an exception, and closes whatever
        // openDevice returned.
        disconnect(); // 连接失败时关闭已打开的设备
        return false;
    }

    /**
     * 设置纸张尺寸
     */
    public void setPaperSize(PaperSize size) {
        // paperWidth is stored even with no printer connected, though the GS W bytes are then
        // dropped; for example, 384 gives low byte 0x80 and high byte 0x01.
        paperWidth = size.width;

        // 发送ESC/POS命令设置打印宽度
        byte[] command = new byte[]{
                0x1D, 0x57, // GS W 命令
                (byte) (paperWidth % 256),  // 宽度低字节
                (byte) (paperWidth / 256)   // 宽度高字节
        };
        sendCommand(command);
    }

    /**
     * 自定义纸张宽度
     */
    public void setCustomPaperWidth(int width) {
        // No range check here; the two bytes carry widths 0 to 65535, and the byte casts keep only
        // the low eight bits of each part.
        paperWidth = width;

        // 发送ESC/POS命令设置打印宽度
        byte[] command = new byte[]{
                0x1D, 0x57,
                (byte) (paperWidth % 256),
                (byte) (paperWidth / 256)
        };
        sendCommand(command);
    }

    /**
     * 打印文本
     */
    public void printText(String text) {
        try {
            // GBK gives two bytes per Chinese character and one per ASCII character; if encoding
            // throws, the catch skips both the text and the line feed.
            byte[] data = text.getBytes("GBK"); // 使用GBK编码支持中文
            sendCommand(data);
            // ESC d 3 prints the buffered text and feeds three more lines.
            printNewLine(3);                      // 换行
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印图片
     */
    public void printImage(Bitmap bitmap) {
        // 转换位图为热敏打印机可识别的格式
        byte[] imageData = convertBitmapToBytes(bitmap);
        sendCommand(imageData);
    }

    /**
     * 打印条形码 (使用CODE128格式)
     */
    public void printBarcode(String content) {
        byte[] barcodeData = generateBarcodeData(content);
        sendCommand(barcodeData);
    }

    /**
     * 生成条形码数据
     */
    private byte[] generateBarcodeData(String content) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // Example: content "A12" writes GS k 73, length byte 5 (three characters plus the two
        // bytes of "{B"), then "{B" and "A12"; non-ASCII characters become '?' under US_ASCII.
        try {
            // CODE128条形码 - 条形码类型、长度和代码集B选择 {B（长度含这两个字节）
            outputStream.write(new byte[]{0x1D, 0x6B, 0x49, (byte) (content.length() + 2), '{', 'B'});

            // 写入条形码内容
            outputStream.write(content.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return outputStream.toByteArray();
    }

    /**
     * 换行
     */
    private void printNewLine(int lines) {
        // ESC d n; lines is cast to a byte, so only its low eight bits reach the printer.
        byte[] newline = new byte[]{0x1B, 0x64, (byte) lines};
        sendCommand(newline);
    }

    /**
     * 发送命令到打印机
     */
    private void sendCommand(byte[] command) {
        try {
            if (connection != null && endpoint != null) {
                // Waits up to 5000 ms; the returned byte count or -1 is discarded, so callers get
                // no result.
                connection.bulkTransfer(endpoint, command, command.length, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (connection != null) {
            connection.close();
            connection = null;
        }
        usbDevice = null;
    }

    /**
     * 清理资源
     */
    public void onDestroy() {
        // Same steps as disconnect; both may be called repeatedly because each checks connection
        // for null.
        if (connection != null) {
            connection.close();
            connection = null;
        }
        usbDevice = null;
    }

    /**
     * 将位图转换为热敏打印机可识别的字节格式
     */
    private byte[] convertBitmapToBytes(Bitmap bitmap) {
        // ESC/POS 光栅位图 GS v 0
        return new PrintBitmapCommand(bitmap, Instruction.ESC).getCommand();
    }
}
