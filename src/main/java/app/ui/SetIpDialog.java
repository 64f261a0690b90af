/*
 * Lets the user set a networked printer's IP address, gateway and netmask, then sends them
 * followed by a reboot command over a UDP connection. The constructor prefills the fields from the
 * phone's Wi-Fi address, gateway and netmask, or from the values the device reported when it came
 * from a UDP search. OK calls applyNetworkSettings, which opens the connection if needed and sends
 * the commands 200 ms later on a timer thread, while onStop closes it. The connection field is
 * thus shared by the UI thread, the timer thread and onStop.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gprinter.sdk.ConnectionUDP;
import com.gprinter.sdk.Gprinter;
import com.gprinter.sdk.R;
import com.gprinter.sdk.model.Device;
import com.gprinter.sdk.response.UDPSearchDeviceResp;

import java.net.SocketException;
import java.util.Timer;
import java.util.TimerTask;

import sdk.core.net.util.IpAddressUtil;

public class SetIpDialog extends AlertDialog {

    public Device device;
    public EditText ipEdit;
    public EditText gatewayEdit;
    public EditText netmaskEdit;
    /**
     * Reused across OK presses while still connected; onStop disconnects and clears it.
     */
    public ConnectionUDP connection;

    public SetIpDialog(Context context, Device device) {
        super(context);
        this.device = device;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_set_ip, null, false);
        ipEdit = view.findViewById(R.id.edit1);
        gatewayEdit = view.findViewById(R.id.edit2);
        netmaskEdit = view.findViewById(R.id.edit3);
        TextView myIpTextView = view.findViewById(R.id.text);
        // The phone's own Wi-Fi address, shown to the user and used to suggest a printer address.
        String localIp = getConnectionIp(context);
        myIpTextView.setText(String.format(context.getString(R.string.my_ip_address), localIp));
        try {
            ipEdit.setText(localIp.substring(0, localIp.lastIndexOf(".")) + "." + (Integer.valueOf(localIp.substring(localIp.lastIndexOf(".") + 1)) + 1));
        } catch (Exception e) {
            e.printStackTrace();
            ipEdit.setText(localIp);
        }
        gatewayEdit.setText(IpAddressUtil.getGateway(context));
        netmaskEdit.setText(IpAddressUtil.getNetmask(context));
        // The cast assumes the origin is a UDP search response; when one is present, its values
        // replace the Wi-Fi based defaults.
        UDPSearchDeviceResp originDevice = (UDPSearchDeviceResp) device.getOriginDevice();
        if (originDevice != null) {
            ipEdit.setText(originDevice.getIp());
            gatewayEdit.setText(originDevice.getGateway());
            netmaskEdit.setText(originDevice.getNetmask());
        }

        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from applyNetworkSettings, including SocketException, are only
                // printed, and the dialog stays open either way.
                try {
                    applyNetworkSettings(getContext(), device, ipEdit.getText().toString().trim(), gatewayEdit.getText().toString().trim(),
                            netmaskEdit.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setView(view);
    }

    public String getLocalIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "No WIFI Driver";
        } else if (!wifiManager.isWifiEnabled()) {
            return "WIFI not connected";
        } else {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int i = wifiinfo.getIpAddress();
            // The int holds the first octet in its low byte, so each octet is taken by shifting 8
            // bits and masking, e.g. 0x0A01A8C0 gives 192.168.1.10.
            return (i & 255) + "." + (i >> 8 & 255) + "." + (i >> 16 & 255) + "." + (i >> 24 & 255);
        }
    }

    public void applyNetworkSettings(final Context context, final Device device, final String ip, final String gateway,
                                     final String netmask) throws SocketException {
        // Without Wi-Fi, only a toast is shown and nothing is sent.
        if (!IpAddressUtil.isWifiConnected(context)) {
            Toast.makeText(context, R.string.wifi_not_connect, Toast.LENGTH_SHORT).show();
            return;
        }
        if (connection == null || !connection.isConnected()) {
            // A new UDP connection is made only when none exists or the previous one has dropped.
            connection = Gprinter.connectUDP(null);
        }
        final Timer timer = new Timer();
        // The commands are sent 200 ms later on the Timer's own thread, not the UI thread; if the
        // connection is not up by then, nothing is sent. The Timer ends after this one task.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Read once, as onStop may clear the field meanwhile.
                ConnectionUDP connection = SetIpDialog.this.connection;
                if (connection != null && connection.isConnected()) {
                    if (ip != null) {
                        // The IP command is skipped when the requested address equals the phone's
                        // own Wi-Fi address.
                        if (!ip.equals(getLocalIp(context)))
                            connection.setPrinterIP(device.getMac(), ip);
                    }
                    if (gateway != null)
                        connection.setPrinterGateway(device.getMac(), gateway);
                    if (netmask != null)
                        connection.setPrinterNetmask(device.getMac(), netmask);
                    // Once connected, the reboot is always sent after the setting commands, each
                    // addressed by the device's MAC.
                    connection.rebootPrinter(device.getMac());
                }
            }
        }, 200);
    }

    public String getConnectionIp(Context context) {
        // Unlike getLocalIp, this uses the given context directly and skips the Wi-Fi checks;
        // octets are decoded in the same low-byte-first order.
        WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifi_service.getConnectionInfo();
        return (wifiinfo.getIpAddress() & 255) + "." + (wifiinfo.getIpAddress() >> 8 & 255) + "." + (wifiinfo.getIpAddress() >> 16 & 255) + "."
                + (wifiinfo.getIpAddress() >> 24 & 255);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the UDP session when the dialog stops; a timer task already running keeps the
        // reference it read before this.
        if (connection != null && connection.isConnected()) {
            connection.disconnect();
            connection = null;
        }
    }
}
