package cn.jpush.android.cell;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.Logger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellInfoCollector
{
    private double latitude;
    private double longitude;
    private boolean cdmaLocated;
    private boolean gsmLocated;
    private PhoneStateListener phoneListener;
    private int baseStationId;
    private int systemIdValue;
    private int networkIdValue;
    private int mccValue;
    private int mncValue;
    private int lac;
    private int cid;
    int lacPrefix;
    private String cellInfoString;
    private Context context;
    private ArrayList<CellRecord> cellRecords;
    private TelephonyManager telephonyManager;
    private static final String[] strings;
    
    public CellInfoCollector(final Context context) {
        this.baseStationId = 0;
        this.lacPrefix = 0;
        this.systemIdValue = 0;
        this.networkIdValue = 0;
        this.mccValue = 0;
        this.mncValue = 0;
        this.cid = 0;
        this.lac = 0;
        this.gsmLocated = false;
        this.cdmaLocated = false;
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.cellRecords = new ArrayList<CellRecord>();
        this.context = null;
        this.context = context;
        if (!DeviceInfoHelper.hasPermission(context, CellInfoCollector.strings[1])) {
            return;
        }
        try {
            this.phoneListener = new CellStateListener(this);
            this.telephonyManager = (TelephonyManager)context.getSystemService(CellInfoCollector.strings[2]);
            this.telephonyManager.listen(this.phoneListener, 18);
        }
        catch (Exception ex) {
            Logger.d();
        }
    }
    
    public final int getBaseStationId() {
        return this.baseStationId;
    }
    
    public final JSONArray getCellRecordsJson() {
        if (this.context != null && !DeviceInfoHelper.hasPermission(this.context, CellInfoCollector.strings[1])) {
            return null;
        }
        try {
            final CellLocation cellLocation = this.telephonyManager.getCellLocation();
            final String networkOperator = this.telephonyManager.getNetworkOperator();
            final int length = networkOperator.length();
            if (length == 5) {
                this.mccValue = Integer.parseInt(networkOperator.substring(0, 3));
                this.mncValue = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (this.telephonyManager.getPhoneType() != 2 || !(cellLocation instanceof CdmaCellLocation) || cellLocation == null) {
                return null;
            }
            final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
            this.latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
            this.longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
            this.systemIdValue = cdmaCellLocation.getSystemId();
            this.baseStationId = cdmaCellLocation.getBaseStationId();
            this.networkIdValue = cdmaCellLocation.getNetworkId();
            new StringBuilder().append(this.systemIdValue);
            Logger.trace();
            new StringBuilder().append(this.baseStationId);
            Logger.trace();
            new StringBuilder().append(this.networkIdValue);
            Logger.trace();
            final CellRecord cellRecord = new CellRecord();
            cellRecord.setCellId(this.baseStationId);
            cellRecord.setNetworkId(this.networkIdValue);
            cellRecord.setSystemId(this.systemIdValue);
            cellRecord.setLatitude(this.latitude);
            cellRecord.setLongitude(this.longitude);
            cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
            cellRecord.setTag(CellInfoCollector.strings[0]);
            this.cellRecords.add(cellRecord);
            return cellRecord.toJsonArray();
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private String buildCdmaInfoString() {
        if (this.context != null && !DeviceInfoHelper.hasPermission(this.context, CellInfoCollector.strings[1])) {
            return null;
        }
        try {
            final CellLocation cellLocation = this.telephonyManager.getCellLocation();
            final String networkOperator = this.telephonyManager.getNetworkOperator();
            final int length = networkOperator.length();
            if (length == 5) {
                this.mccValue = Integer.parseInt(networkOperator.substring(0, 3));
                this.mncValue = Integer.parseInt(networkOperator.substring(3, length));
            }
            if (this.telephonyManager.getPhoneType() != 2 || !(cellLocation instanceof CdmaCellLocation) || cellLocation == null) {
                return null;
            }
            final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
            this.latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
            this.longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
            this.systemIdValue = cdmaCellLocation.getSystemId();
            this.baseStationId = cdmaCellLocation.getBaseStationId();
            this.networkIdValue = cdmaCellLocation.getNetworkId();
            new StringBuilder().append(this.systemIdValue);
            Logger.trace();
            new StringBuilder().append(this.baseStationId);
            Logger.trace();
            new StringBuilder().append(this.networkIdValue);
            Logger.trace();
            final CellRecord cellRecord = new CellRecord();
            cellRecord.setCellId(this.baseStationId);
            cellRecord.setNetworkId(this.networkIdValue);
            cellRecord.setSystemId(this.systemIdValue);
            cellRecord.setLatitude(this.latitude);
            cellRecord.setLongitude(this.longitude);
            cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
            cellRecord.setTag(CellInfoCollector.strings[0]);
            this.cellRecords.add(cellRecord);
            new StringBuilder().append(cellRecord.getCellId());
            Logger.verbose();
            return this.cellInfoString = cellRecord.toString();
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    public final JSONArray buildCellJson() {
        this.gsmLocated = false;
        this.cdmaLocated = false;
        this.cid = 0;
        this.lac = 0;
        this.mccValue = 0;
        this.mncValue = 0;
        if (this.context == null || DeviceInfoHelper.hasPermission(this.context, CellInfoCollector.strings[1])) {
            CellLocation cellLocation = null;
            try {
                cellLocation = this.telephonyManager.getCellLocation();
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            if (cellLocation != null) {
                int phoneType = 0;
                try {
                    phoneType = this.telephonyManager.getPhoneType();
                    if (cellLocation instanceof GsmCellLocation) {
                        this.gsmLocated = true;
                        final GsmCellLocation gsmCellLocation = (GsmCellLocation)cellLocation;
                        this.cid = gsmCellLocation.getCid();
                        this.lac = gsmCellLocation.getLac();
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    final String networkOperator = this.telephonyManager.getNetworkOperator();
                    final int length = networkOperator.length();
                    if (length > 3) {
                        this.mccValue = Integer.parseInt(networkOperator.substring(0, 3));
                        this.mncValue = Integer.parseInt(networkOperator.substring(3, length));
                    }
                    if (phoneType == 2) {
                        if (cellLocation instanceof CdmaCellLocation) {
                            final CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                            this.latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0;
                            this.longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0;
                            this.systemIdValue = cdmaCellLocation.getSystemId();
                            this.baseStationId = cdmaCellLocation.getBaseStationId();
                            this.networkIdValue = cdmaCellLocation.getNetworkId();
                            new StringBuilder(CellInfoCollector.strings[16]).append(this.systemIdValue).append(CellInfoCollector.strings[14]).append(this.baseStationId).append(CellInfoCollector.strings[11]).append(this.networkIdValue);
                            Logger.trace();
                            final CellRecord cellRecord = new CellRecord();
                            cellRecord.setCellId(this.baseStationId);
                            cellRecord.setNetworkId(this.networkIdValue);
                            cellRecord.setSystemId(this.systemIdValue);
                            cellRecord.setLatitude(this.latitude);
                            cellRecord.setLongitude(this.longitude);
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            cellRecord.setTag(CellInfoCollector.strings[0]);
                            this.cellRecords.add(cellRecord);
                            new StringBuilder(CellInfoCollector.strings[13]).append(cellRecord.getCellId());
                            Logger.verbose();
                            this.cellInfoString = cellRecord.toString();
                            this.cdmaLocated = true;
                        }
                        else {
                            // Other CDMA location classes are read through reflection.
                            final Object locationObject = cellLocation;
                            final Class<?> clazz = locationObject.getClass();
                            final Class<?>[] parameterTypes = new Class[0];
                            final Method baseStationIdGetter = clazz.getMethod(CellInfoCollector.strings[15], parameterTypes);
                            final Method systemIdGetter = clazz.getMethod(CellInfoCollector.strings[12], parameterTypes);
                            final Method networkIdGetter = clazz.getMethod(CellInfoCollector.strings[7], parameterTypes);
                            final Object[] args = new Object[0];
                            this.baseStationId = (Integer)baseStationIdGetter.invoke(locationObject, args);
                            this.systemIdValue = (Integer)systemIdGetter.invoke(locationObject, args);
                            this.networkIdValue = (Integer)networkIdGetter.invoke(locationObject, args);
                            final Method latitudeGetter = clazz.getMethod(CellInfoCollector.strings[3], parameterTypes);
                            final Method longitudeGetter = clazz.getMethod(CellInfoCollector.strings[10], parameterTypes);
                            this.latitude = ((Integer)latitudeGetter.invoke(locationObject, args)).intValue();
                            this.longitude = ((Integer)longitudeGetter.invoke(locationObject, args)).intValue();
                            this.cdmaLocated = true;
                        }
                    }
                }
                catch (Exception ex) {
                    Logger.i();
                }
            }
        }
        final JSONArray jsonArray = new JSONArray();
        int[] neighboringCids = this.getNeighboringCids();
        final long lac = this.lac;
        final int mccValue = this.mccValue;
        final int mncValue = this.mncValue;
        if (neighboringCids.length < 2) {
            neighboringCids = new int[2];
            neighboringCids[0] = this.cid;
            neighboringCids[1] = -60;
        }
        for (int i = 0; i < neighboringCids.length && i <= 4; i += 2) {
            try {
                final int position = neighboringCids[i + 1];
                final int signal;
                if (position >= 0 && position <= 31) {
                    signal = position * 2 - 113;
                }
                else {
                    signal = 0;
                }
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put(CellInfoCollector.strings[5], neighboringCids[i]);
                jsonObject.put(CellInfoCollector.strings[6], lac);
                jsonObject.put(CellInfoCollector.strings[9], mccValue);
                jsonObject.put(CellInfoCollector.strings[4], mncValue);
                jsonObject.put(CellInfoCollector.strings[17], signal);
                jsonObject.put(CellInfoCollector.strings[8], 0);
                jsonArray.put(jsonObject);
            }
            catch (Exception ex) {
                ex.getMessage();
                Logger.e();
            }
        }
        if (this.cdmaLocated) {
            try {
                return new JSONArray().put(new JSONObject(this.buildCdmaInfoString()));
            }
            catch (JSONException ex) {
                return jsonArray;
            }
            catch (NullPointerException ex) {
                return jsonArray;
            }
        }
        return jsonArray;
    }
    
    public final int[] getNeighboringCids() {
        if (this.cid == 0) {
            return new int[0];
        }
        final List<NeighboringCellInfo> neighboringCellInfo = this.telephonyManager.getNeighboringCellInfo();
        if (neighboringCellInfo == null || neighboringCellInfo.size() == 0) {
            return new int[] { this.cid };
        }
        // Serving cell first, followed by cid/rssi pairs of the valid neighbours.
        final int[] array = new int[neighboringCellInfo.size() * 2 + 2];
        array[0] = this.cid;
        int count = 2;
        array[1] = this.lacPrefix;
        for (final NeighboringCellInfo info : neighboringCellInfo) {
            final int neighborCid = info.getCid();
            if (neighborCid > 0 && neighborCid != 65535) {
                array[count++] = neighborCid;
                array[count++] = info.getRssi();
            }
        }
        final int[] result = new int[count];
        System.arraycopy(array, 0, result, 0, count);
        return result;
    }
    
    public final boolean isCdmaLocated() {
        return this.cdmaLocated;
    }
    
    public final boolean isGsmLocated() {
        return this.gsmLocated;
    }
    
    public final float getAccuracy() {
        if (this.cdmaLocated) {
            return 1.0f;
        }
        if (this.gsmLocated) {
            this.getNeighboringCids();
        }
        return 1.0f;
    }
    
    static {
        // Each entry is XOR-masked with a repeating five-value key.
        final String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] charArray = encoded[index].toCharArray();
            for (int n = 0; n < charArray.length; n++) {
                char key;
                switch (n % 5) {
                    case 0: {
                        key = '\u0004';
                        break;
                    }
                    case 1: {
                        key = '~';
                        break;
                    }
                    case 2: {
                        key = '(';
                        break;
                    }
                    case 3: {
                        key = 'h';
                        break;
                    }
                    default: {
                        key = '\u0018';
                        break;
                    }
                }
                charArray[n] = (char)(charArray[n] ^ key);
            }
            CellInfoCollector.strings[index] = new String(charArray).intern();
        }
    }
}
