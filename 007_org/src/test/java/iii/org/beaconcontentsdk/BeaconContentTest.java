/*
 * Runs BeaconContent against a local BeaconServer that holds bundled accounts, app keys and
 * beacons, with a new server started before each test. Scans are built by hand: iBeacon lays out a
 * 48-byte advertisement, tests put maker-specific battery bytes into its zero tail, and scan wraps
 * the result in a ScanResult under a chosen device name. server.batteryLevel shows which level, if
 * any, the client posted under a beacon id. The last test points the client at a closed port and
 * at a bad path.
 */
package iii.org.beaconcontentsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;

import beaconserver.BeaconServer;
import iii.org.json.get_beacon_list.Beacon_list;
import iii.org.json.get_beacon_list.ListBeacons;
import iii.org.json.get_beacons_withkey.Beacon_withkey;
import iii.org.json.push_message.Push_message;

import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeaconContentTest {
    private BeaconServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port. address() gives the host:port form that the client takes, as
        // the hand-built address in the last test shows.
        server = BeaconServer.withBundledData().start(0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An iBeacon scan record (UUID at 9-24, major 25-26, minor 27-28), 48 bytes long, zeros after byte 29. */
    static byte[] iBeacon(String uuidHex, int major, int minor) {
        byte[] record = new byte[48];
        // A flags structure (length 2, type 0x01, value 0x06) comes first. It is followed by a
        // 26-byte manufacturer-specific structure (type 0xff) with company id 0x004C,
        // little-endian, and the iBeacon prefix 0x02 0x15, which means 21 bytes of UUID, major,
        // minor and power follow.
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        for (int i = 0; i < 16; i++)
            record[9 + i] = (byte) Integer.parseInt(uuidHex.substring(2 * i, 2 * i + 2), 16);
        // Major and minor are written big-endian. Only their low 16 bits fit, so 0xffff gives ff
        // ff.
        record[25] = (byte) (major >> 8);
        record[26] = (byte) major;
        record[27] = (byte) (minor >> 8);
        record[28] = (byte) minor;
        // Measured power as a signed byte, 0xc5 being -59. Bytes 30 to 47 stay zero for the tests
        // to fill.
        record[29] = (byte) 0xc5;
        return record;
    }

    static byte[] iBeacon(int major, int minor) {
        return iBeacon("e2c56db5dffb48d2b060d0f5a71096e0", major, minor);
    }

    static ScanResult scan(Context context, String name, byte[] record) {
        // Every scan comes from the same address; only the name differs, and the tests use it to
        // choose a maker.
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter()
                .getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName(name);
        // RSSI -60 and timestamp 0; the bytes go through the platform's own advertisement parser.
        return new ScanResult(device, ScanRecord.parseFromBytes(record), -60, 0L);
    }

    @Test
    public void loginListsTheAccountsBeaconsAndRefusesAWrongPassword() {
        BeaconContent content = new BeaconContent(server.address());
        Beacon_list list = content.loginForBeaconList("shop@example.com", "harbour");
        assertEquals("success", list.result);
        List<ListBeacons> beacons = list.result_content.getListBeacons();
        assertEquals(2, beacons.size());
        assertEquals("Front door", beacons.get(0).name);
        assertEquals(2, beacons.get(1).minor.intValue());
        // The list gives the UUID with dashes, while scans carry it as 16 raw bytes.
        assertEquals("e2c56db5-dffb-48d2-b060-d0f5a71096e0", beacons.get(1).airlocateUuid);

        Beacon_list refused = content.loginForBeaconList("shop@example.com", "wrong");
        assertEquals("fail", refused.result);
        assertEquals("wrong email or password", refused.error_msg);
        // A refused login carries the error text and no result_content, unlike an unreachable
        // server in the last test, which fills result_content with placeholders.
        assertNull(refused.result_content);
    }

    @Test
    public void appKeyListsItsBeaconsAndAnUnknownKeyIsRefused() {
        BeaconContent content = new BeaconContent(server.address());
        Beacon_withkey list = content.keyForBeaconList("app-hill");
        assertEquals("success", list.result);
        assertEquals(1, list.result_content.getBeacons().size());
        assertEquals("Gallery", list.result_content.getBeacons().get(0).name);
        assertEquals("fda50693-a4e2-4fb1-afcf-c6eb07647825", list.result_content.getBeacons().get(0).proximityUuid);

        Beacon_withkey refused = content.keyForBeaconList("no-such-key");
        assertEquals("fail", refused.result);
        assertNull(refused.result_content);
    }

    @Test
    public void contentForAScannedBeaconSendsItsBatteryAndBringsProductsAndCoupons() throws Exception {
        byte[] record = iBeacon(100, 1);
        // Byte 43 is where a WBeacon's battery level is read from.
        record[43] = 77;
        BeaconContent content = new BeaconContent(server.address());
        Push_message message = content.beaconContent("100-1", "app-harbour", context, scan(context, "WBeacon", record));
        assertEquals("success", message.result);
        assertEquals("product,coupon", message.result_content.contentType);
        assertEquals("P1", message.result_content.products.get(0).pid);
        assertEquals(400, message.result_content.products.get(0).sellPrice.intValue());
        assertEquals("C1", message.result_content.coupons.get(0).cid);
        // Asking for content also posts the scanned battery level under the beacon id.
        assertEquals(Integer.valueOf(77), server.batteryLevel("100-1"));

        // The same beacon under another app key is refused.
        Push_message refused = content.beaconContent("100-1", "app-hill", context, scan(context, "WBeacon", record));
        assertEquals("fail", refused.result);
    }

    @Test
    public void batteryLevelIsReadFromEachMakersScanBytesAndSent() throws Exception {
        // Each case chooses the maker by device name and checks the manufacturer label and level
        // that come back. WBeacon is read from byte 43 and +Beacon from byte 32.
        byte[] wBeacon = iBeacon(100, 1);
        wBeacon[43] = 77;
        assertBattery("WBeacon", wBeacon, "100-1", "WBeacon", 77);

        byte[] plusBeacon = iBeacon(100, 2);
        plusBeacon[32] = 66;
        assertBattery("+Beacon", plusBeacon, "100-2", "+Beacon", 66);

        // USBeacon: battery voltage in tenths of a volt in minor's low byte, 3.1 V is 100 %
        assertBattery("USBeacon", iBeacon("00112233445566778899aabbccddeeff", 100, 29), "100-29", "thg", 93);

        // A complete-local-name structure starts at byte 30. Its length of 12 covers type 0x09 and
        // the 11 name bytes, so it ends at byte 42, and this maker's level is read from byte 47.
        byte[] here = iBeacon(200, 7);
        byte[] name = {0x0c, 0x09, 'H', 'E', 'R', 'E', '_', 'B', 'e', 'a', 'c', 'o', 'n'};
        System.arraycopy(name, 0, here, 30, name.length);
        here[47] = 45;
        assertBattery("HERE", here, "200-7", "odb", 45);

        // Nothing is put in the tail here; the expected level equals the minor, 60, with major
        // 0xffff.
        assertBattery("rue", iBeacon(0xffff, 60), "65535-60", "rue", 60);

        // Bytes 32 and 33 hold 0x71 and 0x54, and the level 88 is at byte 35. Because 88 is
        // expected, byte 32 is not read as the level here, as it is for +Beacon.
        byte[] edd = iBeacon(100, 2);
        edd[32] = 0x71;
        edd[33] = 0x54;
        edd[35] = 88;
        assertBattery("edd", edd, "100-2", "edd", 88);

        // a scan of another beacon than the target: no battery is read
        BatteryStatus other = new BeaconContent(server.address())
                .getBeaconPower(context, "100-1", scan(context, "WBeacon", iBeacon(100, 2)));
        // When the scan's major-minor differs from the id asked for, the label is "none" and the
        // level is 0.
        assertEquals("none", other.getManufacturer());
        assertEquals(0d, other.getBatteryPower(), 0d);
        // nor is the last battery read sent under the other beacon's id, asked for power or for content
        new BeaconContent(server.address()).getBeaconPower(context, "100-1", scan(context, "WBeacon", iBeacon(100, 3)));
        new BeaconContent(server.address()).beaconContent("100-1", "app-harbour", context, scan(context, "WBeacon", iBeacon(100, 4)));
        assertNull(server.batteryLevel("100-3"));
        assertNull(server.batteryLevel("100-4"));
        // an OnyxBeacon's battery is read over GATT and sent by its callback: no zero is sent ahead of it
        new BeaconContent(server.address()).getBeaconPower(context, "100-5", scan(context, "OnyxBeacon", iBeacon(100, 5)));
        new BeaconContent(server.address()).beaconContent("100-6", "app-harbour", context, scan(context, "OnyxBeacon", iBeacon(100, 6)));
        assertNull(server.batteryLevel("100-5"));
        assertNull(server.batteryLevel("100-6"));
    }

    private void assertBattery(String deviceName, byte[] record, String beaconId, String manufacturer, int power)
            throws Exception {
        // getBeaconPower both returns the status and posts the level, so the server must hold the
        // same number under the beacon id.
        BatteryStatus status = new BeaconContent(server.address())
                .getBeaconPower(context, beaconId, scan(context, deviceName, record));
        assertEquals(manufacturer, status.getManufacturer());
        // A delta of 0 means the level must match exactly. A computed level, such as USBeacon's
        // 2.9 V against 3.1 V giving 93.5, must come out as the whole number expected (93).
        assertEquals(power, status.getBatteryPower(), 0d);
        assertEquals(Integer.valueOf(power), server.batteryLevel(beaconId));
    }

    @Test
    public void serverDownGivesTheErrorPlaceholders() throws Exception {
        int port;
        // Binding and then closing a socket gives a port that nothing listens on, so every request
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BeaconContent content = new BeaconContent("127.0.0.1:" + port);
        // On a failed request the client fills in placeholder text: in error_msg for login, as the
        // first beacon's name for a key lookup, and as the first product's pid for content.
        assertEquals("查詢發生錯誤", content.loginForBeaconList("shop@example.com", "harbour").error_msg);
        assertEquals("查詢發生錯誤", content.keyForBeaconList("app-hill").result_content.getBeacons().get(0).name);
        byte[] record = iBeacon(100, 1);
        record[43] = 77;
        Push_message message = content.beaconContent("100-1", "app-harbour", context, scan(context, "WBeacon", record));
        assertEquals("查詢發生錯誤", message.result_content.products.get(0).pid);

        // a server that answers with an error status gives the same placeholders
        BeaconContent refused = new BeaconContent(server.address() + "/none");
        assertEquals("查詢發生錯誤", refused.loginForBeaconList("shop@example.com", "harbour").error_msg);
    }
}
