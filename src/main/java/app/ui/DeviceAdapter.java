/*
 * Adapts a list of Device objects for a list view, showing each as one text row made of a
 * localized connection-method label and an identifier. setDevices only swaps the list reference
 * and does not refresh the view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gprinter.sdk.R;
import com.gprinter.sdk.model.Device;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {

    public List<Device> devices;

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem has no such check and needs a list to be set
        // first.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Device getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = null;
        // Rows are recycled: the TextView is stored as the view's tag on first inflation so later
        // calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_text_item, parent, false);
            text = convertView.findViewById(R.id.text);
            convertView.setTag(text);
        } else {
            text = (TextView) convertView.getTag();
        }
        // The connect_method array needs at least four entries, since indexes 0 to 3 are used
        // below.
        String[] connectMethod = parent.getContext().getResources().getStringArray(R.array.connect_method);

        String str = "";
        // WIFI and UDP share label index 3; any method not listed here leaves the row text empty.
        switch (getItem(position).getConnectMethod()) {
            case BLUETOOTH:
                // Bluetooth devices without a name fall back to showing their address.
                if (getItem(position).getName() == null) {
                    str = connectMethod[0] + ":" + getItem(position).getAddress();
                } else {
                    str = connectMethod[0] + ":" + getItem(position).getName();
                }
                break;
            case USB_ACCESSORY:
            case USB_DEVICE:
                str = connectMethod[1] + ":" + getItem(position).getName();
                break;
            case WIFI:
                str = connectMethod[3] + ":" + getItem(position).getName();
                break;
            case SERIAL_PORT:
                str = connectMethod[2] + ":" + getItem(position).getName();
                break;
            case UDP:
                // UDP rows add the MAC after the name, separated by a space.
                str = connectMethod[3] + ":" + getItem(position).getName() + " " + getItem(position).getMac();
                break;
        }
        text.setText(str);
        return convertView;
    }
}
