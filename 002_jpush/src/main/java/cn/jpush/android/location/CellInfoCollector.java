/*
 * Reads the phone's serving cell, its neighbouring cells and the operator codes from the telephony
 * service, and turns them into JSON rows. The constructor registers a listener for signal and
 * cell-location changes only when a permission check passes; without it the telephony manager
 * stays null and every read returns empty results. While initialized is false, the getters call
 * loadCellInfo, which resets and refills cid, lac, mcc, mnc, gsm and valid. getCellJson combines
 * getNeighboringCells with those fields. On a valid CDMA reading it replaces the GSM rows with one
 * record built by buildCdmaRecord through CdmaCellInfo.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector {
	private double latitude; // double 类型, 基站所在纬度
	private double longitude; // double 类型, 基站所在经度

	private int systemId; // 系统号
	private int baseStationId; // 所属基站
	private int networkId; // 所属联网
	private int cid = 0; // 基站号
	private int lac = 0; // 位置区编码
	private int mnc = 0; // 移动网络号码
	private int mcc = 0; // 移动国家代码

	private boolean valid; // 刷新是否有效
	private boolean gsm; // 是否为GSM
	private TelephonyManager telephonyManager; // 手机信息管理器
	private PhoneStateListener phoneStateListener; // 手机信号监听器

	// cdma格式
	private ArrayList<CdmaCellInfo> list = new ArrayList<CdmaCellInfo>();
	// cdma 上一条记录
	private String lastRecord;

	/**
	 * Only getCdmaJson and buildCdmaRecord set this, and only on CDMA phones. loadCellInfo never
	 * sets it, so on other phones every getter call reloads fresh values.
	 */
	boolean initialized;

	/**
	 * Used as the serving cell's signal entry in getNeighboringCells. This class never writes it.
	 */
	int signalStrength;

	// 解码后的字符串表
	private static final String[] STRINGS;

	static {
		// Each entry is decoded once when the class loads. Code refers to the results only by
		// index, so the order of this array must not change.
		String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		STRINGS = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			STRINGS[index] = decode(encoded[index]);
		}
	}

	// 解码混淆过的字符串
	private static String decode(String encoded) {
		// Each character is XORed with a key chosen by its position modulo 5, so the key sequence
		// repeats every five characters. The result is interned.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 75;
				break;
			case 2:
				key = 111;
				break;
			case 3:
				key = 43;
				break;
			default:
				key = 123;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public CellInfoCollector(Context context) {
		// Without the permission the listener is not registered and telephonyManager stays null,
		// which every read method treats as no data.
		if (!JPushUtils.hasPermission(context, STRINGS[8])) {
			return;
		}
		try {
			phoneStateListener = new CellStateListener(this);
			telephonyManager = (TelephonyManager) context.getSystemService(STRINGS[7]);
			// If registration throws SecurityException, the error is logged and telephonyManager
			// stays assigned, but no listener is registered.
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_SIGNAL_STRENGTH | PhoneStateListener.LISTEN_CELL_LOCATION);
		} catch (SecurityException e) {
			Logger.d();
		}
	}

	public final int getBaseStationId() {
		if (!initialized) {
			loadCellInfo();
		}
		return baseStationId;
	}

	public final JSONArray getCdmaJson() {
		// Null here means the collector was built without the permission.
		if (telephonyManager == null) {
			return null;
		}
		CellLocation cellLocation = telephonyManager.getCellLocation();
		try {
			String op = telephonyManager.getNetworkOperator();
			int len = op.length();
			// The operator string is MCC followed by MNC. Only a five-digit value is split:
			// "46003" gives mcc 460 and mnc 3. Any other length leaves the previous mcc and mnc
			// unchanged.
			if (len == 5) {
				mcc = Integer.parseInt(op.substring(0, 3));
				mnc = Integer.parseInt(op.substring(3, len));
			}
			if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return null;
			}
			initialized = true;
			if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
				CdmaCellLocation location = (CdmaCellLocation) cellLocation;
				// Base station coordinates come in quarter-seconds of arc, and 14400
				// quarter-seconds make one degree, so 576000 becomes 40.0.
				latitude = location.getBaseStationLatitude() / 14400.0;

				longitude = location.getBaseStationLongitude() / 14400.0;

				systemId = location.getSystemId();
				baseStationId = location.getBaseStationId();
				networkId = location.getNetworkId();

				Logger.trace();
				Logger.trace();
				Logger.trace();

				// 保存 CDMA记录
				CdmaCellInfo info = new CdmaCellInfo();
				info.setBaseStationId(baseStationId);
				info.setNetworkId(networkId);
				info.setSystemId(systemId);
				info.setLatitude(latitude);
				info.setLongitude(longitude);
				// This parses the first three characters again. A shorter operator string throws,
				// the exception is caught, and the method returns null.
				info.setMcc(Integer.parseInt(op.substring(0, 3)));
				info.setCellType(STRINGS[6]);

				list.add(info);
				// Returns null if the record's text cannot be parsed as JSON.
				return info.toJsonArray();


			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Takes the same steps as getCdmaJson but returns the record's text, which getCellJson parses.
	 * It dereferences telephonyManager outside the try; it is reached only after isValid returned
	 * true, which requires a non-null manager.
	 */
	private String buildCdmaRecord() {

		CellLocation cellLocation = telephonyManager.getCellLocation();
		try {
			String op = telephonyManager.getNetworkOperator();
			int len = op.length();
			if (len == 5) {
				mcc = Integer.parseInt(op.substring(0, 3));
				mnc = Integer.parseInt(op.substring(3, len));
			}
			if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return null;
			}
			initialized = true;
			if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
				CdmaCellLocation location = (CdmaCellLocation) cellLocation;
				latitude = location.getBaseStationLatitude() / 14400.0;

				longitude = location.getBaseStationLongitude() / 14400.0;

				systemId = location.getSystemId();
				baseStationId = location.getBaseStationId();
				networkId = location.getNetworkId();

				Logger.trace();
				Logger.trace();
				Logger.trace();

				// 保存 CDMA记录
				CdmaCellInfo info = new CdmaCellInfo();
				info.setBaseStationId(baseStationId);
				info.setNetworkId(networkId);
				info.setSystemId(systemId);
				info.setLatitude(latitude);
				info.setLongitude(longitude);
				info.setMcc(Integer.parseInt(op.substring(0, 3)));
				info.setCellType(STRINGS[6]);

				list.add(info); // 保存

				Logger.verbose();

				lastRecord = info.toString();
				return lastRecord;

			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}


	/**
	 * 获取当前基站参数和附近基站参数
	 */
	public final JSONArray getCellJson() {
		final int RSSI_MIN = 0;
		final int RSSI_MAX = 31;
		final JSONArray cells = new JSONArray();
		// The array alternates cell id and raw signal value. Indexes 0 and 1 hold the serving
		// cell, and each later pair holds a neighbour.
		int[] neighboringCells = getNeighboringCells();
		if (!initialized) {
			loadCellInfo();
		}
		final double cLac = lac;
		if (!initialized) {
			loadCellInfo();
		}
		final int cMcc = mcc;
		if (!initialized) {
			loadCellInfo();
		}
		final int cMnc = mnc;
		int nrssi;
		// With fewer than two entries (an unknown cell, or a cid without a signal), the array is
		// replaced by the serving cid with signal -60. Since -60 lies outside 0..31, that row
		// reports rssi 0.
		if (neighboringCells.length < 2) {
			neighboringCells = new int[2];
			neighboringCells[0] = cid;
			neighboringCells[1] = -60;
		}

		// 最多取前三个基站
		for (int i = 0; i < neighboringCells.length && i <= 4; i += 2) {
			int rssi;
			try {

				int ncid = neighboringCells[i + 1];
				// Raw values from 0 to 31 are converted to dBm as -113 + 2 * value, so 10 gives
				// -93. Anything outside that range becomes 0.
				if (ncid < RSSI_MIN || ncid > RSSI_MAX) {
					rssi = 0;
				} else {
					rssi = (-113 + 2 * ncid);
				}
				nrssi = rssi;

				final JSONObject row = new JSONObject();
				// Every row carries the serving cell's lac, mcc and mnc, even the rows for
				// neighbours.
				row.put(STRINGS[1], neighboringCells[i]);
				row.put(STRINGS[3], cLac);
				row.put(STRINGS[2], cMcc);
				row.put(STRINGS[0], cMnc);
				row.put(STRINGS[5], nrssi);
				row.put(STRINGS[4], 0);
				cells.put(row);
			} catch (final Exception e) {
				Logger.e();
			}
		}

		// On a valid CDMA reading the GSM rows are dropped and only the CDMA object is returned. A
		// null record or unparsable text falls back to the collected rows.
		if (isValid()) {
 			try {
				// 加入cdma
				final JSONObject row = new JSONObject(this.buildCdmaRecord());
				return new JSONArray().put(row);
			} catch (JSONException e) {
			} catch (NullPointerException e) {
				// buildCdmaRecord() 可能返回 null
			}
		}

		return cells;
	}

	private int getCid2() {
		if (!initialized) {
			loadCellInfo();
		}
		return cid;
	}

	public final int[] getNeighboringCells() {
		final int cid2 = getCid2();
		// Zero means no usable GSM cell id was loaded, so no pairs are returned.
		if (cid2 == 0) {
			return new int[0]; // 0 == unknown
		}
		final List<NeighboringCellInfo> neighbors = telephonyManager.getNeighboringCellInfo();
		if (neighbors == null || neighbors.size() == 0) {
			// This returns a single element (the cid with no signal). getCellJson treats any
			// length below 2 as missing.
			return new int[]{getCid2()};
		}
		// The array has two slots for the serving cell plus two per neighbour. Neighbours with a
		// cid of 0 or less, or 65535, are skipped, and the result is trimmed to the filled length.
		// For example, three neighbours with one invalid give 8 slots, 6 filled, so a 6-element
		// copy is returned.
		final int neighborsRelSize = neighbors.size() * 2 + 2;
		final int[] neighboringCells = new int[neighborsRelSize];
		final Iterator<NeighboringCellInfo> j = neighbors.iterator();
		int i = 2;
		neighboringCells[0] = getCid2();
		neighboringCells[1] = signalStrength;
		while (j.hasNext()) {
			final NeighboringCellInfo n = j.next();
			final int nci1 = n.getCid();
			if (nci1 > 0 && nci1 != 65535) {// 跳过无效的 cid
				neighboringCells[i++] = nci1;
				neighboringCells[i++] = n.getRssi();
			}
		}
		final int neighboringCellsRelSize = i;
		if (neighboringCellsRelSize != neighborsRelSize) {
			final int[] rv = new int[neighboringCellsRelSize];
			System.arraycopy(neighboringCells, 0, rv, 0, neighboringCellsRelSize);
			return rv;
		} else {
			return neighboringCells;
		}
	}

	public final boolean isValid() {
		if (!initialized) {
			loadCellInfo();
		}
		return valid;
	}

	public final boolean isGsm() {
		if (!initialized) {
			loadCellInfo();
		}
		return gsm;
	}

	public final float getSignalLevel() {
		if (isValid()) {
			return 1.0f;
		}
		if (isGsm()) {
			final int l = getNeighboringCells().length;
			switch (l) {
			case 1:
				return 1.0f;
			}
		}
		return 1.0f;
	}

	private void loadCellInfo() {
		// These fields are reset first so that a failed or partial read never keeps values from an
		// earlier call. Latitude, longitude and the CDMA ids are not reset.
		gsm = false;
		valid = false;
		cid = 0;
		lac = 0;
		mcc = 0;
		mnc = 0;

		final CellLocation cellLocation = telephonyManager == null ? null : telephonyManager.getCellLocation();
		if (cellLocation == null) {
			return;
		}

		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
			if (cellLocation instanceof GsmCellLocation) {
				gsm = true;
				final GsmCellLocation loc = (GsmCellLocation) cellLocation;
				final int gsmCid = loc.getCid();
				// The GSM cid is kept only if it is positive and not 65535. Otherwise cid stays 0
				// and getNeighboringCells reports nothing.
				if (gsmCid > 0 && gsmCid != 65535) {
					cid = gsmCid;
					lac = loc.getLac();
				}
			}
		}

		try {

			// 从 networkOperator 中获取 mcc, mnc
			String op = telephonyManager.getNetworkOperator();
			int len = op.length();
			if (len == 5) {

				mcc = Integer.parseInt(op.substring(0, 3));
				mnc = Integer.parseInt(op.substring(3, len));
			}

			// Only CDMA phones continue past this point, so valid stays false on every other phone
			// type.
			if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
				return;
			}

			if (cellLocation instanceof CdmaCellLocation && cellLocation != null) {
				CdmaCellLocation location = (CdmaCellLocation) cellLocation;
				latitude = location.getBaseStationLatitude() / 14400.0;

				longitude = location.getBaseStationLongitude() / 14400.0;

				systemId = location.getSystemId();
				baseStationId = location.getBaseStationId();
				networkId = location.getNetworkId();


				Logger.trace();
				Logger.trace();
				Logger.trace();

				// 保存 CDMA记录
				CdmaCellInfo info = new CdmaCellInfo();
				info.setBaseStationId(baseStationId);
				info.setNetworkId(networkId);
				info.setSystemId(systemId);
				info.setLatitude(latitude);
				info.setLongitude(longitude);
				// Unlike the other two readers, this branch checks the length before parsing the
				// mcc again.
				if (op != null && op.length() >= 3) {
					info.setMcc(Integer.parseInt(op.substring(0, 3)));
				}
				info.setCellType(STRINGS[6]);

				list.add(info); // 保存

				Logger.verbose();

				lastRecord = info.toString();

				valid = true;
			} else {
				// 非 CdmaCellLocation 时通过反射读取
				Class<? extends CellLocation> clz = cellLocation.getClass();
				Method baseStationIdMethod = clz.getMethod(STRINGS[9]);
				Method systemIdMethod = clz.getMethod(STRINGS[11]);
				Method networkIdMethod = clz.getMethod(STRINGS[10]);
				baseStationId = (Integer) baseStationIdMethod.invoke(cellLocation);
				systemId = (Integer) systemIdMethod.invoke(cellLocation);
				networkId = (Integer) networkIdMethod.invoke(cellLocation);

				Method latitudeMethod = clz.getMethod(STRINGS[13]);
				Method longitudeMethod = clz.getMethod(STRINGS[12]);
				latitude = (Integer) latitudeMethod.invoke(cellLocation);
				longitude = (Integer) longitudeMethod.invoke(cellLocation);

				valid = true;

			}

		} catch (Exception e) {
			// 常见异常：SecurityException/NoSuchMethodException/InvocationTargetException/IllegalAccessException
			Logger.i();
		}

	}
}
