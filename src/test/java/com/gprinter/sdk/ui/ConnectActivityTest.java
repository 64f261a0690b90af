/*
 * Drives ConnectActivity under Robolectric against a PrinterStandIn. open starts the printer with
 * a chosen phone WIFI address, grants fine location and builds the activity. The first test walks
 * through a list row's text, the SetIpDialog that sends UDP settings to a printer outside the
 * phone's subnet, the AddDeviceDialog, and a connection that finishes the activity. The second
 * checks that a failed connection does not block a retry. tearDown disconnects the SDK and closes
 * the printer after each test.
 */
package com.gprinter.sdk.ui;

import static com.mirolio.pda.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.gprinter.sdk.ConnectMethod;
import com.gprinter.sdk.Connection;
import com.gprinter.sdk.Gprinter;
import com.gprinter.sdk.PrinterTestSupport;
import com.gprinter.sdk.R;
import com.gprinter.sdk.model.Device;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;

import app.ui.AddDeviceDialog;
import app.ui.SetIpDialog;
import standin.printer.PrinterStandIn;

/** ConnectActivity finds the stand-in, adds a device by hand, sets a printer's IP and connects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectActivityTest {
    private PrinterStandIn printer;

    private ConnectActivity open(String wifiIp) throws Exception {
        printer = PrinterTestSupport.start(wifiIp);
        // Granted before setup, so the permission is already held when the activity starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(ConnectActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        Gprinter.disconnect();
        printer.close();
    }

    @Test
    public void searchAddSetIpAndConnect() throws Exception {
        ConnectActivity activity = open("10.0.0.5");
        // Polled because the search answer arrives asynchronously.
        waitFor(() -> udpDevice(activity) != null);
        int position = activity.deviceList.indexOf(udpDevice(activity));
        TextView row = (TextView) activity.adapter.getView(position, null, activity.listView);
        // The row shows the entry at index 3 of connect_method, a colon, then the device name.
        String wifi = activity.getResources().getStringArray(R.array.connect_method)[3];
        assertEquals(wifi + ":Stand-in printer 02-00-00-00-00-01", row.getText().toString());

        // Outside the phone's subnet a tap opens SetIpDialog, which sends IP, gateway, netmask and reboot.
        shadowOf(activity.listView).performItemClick(position);
        // getLatestDialog returns the most recently shown dialog, here the one opened by the tap.
        SetIpDialog setIpDialog = (SetIpDialog) ShadowDialog.getLatestDialog();
        // The search holds the SDK's UDP port, so the test waits for its release before the dialog
        // sends anything.
        PrinterTestSupport.awaitUdpPortFree();
        setIpDialog.findViewById(R.id.ok).performClick();
        waitFor(() -> printer.settings().contains("REBOOT"));
        // settings() lists what the printer received in order, so this also checks that IP comes
        // before gateway and netmask, and that reboot is last.
        assertEquals(Arrays.asList("IP=127.0.0.1", "GATEWAY=127.0.0.1", "SUBNETWORK=255.0.0.0", "REBOOT"), printer.settings());
        setIpDialog.findViewById(R.id.cancel).performClick();

        // A device added by IP and port goes to the top of the list; an invalid IP is refused.
        activity.findViewById(R.id.add).performClick();
        AddDeviceDialog addDeviceDialog = (AddDeviceDialog) ShadowDialog.getLatestDialog();
        assertEquals("127.0.0.1", addDeviceDialog.ipEdit.getText().toString());
        // 256 exceeds an octet's 0-255 range, so OK must refuse it with a toast; the same dialog
        // is then reused with a valid value.
        addDeviceDialog.ipEdit.setText("127.0.0.256");
        addDeviceDialog.findViewById(R.id.ok).performClick();
        assertEquals(activity.getString(R.string.prompt_invalid_ip), ShadowToast.getTextOfLatestToast());
        addDeviceDialog.ipEdit.setText("127.0.0.1");
        addDeviceDialog.portEdit.setText(String.valueOf(printer.tcpPort()));
        addDeviceDialog.findViewById(R.id.ok).performClick();
        // A hand-added device is named ip:port.
        assertEquals("127.0.0.1:" + printer.tcpPort(), activity.deviceList.get(0).getName());

        // In the phone's subnet a tap connects behind the loading dialog, and the connection closes the activity.
        PrinterTestSupport.wifi("127.0.0.5");
        shadowOf(activity.listView).performItemClick(0);
        // Confirms that the dialog on screen is the activity's own connectingDialog, shown before
        // the connection completes.
        assertSame(activity.connectingDialog, ShadowDialog.getLatestDialog());
        assertTrue(activity.connectingDialog.isShowing());
        // Polled because the connection completes off the test thread before the activity finishes
        // itself.
        waitFor(activity::isFinishing);
        assertTrue(Gprinter.isConnected());
    }

    /** After a failed connection a tap connects again. */
    @Test
    public void failedConnectionLetsTheNextTapTryAgain() throws Exception {
        ConnectActivity activity = open("127.0.0.5");
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket at the end of the block
        // leaves that port with nothing listening, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Both taps below use position 0, where the hand-added device sits.
        activity.addWifiDevice("127.0.0.1", closedPort);
        shadowOf(activity.listView).performItemClick(0);
        // The connection from the first tap, kept for comparison with the second.
        Connection first = Gprinter.getConnection();
        // The loading dialog closes once the failed attempt ends, and only then is the second tap
        // made.
        waitFor(() -> !activity.connectingDialog.isShowing());
        shadowOf(activity.listView).performItemClick(0);
        // A different Connection object shows that the second tap started a new attempt instead of
        // being ignored.
        assertNotSame(first, Gprinter.getConnection());
    }

    /**
     * Returns the first device the UDP search added, or null until there is one; the list may also
     * hold devices of other methods.
     */
    private static Device udpDevice(ConnectActivity activity) {
        for (Device device : activity.deviceList) {
            if (device.getConnectMethod() == ConnectMethod.UDP) {
                return device;
            }
        }
        return null;
    }
}
