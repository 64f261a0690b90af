/*
 * Bluetooth device picker screen. Tapping search runs bluetoothOpen, which makes sure the adapter
 * is on, then bluetoothScan, which gets scan, connect and fine-location permission and the GPS
 * switch before scan starts discovery with fresh lists. A receiver registered in onCreate fills
 * the paired and unpaired lists from discovery results. It also greys out the search button while
 * discovery runs and shows a progress dialog during bonding. Tapping a paired device stores its
 * name and MAC in Application and returns RESULT_OK. Tapping an unpaired device stops discovery
 * and starts bonding.
 */
package com.mirolio.pda.activity.blue;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lorsalin.utils.PermissionsUtils;
import com.mirolio.pda.R;
import com.mirolio.pda.base.RootActivity;
import com.mirolio.pda.global.Application;
import com.mirolio.pda.module.Binding;
import com.mirolio.pda.module.BluetoothParameter;
import com.mirolio.pda.util.ToastUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@Binding("activity_blue")
public class View extends RootActivity<Contract.Presenter> {

    protected ImageView back;
    protected TextView backt;
    protected ListView listView;
    protected Button search;
    private DeviceAdapter adapter;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The receiver and DeviceAdapter must share these exact list objects; initAdapter replaces
     * both and builds a new adapter on the new ones.
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    private List<BluetoothParameter> pairedDevices = new ArrayList<>();

    private final BroadcastReceiver blueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // Disabled while discovery runs, so a second search cannot start until
                // ACTION_DISCOVERY_FINISHED turns the button back on.
                search.setEnabled(false);
                search.setBackgroundResource(R.drawable.bg_cir_gray);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Results arriving before scan has created the adapter are dropped.
                if (adapter != null) {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                    // 忽略没有名字的设备
                    if (bluetoothDevice == null || bluetoothDevice.getName() == null) return;
                    // 只保留主类型为成像类的设备
                    if (bluetoothDevice.getBluetoothClass().getMajorDeviceClass() != BluetoothClass.Device.Major.IMAGING) return;

                    BluetoothParameter parameter = new BluetoothParameter();
                    parameter.setBluetoothName(bluetoothDevice.getName() == null ? "未知设备" : bluetoothDevice.getName());
                    parameter.setBluetoothMac(bluetoothDevice.getAddress());
                    // RSSI comes as a short and is stored as text, so the row can show it and the
                    // sort below parses it back.
                    parameter.setBluetoothStrength(String.valueOf(intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI)));
                    parameter.setBluetoothDevice(bluetoothDevice);

                    // 未配对的情况
                    if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        // 去重复
                        if (!newDevices.contains(parameter)) {
                            // contains relies on BluetoothParameter's equals. The sort orders by
                            // the parsed RSSI with the smallest value first, so -80 comes before
                            // -45.
                            newDevices.add(parameter);
                            // 按信号强度升序
                            newDevices.sort(Comparator.comparingInt(p -> Integer.parseInt(p.getBluetoothStrength())));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // 已配对去重复，并更新信号
                        for (int i = 0; i < pairedDevices.size(); i++) {
                            // Paired entries are matched by MAC, and a repeat only refreshes the
                            // signal strength, so each paired device appears once per scan.
                            if (pairedDevices.get(i).getBluetoothMac().equals(parameter.getBluetoothMac())) {
                                pairedDevices.get(i).setBluetoothStrength(parameter.getBluetoothStrength());
                                adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        pairedDevices.add(parameter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 蓝牙被关闭时提示
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) {
                    ToastUtils.showToaset("你已经关闭蓝牙", Toast.LENGTH_SHORT);
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (bluetoothDevice != null) {
                    // Progress shows only while bonding and is hidden for every other bond state,
                    // whether bonding succeeded or not.
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                        showProgress("正在配对蓝牙设备，请稍后...");
                    } else {
                        hideProgress();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                search.setEnabled(true);
                search.setBackgroundResource(R.drawable.bg_cir_blue);
            }
        }
    };

    @Override
    public Contract.Presenter createPresenter() {
        return new Presenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initView();
        this.initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (blueToothReceiver != null) {
            // Matches the single registration made from initView during onCreate.
            unregisterReceiver(blueToothReceiver);
        }
    }

    private void initView() {
        registBluetoothReciver();
    }

    // 注册广播用来监听蓝牙搜索
    private void registBluetoothReciver() {
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(blueToothReceiver, intentFilter);
    }

    /**
     * The path depends on adapter state. With no adapter, the screen closes when the error dialog
     * is dismissed. A disabled adapter goes through the system enable prompt, whose result leads
     * to bluetoothScan. An enabled adapter goes straight to bluetoothScan.
     */
    private void bluetoothOpen() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            dialogMessage("您的设备不支持蓝牙", SweetAlertDialog.ERROR_TYPE).setOnDismissListener(dialog -> finish());
        } else if (!bluetoothAdapter.isEnabled()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
                openBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } else {
                // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); on older
                // versions the enable prompt is launched without asking for it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PermissionsUtils.with(this)
                            .permission(Manifest.permission.BLUETOOTH_CONNECT)
                            .onGranted(() -> openBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)))
                            .onDenied(never -> {
                                if (never) {
                                    ToastUtils.showToaset("打开蓝牙权限被拒绝,请前往设置页开启权限", Toast.LENGTH_LONG);
                                } else {
                                    ToastUtils.showToaset("打开蓝牙权限被拒绝", Toast.LENGTH_LONG);
                                }
                            })
                            .request();
                } else {
                    openBluetoothLauncher.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                }
            }
        } else {
            bluetoothScan();
        }
    }

    /**
     * Created in a field initializer so it is registered before the activity starts, as
     * registerForActivityResult requires. Only RESULT_OK from the enable prompt continues to
     * scanning.
     */
    private final ActivityResultLauncher<Intent> openBluetoothLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result != null && Activity.RESULT_OK == result.getResultCode()) {
            bluetoothScan();
        } else {
            ToastUtils.showToaset("需要您打开蓝牙", Toast.LENGTH_SHORT);
        }
    });

    private void bluetoothScan() {
        // All three permissions must already be held to scan at once; otherwise they are requested
        // together, and the GPS check runs only on that grant path.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            PermissionsUtils.with(this)
                    .permission(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION)
                    .onGranted(() -> {
                        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                        // 未打开位置开关时先去打开
                        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // Fine location is requested again here before opening the location
                            // settings screen; returning from that screen re-runs bluetoothScan
                            // through openLocationLauncher.
                            PermissionsUtils.with(this)
                                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                                    .onGranted(() -> openLocationLauncher.launch(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                                    .onDenied(never -> {
                                        if (never) {
                                            ToastUtils.showToaset("定位权限被拒绝,请前往设置页开启权限", Toast.LENGTH_LONG);
                                        } else {
                                            ToastUtils.showToaset("定位权限被拒绝", Toast.LENGTH_LONG);
                                        }
                                    }).request();
                        } else {
                            scan();
                        }
                    })
                    .onDenied(never -> {
                        if (never) {
                            ToastUtils.showToaset("蓝牙扫描权限被拒绝,请前往设置页开启权限", Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.showToaset("蓝牙扫描权限被拒绝", Toast.LENGTH_LONG);
                        }
                    })
                    .request();
        }
    }

    private void scan() {
        // initAdapter runs before startDiscovery so this scan's results go into new, empty lists
        // and earlier results disappear from the list.
        initAdapter();
        bluetoothAdapter.startDiscovery();
    }

    private void initAdapter() {
        newDevices = new ArrayList<>();
        pairedDevices = new ArrayList<>();
        adapter = new DeviceAdapter(pairedDevices, newDevices, this);
        listView.setAdapter(adapter);

        // 绑定点击事件
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // 第一条和已配对的列表数据条数+1均是分隔符，不做处理
            if (position == 0 || position == (pairedDevices.size() + 1)) return;
            // 点击已配对的蓝牙会返回给之前的页面
            if (position <= pairedDevices.size()) {
                // position - 1 skips the paired header; position 1 is pairedDevices index 0.
                BluetoothParameter device = pairedDevices.get(position - 1);
                Application.setMacName(device.getBluetoothName());
                Application.setMacAddress(device.getBluetoothMac());
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // 两个分隔占用2 这里就是配对
                int realPosition = position - 2 - pairedDevices.size();
                // With p = 2, position 4 gives realPosition 0, the first unpaired device. Position
                // 3 is the header and has already returned above.
                if (realPosition > -1) {
                    // 配对前先停止扫描
                    bluetoothAdapter.cancelDiscovery();
                    try {
                        // Bonding is started through reflection on createBond, and its progress
                        // arrives as ACTION_BOND_STATE_CHANGED in the receiver. Any exception is
                        // shown in a toast instead of being thrown.
                        BluetoothDevice.class.getMethod("createBond").invoke(adapter.getUnpaireDevice(realPosition));
                    } catch (Exception e) {
                        ToastUtils.showToaset("配对出错" + e.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    private void initEvent() {
        // Each search tap re-checks the adapter state and permissions before scanning again.
        search.setOnClickListener(v -> bluetoothOpen());
        back.setOnClickListener(v -> clickEscape());
        backt.setOnClickListener(v -> clickEscape());
    }

    @Override
    protected void clickEscape() {
        finish();
    }

    /**
     * Whatever result the location settings screen returns, the permission and GPS checks run
     * again.
     */
    private ActivityResultLauncher<Intent> openLocationLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> bluetoothScan());
}
