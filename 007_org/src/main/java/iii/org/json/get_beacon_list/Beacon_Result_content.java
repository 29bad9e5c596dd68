/*
 * Adds a list of ListBeacons to what Beacon_list holds; getListBeacons returns null until one is
 * stored.
 */
package iii.org.json.get_beacon_list;

import java.util.List;

public class Beacon_Result_content extends Beacon_list{
    public List<ListBeacons> beacons;

    public List<ListBeacons> getListBeacons() {
        return beacons;
    }

    public void setBeacons(List<ListBeacons> beacons) {
        this.beacons = beacons;
    }
}
