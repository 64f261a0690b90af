/*
 * Drives the Bluetooth printer pairing screen under Robolectric from end to end. An admin logs in,
 * opens the goods query, scans a code and presses print with no printer stored, then confirms the
 * prompt to reach the pairing screen. The found() helper fakes one discovery broadcast per call.
 * The test then checks how the list groups, orders, merges and filters devices, that tapping an
 * unpaired row bonds it, that tapping a title row does nothing, and that tapping a paired row
 * stores that printer and closes the screen.
 */
package com.mirolio.pda.activity.blue;

import static com.mirolio.pda.AppTestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.mirolio.pda.AppTestSupport;
import com.mirolio.pda.R;
import com.mirolio.pda.global.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlueTest {
    @Rule
    public AppTestSupport app = new AppTestSupport();

    /**
     * One adapter is shared by the helper and the test, so state set through shadowOf(bt), such as
     * enabled or discovering, is seen by both.
     */
    private static final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

    /** A device with this name, major class and bond state, found by discovery at this signal strength. */
    private static BluetoothDevice found(String mac, String name, int major, boolean bonded, int rssi) {
        BluetoothDevice device = bt.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // The BluetoothClass is built from a Parcel holding only the class int, rewound to
        // position 0 so that CREATOR reads that int back.
        Parcel p = Parcel.obtain();
        p.writeInt(major);
        p.setDataPosition(0);
        shadowOf(device).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        shadowOf(device).setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        // EXTRA_RSSI is put as a short, the type the platform uses for that extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
        // Idling the main looper runs the screen's receiver now, so each device is in the list
        // before the next broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();
        return device;
    }

    /**
     * Builds a fresh row view with a null convertView and reads one TextView from it by id, so the
     * values come straight from the adapter.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void discoveryListsPrintersPairsOneAndStoresThePickedOne() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(bt).setEnabled(true);
        com.mirolio.pda.activity.main.View main = app.login("admin", "admin123", 0);
        main.findViewById(R.id.query).performClick();
        com.mirolio.pda.activity.gds.View gds = follow(main, com.mirolio.pda.activity.gds.View.class);
        AppTestSupport.scan(gds, "6901000000011");
        gds.findViewById(R.id.print).performClick();
        AppTestSupport.confirm(); // no printer yet: pair one
        View blue = follow(gds, View.class);

        blue.findViewById(R.id.search).performClick();
        assertTrue(bt.isDiscovering());
        found("00:11:22:33:44:01", "GP-A", 0x680, true, -70);
        found("00:11:22:33:44:02", "GP-B", 0x680, false, -45);
        found("00:11:22:33:44:03", "GP-C", 0x680, false, -100);
        found("00:11:22:33:44:04", "phone", 0x200, false, -50);
        // GP-C is reported a second time; the count below shows it still takes one row.
        found("00:11:22:33:44:03", "GP-C", 0x680, false, -100);
        found("00:11:22:33:44:05", "GP-E", 0x680, false, -80);
        ListView list = blue.findViewById(R.id.listView);
        // Trace: A is paired; B, C and E are unpaired; C's repeat is merged; the class 0x200
        // "phone" is left out. Positions are 0 title, 1 A, 2 title, 3 C (-100), 4 E (-80), 5 B
        // (-45).
        assertEquals(6, list.getAdapter().getCount()); // two titles, one paired, three unpaired
        assertEquals("GP-A", row(list, 1, R.id.name));
        assertEquals("GP-C", row(list, 3, R.id.name)); // unpaired by signal strength, ascending
        assertEquals("GP-E", row(list, 4, R.id.name));
        assertEquals("-45", row(list, 5, R.id.strength));

        BluetoothDevice b = bt.getRemoteDevice("00:11:22:33:44:02");
        // Lets createBond succeed on the shadow device, so tapping GP-B's row can move it to
        // BOND_BONDED.
        shadowOf(b).setCreatedBond(true);
        // Position 5 is GP-B. Tapping an unpaired row stops discovery and bonds the device, but
        // does not pick it; the screen stays open.
        list.performItemClick(null, 5, 5);
        assertFalse(bt.isDiscovering());
        assertEquals(BluetoothDevice.BOND_BONDED, b.getBondState());
        list.performItemClick(null, 0, 0); // a title row picks nothing
        assertFalse(blue.isFinishing());

        // Position 1 is the paired GP-A. Picking it stores its MAC and name and finishes the
        // screen with RESULT_OK.
        list.performItemClick(null, 1, 1);
        assertEquals("00:11:22:33:44:01", Application.getMacAddress());
        assertEquals("GP-A", Application.getMacName());
        assertTrue(blue.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(blue).getResultCode());
    }
}
