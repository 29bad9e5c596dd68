/*
 * Holds one CDMA cell reading (base station, system and network ids, coordinates in degrees,
 * country code and cell type), filled in through its setters. It renders the reading as text
 * through a fixed format string, and it builds its JSON form by parsing that text into a
 * one-element array.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CDMA 基站信息
 */
public class CdmaCellInfo {

	private int baseStationId;
	private int systemId;
	private int networkId;
	private double latitude;
	private double longitude;
	private int mcc;
	private String cellType;

	public final int getBaseStationId() {
		return baseStationId;
	}

	public final void setBaseStationId(int baseStationId) {
		this.baseStationId = baseStationId;
	}

	public final void setSystemId(int systemId) {
		this.systemId = systemId;
	}

	public final void setNetworkId(int networkId) {
		this.networkId = networkId;
	}

	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public final void setMcc(int mcc) {
		this.mcc = mcc;
	}

	public final void setCellType(String cellType) {
		this.cellType = cellType;
	}

	// toString() 所用的格式串
	private static final String format = decode("");

	// 解码混淆过的字符串
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5, so the key sequence
		// repeats every five characters. The result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 68;
				break;
			case 1:
				key = 117;
				break;
			case 2:
				key = 35;
				break;
			case 3:
				key = 26;
				break;
			default:
				key = 98;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public String toString() {
		try {
			// Arguments go in the order base station, mcc, network, system, cell type, latitude,
			// longitude, so the format's placeholders must follow that order. Any formatting error
			// gives an empty string.
			return String.format(format, baseStationId, mcc, networkId,
					systemId, cellType, latitude, longitude);
		} catch (Exception e) {

		}
		return "";
	}

	public final JSONArray toJsonArray() {
		JSONArray array = new JSONArray();
		try {
			// The text from toString must be a JSON object. An empty or malformed string raises
			// JSONException, and the method returns null instead of an array.
			JSONObject jsonData = new JSONObject(this.toString());
			array.put(jsonData);
		} catch (JSONException e) {
			Logger.e();
			return null;
		}
		return array;
	}

}
