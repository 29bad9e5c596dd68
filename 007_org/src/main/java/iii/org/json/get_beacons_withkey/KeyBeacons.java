/*
 * One beacon of the app-key list, held in public fields that the setters assign without checks.
 * Numeric fields are typed Number, so readers convert them, as the tests do with intValue().
 */
package iii.org.json.get_beacons_withkey;

public class KeyBeacons {
    public String uuid;
    public String proximityUuid;
    /**
     * Major and minor joined as "major-minor" form the beacon id that the tests pass when asking
     * for content; for example, 100 and 1 give "100-1".
     */
    public Number major;
    public Number minor;
    public String name;
    public String address;
    public Number latitude;
    public Number longitude;
    public Number power;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setProximityUuid(String proximityUuid) {
        this.proximityUuid = proximityUuid;
    }

    public void setMajor(Number major) {
        this.major = major;
    }

    public void setMinor(Number minor) {
        this.minor = minor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(Number latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Number longitude) {
        this.longitude = longitude;
    }

    public void setPower(Number power) {
        this.power = power;
    }
}
