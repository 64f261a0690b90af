/*
 * Shows printers found by a Gprinter search in a list and connects to the one the user taps.
 * onCreate calls Gprinter.init with a broadcast receiver, then starts a search once location
 * permission is held. Each device reported through onNewDevice must pass matchesFilter before it
 * joins deviceList, the list the adapter displays. Tapping an item stops the search and, for
 * network printers, checks Wi-Fi and the subnet before connectDevice calls Gprinter.connect. The
 * searchStopped and connecting flags block late devices and repeat connects, and the receiver
 * closes the activity once a connection succeeds.
 */
package com.gprinter.sdk.ui;

import printer.sdk.internal.task.AsyncTaskRunner;
import app.ui.AddDeviceDialog;
import app.ui.DeviceAdapter;
import app.ui.LoadingDialog;
import app.ui.SetIpDialog;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.sdk.ConnectMethod;
import com.gprinter.sdk.ConnectionBroadcastReceiver;
import com.gprinter.sdk.Constants;
import com.gprinter.sdk.Gprinter;
import com.gprinter.sdk.R;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.model.DeviceFilter;
import com.gprinter.sdk.model.Instruction;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>Description: lists found printers and connects to the chosen one</p>
 */
public class ConnectActivity extends Activity implements AdapterView.OnItemClickListener, Gprinter.OnNewDevice {

    public ListView listView;
    public DeviceAdapter adapter;
    public ProgressBar progressBar;
    public ImageView imageView;
    public TextView textView;
    public LoadingDialog connectingDialog;
    /**
     * The adapter is handed this same list in onCreate, so additions made here show up after
     * notifyDataSetChanged; matchesFilter also reads it to reject Bluetooth addresses that are
     * already listed.
     */
    public List<Device> deviceList = new ArrayList<>();
    /**
     * Starts as true, so onNewDevice ignores devices until startSearch clears the flag; stopSearch
     * sets it again.
     */
    public boolean searchStopped = true;
    /**
     * Set by connectDevice, and cleared only when a connection fails or when Wi-Fi is missing; on
     * success the activity finishes instead.
     */
    public boolean connecting = false;
    public DeviceFilter deviceFilter = new DeviceFilter();

    /**
     * On success the activity closes. On failure the flag and dialog are reset so that the user
     * can tap another item.
     */
    public ConnectionBroadcastReceiver connectionReceiver = new ConnectionBroadcastReceiver() {
        @Override
        public void onPrinterConnected(Context context) {
            finish();
        }

        @Override
        public void onPrinterConnectFail(Context context) {
            connecting = false;
            connectingDialog.dismiss();
        }

        @Override
        public void onPrinterDisconnect(Context context) {

        }
    };

    public String getWifiIpAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    /**
     * Below Android M no runtime grant is needed, so the search starts at once; otherwise the
     * answer arrives in onRequestPermissionsResult under request code 100.
     */
    public final void requestPermissionAndSearch() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            startSearch();
        }
    }

    /**
     * The dialog is shown before the flag is checked, so a second tap while a connect is pending
     * leaves the dialog up and returns without connecting again.
     */
    public void connectDevice(Context context, Device device) {
        connectingDialog.show();
        if (!connecting) {
            connecting = true;
        } else {
            return;
        }
        // UDP devices are switched to WIFI before Gprinter.connect, so a network printer is always
        // connected by the WIFI method.
        if (device.getConnectMethod() == ConnectMethod.WIFI || device.getConnectMethod() == ConnectMethod.UDP) {
            if (!isWifiConnected()) {
                connecting = false;
                connectingDialog.dismiss();
                Toast.makeText(this, R.string.wifi_not_connect, Toast.LENGTH_SHORT).show();
                return;
            }
            device.setConnectMethod(ConnectMethod.WIFI);
        }
        Gprinter.connect(device);
    }

    public void addWifiDevice(String ip, int port) {
        if (deviceList != null) {
            Device device = new Device(ConnectMethod.WIFI);
            device.setName(ip + ":" + port);
            device.setAddress(ip);
            device.setPort(port);
            SharedPreferences sharedPreferences = getSharedPreferences("printersdk", MODE_PRIVATE);
            sharedPreferences.edit().putString("wifi_device_ip", ip).apply();
            sharedPreferences.edit().putInt("wifi_device_port", port).apply();
            deviceList.add(0, device);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Decides whether a found device is listed. A null device is rejected. A Bluetooth device must
     * pass all three checks (name, BLE or already listed, major class). A USB accessory or USB
     * device must match at least one row of its filter table. Any other connect method is
     * accepted.
     */
    public final boolean matchesFilter(Device device, DeviceFilter deviceFilter) {
        if (device == null) {
            return false;
        }
        try {
            boolean bluetoothNameFilteringResult = true;
            boolean bluetoothBleFilteringResult = true;
            boolean bluetoothMajorFilteringResult = true;
            switch (device.getConnectMethod()) {
                case BLUETOOTH:
                    String bluetoothFilterString = deviceFilter.getBlueToothFilter();
                    // An empty filter skips the name check. Otherwise matches() needs the whole
                    // name to fit the pattern: "GP.*" accepts "GP-3120", but "GP" alone rejects
                    // it. A device with no name is rejected.
                    if (!TextUtils.isEmpty(bluetoothFilterString)) {
                        if (TextUtils.isEmpty(device.getName())) {
                            bluetoothNameFilteringResult = false;
                        } else {
                            bluetoothNameFilteringResult = Pattern.compile(bluetoothFilterString).matcher(device.getName()).matches();
                        }
                    }

                    // An origin object that is not a BluetoothDevice throws here, and the catch
                    // below then keeps the device.
                    BluetoothDevice bluetoothDevice = (BluetoothDevice) device.getOriginDevice();
                    // Drop BLE devices if configured, otherwise drop devices already listed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && deviceFilter.isRemoveBluetoothBle() && bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                        bluetoothBleFilteringResult = false;
                    } else {
                        // A second report of a Bluetooth address that is already listed is
                        // rejected here, which keeps duplicates out during one search.
                        for (Device item : deviceList) {
                            if (item.getConnectMethod() == ConnectMethod.BLUETOOTH && item.getAddress().equals(device.getAddress())) {
                                bluetoothBleFilteringResult = false;
                            }
                        }
                    }

                    int deviceClass = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                    int[] deviceClassFilter = deviceFilter.getBluetoothDeviceMajor();
                    bluetoothMajorFilteringResult = false;
                    // A null or empty major-class list accepts every class; otherwise the class
                    // must equal one of the entries.
                    if (deviceClassFilter == null || deviceClassFilter.length <= 0) {
                        bluetoothMajorFilteringResult = true;
                    } else {
                        for (int major : deviceClassFilter) {
                            if (deviceClass == major) {
                                bluetoothMajorFilteringResult = true;
                                break;
                            }
                        }
                    }

                    return bluetoothNameFilteringResult && bluetoothBleFilteringResult && bluetoothMajorFilteringResult;
                case USB_ACCESSORY:
                    boolean accessoryFilteringResult = false;
                    UsbAccessory usbAccessory = (UsbAccessory) device.getOriginDevice();
                    String[][] usbAccessoryFilters = deviceFilter.getUsbAccessoryFilter();
                    // Rows with fewer than three strings are skipped. Each part is matched with
                    // contains, so a manufacturer that merely includes "WCH" passes that part.
                    for (String[] accessoryFilter : usbAccessoryFilters) {
                        if (accessoryFilter.length < 3) {
                            continue;
                        }
                        String manufacturer = accessoryFilter[0];
                        String model = accessoryFilter[1];
                        String version = accessoryFilter[2];
                        if (usbAccessory.getManufacturer().contains(manufacturer) && usbAccessory.getModel().contains(model) && usbAccessory.getVersion().contains(version)) {
                            accessoryFilteringResult = true;
                            break;
                        }
                    }
                    return accessoryFilteringResult;
                case USB_DEVICE:
                    boolean deviceFilteringResult = false;
                    UsbDevice usbDevice = (UsbDevice) device.getOriginDevice();
                    int pid = usbDevice.getProductId();
                    int vid = usbDevice.getVendorId();
                    Log.d("USB设备", "vid = " + vid + "\tpid = " + pid);
                    int[][] usbDeviceFilters = deviceFilter.getUsbDeviceFilter();
                    // The device's vendor and product ids must both equal one row; for example,
                    // vid 34918 (0x8866) with pid 256 (0x100) matches the first default row. Rows
                    // shorter than two entries are skipped.
                    for (int[] vidPid : usbDeviceFilters) {
                        if (vidPid.length < 2) {
                            continue;
                        }
                        if (vidPid[0] == vid && vidPid[1] == pid) {
                            deviceFilteringResult = true;
                            break;
                        }
                    }
                    return deviceFilteringResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any filtering error the device is kept
            return true;
        }
        return true;
    }

    /**
     * wifi network connection status detection.
     *
     * @return whether the connection or not.
     */
    public boolean isWifiConnected() {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // connected.
        if (networkInfo != null) {
            boolean netState = networkInfo.isConnectedOrConnecting();
            // A network that is still connecting also counts as connected.
            if (netState && (ConnectivityManager.TYPE_WIFI == networkInfo.getType())) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Any current connection is dropped and the list is emptied before searching. searchStopped is
     * cleared first so that onNewDevice accepts the devices this search reports.
     */
    public void startSearch() {
        Gprinter.disconnect();
        searchStopped = false;
        deviceList.clear();
        Gprinter.getDevices(this, 10);
    }

    public void clickAdd(View view) {
        SharedPreferences sharedPreferences = getSharedPreferences("printersdk", MODE_PRIVATE);
        // These defaults apply only until addWifiDevice has saved a device. The system property
        // printer.wifi.host overrides the default IP.
        String ip = sharedPreferences.getString("wifi_device_ip", System.getProperty("printer.wifi.host", "192.168.123.100"));
        int port = sharedPreferences.getInt("wifi_device_port", Constants.TCP_REMOTE_PORT);
        // The dialog opens with the saved or default address, and its onAdd passes the entered
        // values to addWifiDevice.
        AddDeviceDialog addDeviceDialog = new AddDeviceDialog(this, ip, port);
        addDeviceDialog.setListener(new AddDeviceDialog.OnAddListener() {
            @Override
            public void onAdd(String ip, int port) {
                addWifiDevice(ip, port);
            }
        });
        addDeviceDialog.show();
    }

    public void clickBack(View view) {
        stopSearch();
        finish();
    }

    /**
     * The progress bar's visibility serves as the search state: if it is visible, this click stops
     * the search; if not, it starts one after the permission check.
     */
    public void clickSearch(View view) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(R.string.search);
            stopSearch();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(R.string.searching);
            requestPermissionAndSearch();
        }
    }

    public void stopSearch() {
        searchStopped = true;
        Gprinter.stopSearchDevice();
    }

    @Override
    public void onCompleted() {
        // The view changes are wrapped in a Runnable and handed to AsyncTaskRunner.post instead of
        // running inline in this callback.
        AsyncTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ConnectActivity.this, R.string.search_completed, Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                textView.setText(R.string.search);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views, the adapter and connectingDialog are set up before the search starts, because
        // onNewDevice, connectDevice and the receiver all use them.
        setContentView(R.layout.activity_connect);

        listView = findViewById(R.id.list_view);
        progressBar = findViewById(R.id.progress_search);
        imageView = findViewById(R.id.img_search);
        textView = findViewById(R.id.text_search);

        adapter = new DeviceAdapter();
        adapter.setDevices(deviceList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        connectingDialog = new LoadingDialog(this, getString(R.string.connecting));

        // The receiver is registered with Gprinter.init before any search or connect, so
        // connection results reach it; onDestroy removes it.
        Gprinter.init(getApplication(), Instruction.TSC, connectionReceiver);
        requestPermissionAndSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the search sets searchStopped, so devices reported late are ignored; removing
        // the receiver stops callbacks into a finished activity.
        stopSearch();
        connectingDialog.dismiss();
        Gprinter.removeConnectionBroadcastReceiver(connectionReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored while a printer is already connected.
        if (Gprinter.isConnected()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setText(R.string.search);
        stopSearch();
        try {
            Device device = adapter.getItem(position);
            if (device.getConnectMethod() == ConnectMethod.WIFI || device.getConnectMethod() == ConnectMethod.UDP) {
                if (!isWifiConnected()) {
                    Toast.makeText(this, R.string.wifi_not_connect, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Connect directly only when the printer is in the phone's subnet
                String targetAddress = device.getAddress().substring(0, device.getAddress().lastIndexOf("."));
                String wifiAddress = this.getWifiIpAddress(this);
                String wifiAddressStart = wifiAddress.substring(0, wifiAddress.lastIndexOf("."));
                if (wifiAddressStart.equals(targetAddress)) {
                    device.setConnectMethod(ConnectMethod.WIFI);
                    this.connectDevice(this, adapter.getItem(position));
                } else {
                    SetIpDialog setIpDialog = new SetIpDialog(this, device);
                    setIpDialog.show();
                }
            } else {
                // Bluetooth and USB devices go straight to connectDevice, with no Wi-Fi or subnet
                // check.
                this.connectDevice(this, adapter.getItem(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewDevice(Device device) {
        // Devices reported after stopSearch are dropped, even if they would pass the filter.
        if (!searchStopped) {
            Log.d("发现新设备", device.getConnectMethod().name() + "：" + device.getName());
            if (matchesFilter(device, deviceFilter)) {
                deviceList.add(device);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read and the request code is not checked, since this activity
        // makes just the one request.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startSearch();
        } else {
            Toast.makeText(this, R.string.permission_not_granted, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            textView.setText(R.string.search);
        }
    }
}
