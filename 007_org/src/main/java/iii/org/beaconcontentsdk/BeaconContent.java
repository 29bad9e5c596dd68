/*
 * Reads a beacon's scan record, works out a battery level for one chosen beacon and reports it to
 * a web server; it also posts JSON queries to the server's REST API and decodes the replies with
 * Gson. The battery level comes from vendor-specific bytes in the record or, for beacons named
 * OnyxBeacon, from a GATT read. Public calls parse major and minor from the record, then
 * BatteryDetect splits out byte windows and picks a manufacturer, then an AsyncTask runs and the
 * caller blocks on get(). Results, server settings and the last major/minor live in static fields
 * shared by every instance and by the static GATT callback. On failures the methods fall back to
 * setDefaultValue, so callers still receive an object.
 */
package iii.org.beaconcontentsdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.github.kevinsawicki.http.HttpRequest;

import iii.org.json.get_beacon_list.Beacon_Result_content;
import iii.org.json.get_beacon_list.Beacon_list;
import iii.org.json.get_beacon_list.ListBeacons;
import iii.org.json.get_beacons_withkey.Beacon_withkey;
import iii.org.json.get_beacons_withkey.KeyBeacon_Result_content;
import iii.org.json.get_beacons_withkey.KeyBeacons;
import iii.org.json.push_message.Coupons;
import iii.org.json.push_message.Products;
import iii.org.json.push_message.Push_message;
import iii.org.json.push_message.Result_content;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class BeaconContent {
	/**
	 * Service and characteristic IDs that the GATT callback uses to find and read the battery
	 * value of a beacon named OnyxBeacon.
	 */
	static final UUID ONYX_BEACON_SERVICE = UUID.fromString("2aaceb00-c5a5-44fd-0000-3fd42d703a4f");
    static final UUID BATTERY_CHARACTERISTIC = UUID.fromString("2aaceb00-c5a5-44fd-0400-3fd42d703a4f");
	
	Context context;
	static String TAG = "BeaconContentSDK";
	/**
	 * Base REST URL and POST timeout in milliseconds, set by the constructor; being static, they
	 * are shared by every instance, so constructing another BeaconContent changes them for all.
	 */
	static String api_server;
	static Integer timeout;
	/**
	 * Set when a POST fails at the network level; the parse-failure handlers check it only to add
	 * a connectivity hint to the log.
	 */
	static Boolean HttpRequestFailFlag = false;
	/**
	 * Last decoded server replies, or placeholder objects from setDefaultValue; being public and
	 * static, they are replaced by every query and by every new instance.
	 */
	public static Push_message Push_message;
	public static Beacon_list Beacon_list;
	public static Beacon_withkey Beacon_withkey;
	public static String serverIP="";
	String MacA = "";
	String BeaconName = "";
	/**
	 * Raw record and the major/minor parsed from it by the last getBeaconPower or beaconContent
	 * call; BatteryDetect and getScanRecordPart read these fields rather than arguments, so they
	 * must be set first.
	 */
	byte[] scanR;
	int major_i;
	int minor_i;
	/**
	 * The static GATT callback reads these when building its upload URL, so it uses whatever
	 * values were parsed most recently at the moment the read completes.
	 */
	static String Major="";
	static String Minor="";
	String BeaconID="";
	public static int onyxmajor;
	public static int onyxminor;
	
	//Power related
	String thg="";
	/**
	 * Together with thg, these hold hex text of fixed byte windows of the record, filled by
	 * getScanRecordPart and compared with fixed patterns to identify the manufacturer.
	 */
	String odb="";
	String rue="";
	String edd="";
	String currentManufacturer ="";//thg, rue, odb, edd, OnyxBeacon, WBeacon, +Beacon
	/**
	 * Battery value last derived, written by getManufacturerAndPower and by the GATT callback; it
	 * is truncated to int when put into an upload URL.
	 */
	static double batteryPower=0.0;
	static String updateResult="";
	
	/**
	 * Returned by getBeaconPower; it starts as manufacturer "none" with power 0.0 and is updated
	 * only by getManufacturerAndPower.
	 */
	BatteryStatus batteryStatus=new BatteryStatus();
	/**
	 * Sends one GET to params[0] and returns "1" if the response is OK, "0" otherwise, or null if
	 * the request throws; the flag is also stored in the static updateResult. No timeouts are set
	 * here, unlike the POST task.
	 */
	private class UpdatePowerTask extends AsyncTask<String, Long, String> {

	@Override
		protected void onProgressUpdate(Long... progress) {

		}

	@Override
		protected String doInBackground(String... params) {
			try {
				HttpRequest request=HttpRequest.get(params[0]);
				 String flag="";
				 if(request.ok())
					 flag="1";
				 else
					 flag="0";
				 updateResult =flag;
				return flag;
			} catch (HttpRequest.HttpRequestException exception) {
				return null;
			}
		}

	@Override
		protected void onPostExecute(String file) {

		}

	}
	/**
	 * POSTs the JSON text in params[1] to the URL in params[0], using the static timeout for both
	 * connect and read and with caching off. Callers hand whatever string comes back to Gson as if
	 * it were JSON.
	 */
	private class getServerDataTask extends AsyncTask<String, Long, String> {

		@Override
		protected void onPostExecute(String file) {
			
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String response="";
				Log.e(TAG,"HTTP Start:"+params[0]);
				HttpRequest request = HttpRequest.post(params[0]);
				request.contentType("application/json")
						.accept("application/json")
						.readTimeout(timeout)
						.connectTimeout(timeout)
						.useCaches(false);
				request.send(params[1].toString());
				Log.e(TAG,"Send json data done.");

				// A non-OK status returns status text instead of a body, e.g. a 404 reply yields
				// "Status Not OK: 404".
				if (request.ok()) {
					Log.e(TAG,"Status OK");
					response=request.body();
				} else {
					Log.i(TAG,"Status Not OK.");
					response="Status Not OK: "+request.code();
				}
				return response;
			}catch (HttpRequest.HttpRequestException exception) {
				Log.d(TAG, "getServerDataTask - HttpRequestException: \n" + exception.getMessage() + "\n" + "請確認網路連線是否正常?");
				HttpRequestFailFlag = true;
				return exception.getMessage();
			}
			catch (Exception e) {
				Log.d(TAG, "getServerDataTask: \n" + e.getMessage());
				// Any other error resets all three static results to placeholder text before the
				// message is returned.
				setDefaultValue(0,"查詢發生錯誤");
				return e.getMessage();
			}
		}

		@Override
		protected void onProgressUpdate(Long... values) {

		}
	}
	/**
	 * Replaces all three static result objects with fresh ones: every string field holds the given
	 * text and every numeric field the given number, each with a single list entry. Callers thus
	 * get a non-null object that carries a status message; every call passes 0 with a placeholder
	 * text.
	 */
	private static void setDefaultValue(Number Amount,String array){
		Push_message = new Push_message();
		Push_message.result_content = new Result_content();
		Push_message.error_msg = array;
		Push_message.method = array;
		Push_message.resource = array;
		Push_message.result = array;
		Push_message.result_content.contentType = array;
		List<Products> products;
		products = new ArrayList<Products>();
		Products temp = new Products();
		temp.setPid(array);
		temp.setSellerName(array);
		temp.setSellerDescription(array);
		temp.setProductBriefDescription(array);
		temp.setProductDetailDescription(array);
		temp.setOthers(array);
		temp.setOriginPrice(Amount);
		temp.setSellPrice(Amount);
		temp.setDiscount(array);
		temp.setQuantity(Amount);
		temp.setSurplus(Amount);
		temp.setPhotoUrl(array);
		temp.setValidStartDate(array);
		temp.setValidEndDate(array);
		products.add(temp);
		Push_message.result_content.products = products;
		List<Coupons> coupons;
		coupons = new ArrayList<Coupons>();
		Coupons temp_coupons = new Coupons();
		temp_coupons.setCid(array);
		temp_coupons.setSellerName(array);
		temp_coupons.setSellerDescription(array);
		temp_coupons.setCouponBriefDescription(array);
		temp_coupons.setCouponDetailDescription(array);
		temp_coupons.setOthers(array);
		temp_coupons.setQuantity(Amount);
		temp_coupons.setSurplus(Amount);
		temp_coupons.setPhotoUrl(array);
		temp_coupons.setValidStartDate(array);
		temp_coupons.setValidEndDate(array);
		coupons.add(temp_coupons);
		Push_message.result_content.coupons = coupons;
		Beacon_list= new Beacon_list();
		Beacon_list.result_content = new Beacon_Result_content();
		Beacon_list.error_msg = array;
		Beacon_list.method = array;
		Beacon_list.resource = array;
		Beacon_list.result = array;
		List<ListBeacons> beacons;
		beacons = new ArrayList<ListBeacons>();
		ListBeacons temp_beacons = new ListBeacons();
		temp_beacons.setUuid(array);
		temp_beacons.setAirlocateUuid(array);
		temp_beacons.setMajor(Amount);
		temp_beacons.setMinor(Amount);
		temp_beacons.setName(array);
		temp_beacons.setAddress(array);
		temp_beacons.setLatitude(Amount);
		temp_beacons.setLongitude(Amount);
		temp_beacons.setDescription(array);
		temp_beacons.setStatus(Amount);
		temp_beacons.setPower(Amount);
		temp_beacons.setX(Amount);
		temp_beacons.setY(Amount);
		temp_beacons.setMapWidth(Amount);
		temp_beacons.setMapHeight(Amount);
		beacons.add(temp_beacons);
		Beacon_list.result_content.beacons = beacons;
		Beacon_withkey = new Beacon_withkey();
		Beacon_withkey.result_content = new KeyBeacon_Result_content();
		Beacon_withkey.error_msg = array;
		Beacon_withkey.method = array;
		Beacon_withkey.resource = array;
		Beacon_withkey.result = array;
		List<KeyBeacons> keybeacons;
		keybeacons = new ArrayList<KeyBeacons>();
		KeyBeacons temp_keybeacons = new KeyBeacons();
		temp_keybeacons.setUuid(array);
		temp_keybeacons.setProximityUuid(array);
		temp_keybeacons.setMajor(Amount);
		temp_keybeacons.setMinor(Amount);
		temp_keybeacons.setName(array);
		temp_keybeacons.setAddress(array);
		temp_keybeacons.setLatitude(Amount);
		temp_keybeacons.setLongitude(Amount);
		temp_keybeacons.setPower(Amount);
		keybeacons.add(temp_keybeacons);
		Beacon_withkey.result_content.beacons = keybeacons;
	}
		   
	public  BeaconContent(String server_ip) {
		if(server_ip.equals("")||server_ip.isEmpty())
			serverIP="203.0.113.10";
		else
			serverIP=server_ip;
		api_server = "http://"+serverIP+"/api/rest/";
	    timeout=10000;
	    batteryStatus.setManufacturer("none");
	    batteryStatus.setBatteryPower(0.0d);
		// Resets the shared static results, so any reply held from an earlier instance is replaced
		// by placeholder text.
		setDefaultValue(0,"尚未向伺服器查詢");
	}

	/**
	 * For a beacon whose "major-minor" ID equals targetBeacon, detects manufacturer and power,
	 * then reports the power to the server unless the manufacturer is OnyxBeacon, blocking until
	 * that request finishes. For any other beacon it returns the status left by the last detection
	 * unchanged.
	 */
	public BatteryStatus getBeaconPower(Context context,String targetBeacon,ScanResult scan_result) throws InterruptedException, ExecutionException{
		/*
		*Get Power only
		* */
		scanR = scan_result.getScanRecord().getBytes();
		// Major and minor are big-endian 16-bit values at bytes 25-26 and 27-28, masked with 0xff
		// so negative bytes count as 128-255. For example, bytes 0x01 0x02 give 258 and 0x00 0x0A
		// give 10, so BeaconID is "258-10". The record must be at least 29 bytes long.
		major_i = (scanR[25] & 0xff) * 0x100 + (scanR[26] & 0xff);
		minor_i = (scanR[27] & 0xff) * 0x100 + (scanR[28] & 0xff);
		Major=String.valueOf(major_i);
		Minor=String.valueOf(minor_i);
		BeaconID = Major+"-"+Minor;//Major-Minor
		Log.e(TAG, "BeaconID: " + BeaconID);
		Log.e(TAG, "targetBeacon: " + targetBeacon);
		if(BeaconID.equals(targetBeacon)){
			Log.i(TAG, "BeaconID: " + BeaconID);
			BatteryDetect(context,scan_result);
		}else {
			Log.e(TAG, "Not the target.");
			return batteryStatus;
		}
		//Start updating power info to Server; an OnyxBeacon's power is read over GATT and sent by mGattCallback
		if(currentManufacturer.equals("OnyxBeacon"))
			return batteryStatus;
		// Reached only for non-Onyx beacons. An OnyxBeacon caller has already received a status
		// with power 0.0, because the GATT callback later updates batteryPower and uploads but
		// never touches batteryStatus.
		try {
			System.out.println("IP: "+serverIP);
			// The power is truncated to int; e.g. major 258, minor 10 and power 90.0 give
			// "...?major=258&minor=10&battery=90".
			String targetUrl = "http://"+serverIP+"/wifi/beacon_update_power?major="+Major+"&minor="+Minor+"&battery="+(int)batteryPower;
			Log.e(TAG, "targetUrl: " + targetUrl);
			updateResult = new UpdatePowerTask().execute(targetUrl).get();
			Log.e(TAG, "Response was: " + updateResult);
		}catch (HttpRequest.HttpRequestException exception) {
			System.out.println("Error: "+exception.getMessage());
			setDefaultValue(0,"查詢發生錯誤");
		} catch (InterruptedException e) {
			Log.d(TAG, "getBeaconPower - InterruptedException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
		} catch (ExecutionException e) {
			Log.d(TAG, "getBeaconPower - ExecutionException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
		}
		// The returned status is the one BatteryDetect filled; upload failures leave it as it is
		// and only reset the static server results.
		return batteryStatus;
	}
	
	/**
	 * Same detection and upload as getBeaconPower, but a non-matching beacon does not end the
	 * call: it still POSTs beacon_uuid and app_key to notifications/push_message and returns the
	 * decoded reply, also kept in the static Push_message. beacon_uuid is thus both compared with
	 * the "major-minor" ID and sent to the server as is.
	 */
	public Push_message beaconContent(String beacon_uuid,String app_key,Context context,ScanResult scan_result) throws InterruptedException, ExecutionException{
		/*
		*Get Power and Promotion information pushed from Server
		* */
		scanR = scan_result.getScanRecord().getBytes();
		major_i = (scanR[25] & 0xff) * 0x100 + (scanR[26] & 0xff);
		minor_i = (scanR[27] & 0xff) * 0x100 + (scanR[28] & 0xff);
		Major=String.valueOf(major_i);
		Minor=String.valueOf(minor_i);
		BeaconID = Major+"-"+Minor;//Major-Minor
		if(BeaconID.equals(beacon_uuid)){
			Log.i(TAG, "BeaconID: " + BeaconID);
			BatteryDetect(context,scan_result);
		}else {
			Log.e(TAG, "Not the target.");
		}
		
		//Start updating power info to Server, for the target only: no battery was read for another beacon,
		//and an OnyxBeacon's power is read over GATT and sent by mGattCallback
		if(BeaconID.equals(beacon_uuid) && !currentManufacturer.equals("OnyxBeacon")){
			try {
				System.out.println("IP: "+serverIP);
				String targetUrl = "http://"+serverIP+"/wifi/beacon_update_power?major="+Major+"&minor="+Minor+"&battery="+(int)batteryPower;
				Log.e(TAG, "targetUrl: " + targetUrl);
				updateResult = new UpdatePowerTask().execute(targetUrl).get();
				Log.e(TAG, "Response was: " + updateResult);
			}catch (HttpRequest.HttpRequestException exception) {
				System.out.println("Error: "+exception.getMessage());
				setDefaultValue(0,"查詢發生錯誤");
			} catch (InterruptedException e) {
				Log.d(TAG, "beaconContent_power - InterruptedException: \n" + e.getMessage() );
				setDefaultValue(0,"查詢發生錯誤");
			} catch (ExecutionException e) {
				Log.d(TAG, "beaconContent_power - ExecutionException: \n" + e.getMessage() );
				setDefaultValue(0,"查詢發生錯誤");
			}
		}
		
		//Start getting PUSH information from Server
		String ResponsedContent="";
		String target_url = api_server +"notifications/push_message";
		String[] key = {"beacon_uuid","key"};
		String[] value = {beacon_uuid,app_key};

		String sendJsonString=createJsonString(key,value);

		try {
			ResponsedContent = new getServerDataTask().execute(target_url,sendJsonString).get();
		} catch (InterruptedException e) {
			Log.d(TAG, "beaconContent - InterruptedException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Push_message;
		} catch (ExecutionException e) {
			Log.d(TAG, "beaconContent - ExecutionException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Push_message;
		}
		try {
			// Gson解碼JSON
			Gson gson = new Gson();
			// Gson maps the reply's JSON fields onto Push_message by field name, and the decoded
			// object replaces the static one.
			Push_message = gson.fromJson(ResponsedContent, Push_message.class);
			return Push_message;
		} catch (JsonSyntaxException exception) {
			// The flag only adds a log hint; the result is reset to placeholder text either way.
			if(HttpRequestFailFlag)
				Log.d(TAG, "請確認網路連線是否正常?" );
			Log.d(TAG, exception.getMessage());
			setDefaultValue(0,"查詢發生錯誤");
			return Push_message;
		}
	}

	/**
	 * POSTs {"args":{"email":...,"password":...}} to beacons/get_beacon_list and returns the
	 * decoded Beacon_list, also kept in the static field. On an interruption, execution or parse
	 * failure it returns the placeholder object from setDefaultValue instead.
	 */
	public Beacon_list loginForBeaconList(String email,String password){
		/*
		*Get Beacon List based on Account and Password
		* */
		String ResponsedContent="";
		String target_url = api_server +"beacons/get_beacon_list";
		String[] key = {"email","password"};
		String[] value = {email,password};

		String sendJsonString=createJsonString(key,value);

		try {
			ResponsedContent = new getServerDataTask().execute(target_url,sendJsonString).get();
		} catch (InterruptedException e) {
			Log.d(TAG, "loginForBeaconList - InterruptedException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_list;
		} catch (ExecutionException e) {
			Log.d(TAG, "loginForBeaconList - ExecutionException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_list;
		}
		try {
			// Gson解碼JSON
			Gson gson = new Gson();
			Beacon_list = gson.fromJson(ResponsedContent, Beacon_list.class);
			return Beacon_list;
		} catch (JsonSyntaxException exception) {
			if(HttpRequestFailFlag)
				Log.d(TAG, "請確認網路連線是否正常?" );
			Log.e(TAG, exception.getMessage());
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_list;
		}
	}

	/**
	 * POSTs {"args":{"key":...}} to beacons/get_beacons_withkey and returns the decoded
	 * Beacon_withkey, also kept in the static field, with the same placeholder fallback on
	 * failure.
	 */
	public Beacon_withkey keyForBeaconList(String appkey){
		/*
		*Get Beacon details based on KEY
		* */
		String ResponsedContent="";
		String target_url = api_server +"beacons/get_beacons_withkey";
		String[] key = {"key"};
		String[] value = {appkey};

		String sendJsonString=createJsonString(key,value);

		try {
			ResponsedContent = new getServerDataTask().execute(target_url,sendJsonString).get();
		} catch (InterruptedException e) {
			Log.d(TAG, "keyForBeaconList - InterruptedException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_withkey;
		} catch (ExecutionException e) {
			Log.d(TAG, "keyForBeaconList - ExecutionException: \n" + e.getMessage() );
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_withkey;
		}
		try {
			// Gson解碼JSON
			Gson gson = new Gson();
			Beacon_withkey = gson.fromJson(ResponsedContent, Beacon_withkey.class);
			return Beacon_withkey;
		} catch (JsonSyntaxException exception) {
			if(HttpRequestFailFlag)
				Log.d(TAG, "請確認網路連線是否正常?" );
			Log.e(TAG, exception.getMessage());
			setDefaultValue(0,"查詢發生錯誤");
			return Beacon_withkey;
		}
	}
		
	/**
	 * Wraps the pairs in an "args" object: keys {"key"} with values {"abc"} give
	 * {"args":{"key":"abc"}}. value needs at least as many entries as key, and a repeated key
	 * overwrites the earlier pair. On JSONException the exception message itself is returned and
	 * would be sent as the body.
	 */
	private String createJsonString(String[] key,String[] value){
		
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject_args = new JSONObject();
		String jsonString="";
		try {
			for(int i=0;i<key.length;i++)
        		jsonObject_args.put(key[i], value[i]);
        	jsonObject.put("args",jsonObject_args);
        	
        	jsonString=jsonObject.toString();
        	
		} catch (JSONException e) {
			Log.d(TAG, "createJsonString - JSONException: \n" + e.getMessage() );
			jsonString=e.getMessage();
			
		}
		
		return jsonString;
	}
		
	/**
	 * Records the device address and name, with "unknown" for a null name so the later name
	 * comparisons cannot fail. It then copies the parsed major/minor to the public Onyx fields and
	 * splits the byte windows before manufacturer detection, which depends on them.
	 */
	private void BatteryDetect(Context context,ScanResult scanResult){
		
		Log.i("result", scanResult.toString());
		MacA = "";
		BeaconName ="";
		BluetoothDevice device = scanResult.getDevice();
		MacA = device.getAddress();
		BeaconName = device.getName();
		Log.i(TAG,"MacA:"+MacA);
		if(BeaconName==null){
			BeaconName = "unknown";
		}
		
		onyxmajor = major_i;
		onyxminor = minor_i;

		getScanRecordPart(scanR);

		getManufacturerAndPower(context, scanR, BeaconName, device);
	}
	
	/**
	 * Rebuilds hex strings from fixed index ranges, two lowercase digits per byte (byte -1 becomes
	 * "ff"): thg 9-24, rue 25-27, odb 30-42, edd 32-33. The *_origin strings join signed decimal
	 * values and are only logged. Indices past the record's end are skipped, so a short record
	 * yields short strings.
	 */
	private void getScanRecordPart(byte[] scanRecord){
		
		// Cleared first so that windows from a previous record cannot match a pattern for this
		// one.
		thg = "";
		odb = "";
		rue = "";
		edd = "";
		Log.i(TAG,"empty:"+thg+odb+rue+edd );
		String odb_origin="", edd_origin="", rue_origin="", thg_origin="";
		 // 列印scanRecord
        for (int i = 0; i < scanRecord.length; i++) {
        	if( i>8 && i<25){
        		thg_origin+=scanRecord[i];
        		thg +=String.format("%02x",scanRecord[i]);
        		
        	}
        }
        Log.i(TAG,"thg_origin:"+thg_origin );
        Log.i(TAG,"thg:"+thg );
        for (int i = 0; i < scanRecord.length; i++) {
        	if( i>29 && i<43){
        		odb_origin+=scanRecord[i];
        		odb +=String.format("%02x",scanRecord[i]);
        		
        	}
        }
        Log.i(TAG,"odb_origin:"+odb_origin );
        Log.i(TAG,"odb:"+odb );
        for (int i = 0; i < scanRecord.length; i++) {
        	if( i>31 && i<34){
        		edd_origin+=scanRecord[i];
        		edd +=String.format("%02x",scanRecord[i]);
        		
        	}
        }
        Log.i(TAG,"edd_origin:"+edd_origin );
        Log.i(TAG,"edd:"+edd );
        for (int i = 0; i < scanRecord.length; i++) {
        	if( i>24 && i<28){
        		rue_origin+=scanRecord[i];
        		rue +=String.format("%02x",scanRecord[i]);
        		
        	}
        }
        Log.i(TAG,"rue_origin:"+rue_origin );
        Log.i(TAG,"rue:"+rue );
		
	}

	/**
	 * Each check below is independent, so when several match, the last one in order sets
	 * currentManufacturer and batteryPower. If none match, the manufacturer stays empty and the
	 * power 0. The result is copied into batteryStatus at the end.
	 */
	private void getManufacturerAndPower(Context context,byte[] scanRecord,String BeaconName,BluetoothDevice device){
		
		batteryPower=0d;
		currentManufacturer = "";
		try {
			// The Onyx power is not read here: connectGatt with auto-connect starts an
			// asynchronous read handled by mGattCallback, and any exception it throws is ignored.
			if(BeaconName.equals("OnyxBeacon")){
				currentManufacturer = "OnyxBeacon";
				device.connectGatt(context, true, mGattCallback);
			}
		} catch (Exception e) {
		}
		
        
        if(BeaconName.equals("WBeacon")){
			// The byte at index 43 becomes a number through its hex text; e.g. 0x5A gives "5a" and
			// then 90.
			batteryPower = Integer.parseInt(Integer.toHexString(scanRecord[43]),16);
			currentManufacturer = "WBeacon";
        }
        if(BeaconName.equals("+Beacon")){
			batteryPower = Integer.parseInt(Integer.toHexString(scanRecord[32]),16);
			Log.i(TAG,"+Beacon Power unconverted:"+scanRecord[32]);
			currentManufacturer = "+Beacon";
        }
        if(thg.equals("00112233445566778899aabbccddeeff")){
			double pre_power=0d;
			pre_power = Long.parseLong(Integer.toHexString(scanRecord[28]),16);
			// Example: byte 31 gives 31/10/3.1*100 = 100, and byte 28 gives about 90.3, stored as
			// 90.
			batteryPower = (int)(pre_power/10.0d/3.1d * 100d);
			Log.i(TAG,"USBeacon Power:"+batteryPower);
			currentManufacturer = "thg";
			
        }
        if(odb.equals("0c09484552455f426561636f6e")){
			batteryPower = Integer.parseInt(Integer.toHexString(scanRecord[47]),16);
			currentManufacturer = "odb";
        }
        // The rue window covers bytes 25-27, the same bytes that hold major and the high byte of
        // minor, so this match depends on those ID values.
        if(rue.equals("ffff00")){
			batteryPower = Integer.parseInt(Integer.toHexString(scanRecord[28]),16);
			currentManufacturer = "rue";
        }
        if(edd.equals("7154")){
			batteryPower = Integer.parseInt(Integer.toHexString(scanRecord[35]),16);
			currentManufacturer = "edd";
        }
        
        Log.i(TAG,"currentManufacturer:"+currentManufacturer );
        Log.i(TAG,"Power:"+batteryPower );
        
        batteryStatus.setManufacturer(currentManufacturer);
        batteryStatus.setBatteryPower(batteryPower);
	}
	
	/**
	 * Static callback shared by every connection, driving the Onyx read in three steps. Any
	 * connection state change triggers service discovery; a successful discovery enables
	 * notification on the battery characteristic and reads it; a successful read converts and
	 * uploads the level.
	 */
	private static final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			gatt.discoverServices();
		}

		public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService service = gatt.getService(ONYX_BEACON_SERVICE);
				BluetoothGattCharacteristic battery = service.getCharacteristic(BATTERY_CHARACTERISTIC);
				gatt.setCharacteristicNotification(battery, true);
				gatt.readCharacteristic(battery);
			}
		}

		public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				String uuid = characteristic.getUuid().toString();
				if (uuid.equals(BATTERY_CHARACTERISTIC.toString())) {
					// Reads an unsigned 16-bit value at offset 0, which the platform decodes
					// little-endian.
					Integer rawbatteryLevel = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 0);
					if (rawbatteryLevel != null) {
						// Raw ADC readings for 2V and 3V, mapped to 0-100%
						int RawFloor = 273;
						int RawCeiling = 409;
						// Clamping keeps the result within 0-100: a raw value above 409 counts as
						// 409 (100) and one below 273 counts as 273 (0).
						if(rawbatteryLevel>RawCeiling){
							rawbatteryLevel = RawCeiling;
						}
						if(rawbatteryLevel< RawFloor){
							rawbatteryLevel = RawFloor;
						}
						
						// Example: raw 341 gives (341-273)*100/136 = 50.
						double newBLevel = Math.ceil(((rawbatteryLevel - RawFloor)*100)/(RawCeiling-RawFloor));
						Log.i(TAG, "Onyx Power:" + newBLevel);
						batteryPower=(int)newBLevel;
						// A new instance is needed only because UpdatePowerTask is an inner class;
						// its constructor also resets the shared static results and reapplies the
						// server settings.
						BeaconContent BC = new BeaconContent(serverIP);
						try {
							System.out.println("IP: " + serverIP);
							// Major and Minor here are the static values from the latest parse,
							// not values tied to this GATT connection.
							String targetUrl = "http://" + serverIP + "/wifi/beacon_update_power?major=" + Major + "&minor=" + Minor + "&battery=" + (int) newBLevel;
							Log.e(TAG, "Onyx Power Url: " + targetUrl);
							updateResult = BC.new UpdatePowerTask().execute(targetUrl).get();
							Log.e(TAG, "Response was: " + updateResult);
						} catch (HttpRequest.HttpRequestException exception) {
							System.out.println("Error: " + exception.getMessage());
							setDefaultValue(0, "查詢發生錯誤");
						} catch (InterruptedException e) {
							Log.d(TAG, "beaconContent_power - InterruptedException: \n" + e.getMessage());
							setDefaultValue(0, "查詢發生錯誤");
						} catch (ExecutionException e) {
							Log.d(TAG, "beaconContent_power - ExecutionException: \n" + e.getMessage());
							setDefaultValue(0, "查詢發生錯誤");
						}
					}
				}
			}
		}
	};
	
}
