/*
 * Response envelope of the app-key beacon list; result_content is null when the key is refused.
 */
package iii.org.json.get_beacons_withkey;

public class Beacon_withkey {
    public String error_msg;
    public String method;
    public String resource;
    public String result;
    public KeyBeacon_Result_content result_content;
}
