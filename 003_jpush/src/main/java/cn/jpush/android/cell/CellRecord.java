/*
 * Holds one cell's identifiers, coordinates and tag, filled through setters, and renders them as
 * text and JSON. toString fills a format string, decoded once when the class loads, with the seven
 * fields. toJsonArray parses that text as a JSON object and wraps it in a one-element array. A
 * formatting failure gives an empty string and a parse failure gives null.
 */
package cn.jpush.android.cell;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord
{
    private static final String strings;
    private double latitude;
    private int networkId;
    private double longitude;
    private int cellId;
    private int mcc;
    private int systemId;
    private String tag;
    
    public final int getCellId() {
        return this.cellId;
    }
    
    public final void setCellId(final int cellId) {
        this.cellId = cellId;
    }
    
    public final void setMcc(final int mcc) {
        this.mcc = mcc;
    }
    
    public final void setSystemId(final int systemId) {
        this.systemId = systemId;
    }
    
    public final void setNetworkId(final int networkId) {
        this.networkId = networkId;
    }
    
    public final void setLatitude(final double latitude) {
        this.latitude = latitude;
    }
    
    public final void setLongitude(final double longitude) {
        this.longitude = longitude;
    }
    
    public final void setTag(final String tag) {
        this.tag = tag;
    }
    
    @Override
    public String toString() {
        try {
            // The format's conversions must match these argument types in this order; for example
            // a %d meeting a double throws, and the catch returns an empty string.
            return String.format(CellRecord.strings, this.cellId, this.mcc, this.networkId, this.systemId, this.tag, this.latitude, this.longitude);
        }
        catch (Exception unused) {
            return "";
        }
    }
    
    public final JSONArray toJsonArray() {
        final JSONArray jsonArray = new JSONArray();
        try {
            // The formatted text must be a valid JSON object, or JSONObject throws here.
            jsonArray.put(new JSONObject(this.toString()));
        }
        catch (JSONException ex) {
            CellRecord.class.getSimpleName();
            ex.getMessage();
            Logger.e();
            // Null, not an empty array, reaches callers such as
            // CellInfoCollector.getCellRecordsJson, which returns it unchanged.
            return null;
        }
        return jsonArray;
    }
    
    static {
        // The format string is XOR-masked with a repeating five-value key.
        final char[] charArray = "".toCharArray();
        for (int n = 0; n < charArray.length; n++) {
            char key;
            // The key cycles with position, so index 7 gives 7 % 5 = 2 and uses 'd'.
            switch (n % 5) {
                case 0: {
                    key = '\\';
                    break;
                }
                case 1: {
                    key = '\"';
                    break;
                }
                case 2: {
                    key = 'd';
                    break;
                }
                case 3: {
                    key = 'p';
                    break;
                }
                default: {
                    key = 'M';
                    break;
                }
            }
            charArray[n] = (char)(charArray[n] ^ key);
        }
        // Built once at class load and shared by every record's toString.
        strings = new String(charArray).intern();
    }
}
