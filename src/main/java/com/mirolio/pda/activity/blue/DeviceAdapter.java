/*
 * ListView adapter showing paired and unpaired Bluetooth devices in one list, each group preceded
 * by a header row. With p paired devices, position 0 is the paired header, 1 to p are paired
 * devices, p + 1 is the unpaired header, and p + 2 onward are unpaired devices. Both lists are
 * held by reference, so the owning screen adds to them and then calls notifyDataSetChanged.
 */
package com.mirolio.pda.activity.blue;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirolio.pda.R;
import com.mirolio.pda.module.BluetoothParameter;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    /**
     * 分隔项
     */
    private static final int TITLE = 0;
    /**
     * 内容项
     */
    private static final int CONTENT = 1;
    /**
     * 已经配对的列表
     */
    private List<BluetoothParameter> pairedDevices;
    /**
     * 未配对的列表
     */
    private List<BluetoothParameter> newDevices;

    private Context context;

    public DeviceAdapter(List<BluetoothParameter> pairedDevices, List<BluetoothParameter> newDevices, Context context) {
        this.pairedDevices = pairedDevices;
        this.newDevices = newDevices;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The two extra rows are the headers; for example, 2 paired and 3 unpaired devices give 7
        // rows.
        return pairedDevices.size() + newDevices.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a device; callers read the lists directly.
        return position;
    }

    /**
     * Takes an index into the unpaired list, not a list position, so the caller must subtract p +
     * 2 first.
     */
    public BluetoothDevice getUnpaireDevice(int position) {
        return newDevices.get(position).getBluetoothDevice();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 第一条和已配对列表之后的一条是分隔
        if (position == pairedDevices.size() + 1 || position == 0) {
            return TITLE;
        }
        return CONTENT;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TITLE:
                // Each call inflates a new view instead of reusing convertView.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_blue_head, parent, false);
                TextView textTitle = convertView.findViewById(R.id.title);
                textTitle.setGravity(Gravity.LEFT);
                if (position == 0) {
                    textTitle.setTextColor(context.getResources().getColor(R.color.darkGreen));
                    textTitle.setText("已配对");
                } else {
                    textTitle.setTextColor(context.getResources().getColor(R.color.darkRed));
                    textTitle.setText("未配对");
                }
                break;
            case CONTENT:
                BluetoothParameter deviceInfo = null;
                // With p = 2, positions 1 and 2 map to pairedDevices indexes 0 and 1, and position
                // 5 maps to newDevices index 5 - 2 - 2 = 1.
                if (position < (pairedDevices.size() + 1)) {
                    deviceInfo = pairedDevices.get(position - 1);
                }
                if (position > (pairedDevices.size() + 1) && newDevices.size() > 0) {
                    deviceInfo = newDevices.get(position - pairedDevices.size() - 2);
                }
                if (deviceInfo != null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_blue_body, parent, false);
                    TextView blueName = convertView.findViewById(R.id.name);
                    TextView blueMac = convertView.findViewById(R.id.mac);
                    TextView strength = convertView.findViewById(R.id.strength);

                    blueName.setText(deviceInfo.getBluetoothName());
                    blueMac.setText(deviceInfo.getBluetoothMac());
                    strength.setText(deviceInfo.getBluetoothStrength());
                }
                break;
        }
        return convertView;
    }
}
