/*
 * Adds a list of KeyBeacons to what Beacon_withkey holds; getBeacons returns null until one is
 * stored.
 */
package iii.org.json.get_beacons_withkey;

import java.util.List;

public class KeyBeacon_Result_content extends Beacon_withkey {
    public List<KeyBeacons> beacons;

    public List<KeyBeacons> getBeacons() {
        return beacons;
    }

    public void setBeacons(List<KeyBeacons> beacons) {
        this.beacons = beacons;
    }
}
