/*
 * A plain holder with public fields for error_msg, method, resource, result and result_content.
 */
package iii.org.json.get_beacon_list;

public class Beacon_list {
    public String error_msg;
    public String method;
    public String resource;
    public String result;
    public Beacon_Result_content result_content;
}
