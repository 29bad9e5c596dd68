/*
 * A plain holder of one beacon's values as public fields, each also settable through a matching
 * setter that only assigns it.
 */
package iii.org.json.get_beacon_list;

public class ListBeacons {
    public String uuid;
    public String airlocateUuid;
    /**
     * Numeric values are typed Number, so any boxed numeric type fits and an unset field stays
     * null; readers choose intValue or doubleValue themselves.
     */
    public Number major;
    public Number minor;
    public String name;
    public String address;
    public Number latitude;
    public Number longitude;
    public String description;
    public Number status;
    public Number power;
    /**
     * No check ties x and y to mapWidth and mapHeight; all four are stored as given.
     */
    public Number x;
    public Number y;
    public Number mapWidth;
    public Number mapHeight;

    /**
     * The setters do no checking or conversion, so null or out-of-range values are stored
     * unchanged.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAirlocateUuid(String airlocateUuid) {
        this.airlocateUuid = airlocateUuid;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(Number status) {
        this.status = status;
    }

    public void setPower(Number power) {
        this.power = power;
    }

    public void setX(Number x) {
        this.x = x;
    }

    public void setY(Number y) {
        this.y = y;
    }

    public void setMapWidth(Number mapWidth) {
        this.mapWidth = mapWidth;
    }

    public void setMapHeight(Number mapHeight) {
        this.mapHeight = mapHeight;
    }
}
