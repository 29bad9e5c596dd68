/*
 * Prints a tour of the SDK: the beacons of a login and of an app key, then the content for one
 * hand-built WBeacon scan, then the battery level the server stored. It uses a single
 * BeaconContent against a freshly started BeaconServer, and stops the server in a finally block so
 * the port is released even when a call throws.
 */
package iii.org.beaconcontentsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import beaconserver.BeaconServer;
import iii.org.json.get_beacon_list.Beacon_list;
import iii.org.json.get_beacon_list.ListBeacons;
import iii.org.json.get_beacons_withkey.Beacon_withkey;
import iii.org.json.get_beacons_withkey.KeyBeacons;
import iii.org.json.push_message.Coupons;
import iii.org.json.push_message.Products;
import iii.org.json.push_message.Push_message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Example run of the SDK under Robolectric against the stand-in beacon server on loopback:
 * mvn test -Dtest=BeaconExample (from 007_org, after installing stubs/beacon-server).
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconExample {

    @Test
    public void run() throws Exception {
        BeaconServer server = BeaconServer.withBundledData().start(0);
        try {
            Context context = RuntimeEnvironment.getApplication();
            BeaconContent content = new BeaconContent(server.address());

            Beacon_list byLogin = content.loginForBeaconList("shop@example.com", "harbour");
            System.out.println("Beacons of shop@example.com: " + byLogin.result + " " + byLogin.error_msg);
            for (ListBeacons b : byLogin.result_content.getListBeacons())
                System.out.println("  " + b.major + "-" + b.minor + " " + b.name + ", " + b.address
                        + " (" + b.latitude + ", " + b.longitude + ") power " + b.power);

            // app-harbour is also the key that the content call below uses for beacon 100-1.
            Beacon_withkey byKey = content.keyForBeaconList("app-harbour");
            System.out.println("Beacons of app key app-harbour: " + byKey.result + " " + byKey.error_msg);
            for (KeyBeacons b : byKey.result_content.getBeacons())
                System.out.println("  " + b.major + "-" + b.minor + " " + b.name + " " + b.proximityUuid);

            // A WBeacon advertising iBeacon 100-1 with 77 % battery at byte 43
            byte[] record = new byte[48];
            // The same bytes that BeaconContentTest.iBeacon(100, 1) builds: the UUID at 9-24,
            // major 100 as 0x00 0x64, minor 1 as 0x00 0x01, then 0xc5; the rest of the 48 bytes
            // stays zero.
            byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15,
                    (byte) 0xe2, (byte) 0xc5, 0x6d, (byte) 0xb5, (byte) 0xdf, (byte) 0xfb, 0x48, (byte) 0xd2,
                    (byte) 0xb0, 0x60, (byte) 0xd0, (byte) 0xf5, (byte) 0xa7, 0x10, (byte) 0x96, (byte) 0xe0,
                    0x00, 0x64, 0x00, 0x01, (byte) 0xc5};
            System.arraycopy(head, 0, record, 0, head.length);
            record[43] = 77;
            BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter()
                    .getRemoteDevice("00:11:22:33:44:55");
            Shadows.shadowOf(device).setName("WBeacon");
            ScanResult scan = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0L);

            // Fetching content also sends the battery level read from this scan, which is why the
            // server has a level for 100-1 by the last print.
            Push_message message = content.beaconContent("100-1", "app-harbour", context, scan);
            System.out.println("Content for beacon 100-1: " + message.result + " " + message.error_msg
                    + ", contentType " + message.result_content.contentType);
            for (Products p : message.result_content.products)
                System.out.println("  product " + p.pid + " " + p.sellerName + ": " + p.productBriefDescription
                        + ", " + p.sellPrice + " (was " + p.originPrice + ")");
            for (Coupons c : message.result_content.coupons)
                System.out.println("  coupon " + c.cid + " " + c.sellerName + ": " + c.couponBriefDescription);
            // Expected to print 77, the value written at byte 43.
            System.out.println("Battery level the server recorded for 100-1: " + server.batteryLevel("100-1"));
        } finally {
            server.stop();
        }
    }
}
