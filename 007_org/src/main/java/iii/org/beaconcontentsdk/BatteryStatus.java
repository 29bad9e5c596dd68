/*
 * Holds a battery power value and a manufacturer string; both fields are public, so the accessors
 * and direct field access reach the same values.
 */
package iii.org.beaconcontentsdk;

public class BatteryStatus {

    public double batterypower;
    public String currentManufacturer;

    /**
     * Leaves batterypower at 0.0 and currentManufacturer null until a setter runs.
     */
    public BatteryStatus() {
    }

    //------------------GET-------------------
    public String getManufacturer() {
        return currentManufacturer;
    }

    public double getBatteryPower() {
        return batterypower;
    }
    //------------------SET-------------------
    public void setManufacturer(String currentManufacturer) {
        this.currentManufacturer = currentManufacturer;
    }

    public void setBatteryPower(double batterypower) {
        this.batterypower = batterypower;
    }
}
