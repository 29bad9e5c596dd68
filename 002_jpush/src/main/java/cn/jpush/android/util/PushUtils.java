/*
 * Static helpers for a push service client. They build device description strings and JSON, derive
 * and persist a device and registration identifier across several stores, and check the manifest
 * for the services, receivers, activities and permissions the client needs. They also send
 * package-scoped broadcasts, hold a wake lock, evaluate schedule and quiet-hour windows, and post
 * notifications. Most literal text comes from the string table built at class load by passing each
 * entry through xorChars and decryptString, so the table must be initialised before the fields and
 * static block that index it. resolveRegistrationId reads a memory cache, then system settings,
 * then an external file, copies whatever it finds into the other stores and records the winning
 * branch in idSource.
 */
package cn.jpush.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import cn.jpush.android.GlobalConfig;
import cn.jpush.android.PushConfig;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.data.PushMessage2;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceSettings;
import cn.jpush.android.service.WakeLockHolder;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so all state below is shared by every caller in the process.
 */
public final class PushUtils {

    //以下[0-143]为加密后的字符串
    private static final String strings[] = xorStrings(new String[]{
/*   0 */ "",
/*   1 */ "",
/*   2 */ "",
/*   3 */ "",
/*   4 */ "",
/*   5 */ "",
/*   6 */ "",
/*   7 */ "",
/*   8 */ "",
/*   9 */ "",
/*  10 */ "",
/*  11 */ "",
/*  12 */ "",
/*  13 */ "",
/*  14 */ "",
/*  15 */ "",
/*  16 */ "",
/*  17 */ "",
/*  18 */ "",
/*  19 */ "",
/*  20 */ "",
/*  21 */ "",
/*  22 */ "",
/*  23 */ "",
/*  24 */ "",
/*  25 */ "",
/*  26 */ "",
/*  27 */ "",
/*  28 */ "",
/*  29 */ "",
/*  30 */ "",
/*  31 */ "",
/*  32 */ "",
/*  33 */ "",
/*  34 */ "",
/*  35 */ "",
/*  36 */ "",
/*  37 */ "",
/*  38 */ "",
/*  39 */ "",
/*  40 */ "",
/*  41 */ "",
/*  42 */ "",
/*  43 */ "",
/*  44 */ "",
/*  45 */ "",
/*  46 */ "",
/*  47 */ "",
/*  48 */ "",
/*  49 */ "",
/*  50 */ "",
/*  51 */ "",
/*  52 */ "",
/*  53 */ "",
/*  54 */ "",
/*  55 */ "",
/*  56 */ "",
/*  57 */ "",
/*  58 */ "",
/*  59 */ "",
/*  60 */ "",
/*  61 */ "",
/*  62 */ "",
/*  63 */ "",
/*  64 */ "",
/*  65 */ "",
/*  66 */ "",
/*  67 */ "",
/*  68 */ "",
/*  69 */ "",
/*  70 */ "",
/*  71 */ "",
/*  72 */ "",
/*  73 */ "",
/*  74 */ "",
/*  75 */ "",
/*  76 */ "",
/*  77 */ "",
/*  78 */ "",
/*  79 */ "",
/*  80 */ "",
/*  81 */ "",
/*  82 */ "",
/*  83 */ "",
/*  84 */ "",
/*  85 */ "",
/*  86 */ "",
/*  87 */ "",
/*  88 */ "",
/*  89 */ "",
/*  90 */ "",
/*  91 */ "",
/*  92 */ "",
/*  93 */ "",
/*  94 */ "",
/*  95 */ "",
/*  96 */ "",
/*  97 */ "",
/*  98 */ "",
/*  99 */ "",
/* 100 */ "",
/* 101 */ "",
/* 102 */ "",
/* 103 */ "",
/* 104 */ "",
/* 105 */ "",
/* 106 */ "",
/* 107 */ "",
/* 108 */ "",
/* 109 */ "",
/* 110 */ "",
/* 111 */ "",
/* 112 */ "",
/* 113 */ "",
/* 114 */ "",
/* 115 */ "",
/* 116 */ "",
/* 117 */ "",
/* 118 */ "",
/* 119 */ "",
/* 120 */ "",
/* 121 */ "",
/* 122 */ "",
/* 123 */ "",
/* 124 */ "",
/* 125 */ "",
/* 126 */ "",
/* 127 */ "",
/* 128 */ "",
/* 129 */ "",
/* 130 */ "",
/* 131 */ "",
/* 132 */ "",
/* 133 */ "",
/* 134 */ "",
/* 135 */ "",
/* 136 */ "",
/* 137 */ "",
/* 138 */ "",
/* 139 */ "",
/* 140 */ "",
/* 141 */ "",
/* 142 */ "",
/* 143 */ ""
    });

    /**
     * Values that isValidId rejects, either as the whole id or as its prefix; the static block
     * fills it once at class load.
     */
    private static List<String> ignoredPrefixes = new ArrayList<String>();
    /**
     * Compared in isCertMatched against the subject of each signing certificate. It is built at
     * class load, so a table entry that is not a parseable distinguished name would make
     * X500Principal throw and fail class initialisation.
     */
    private static final X500Principal certPrincipal = new X500Principal(strings[143]);
    /**
     * Directory that writeIdFile creates before it writes cacheFilePath; the path is fixed at
     * class load from the external storage root.
     */
    private static final String cacheDirPath = Environment.getExternalStorageDirectory().getPath() + decryptString(xorChars(""));
    /**
     * File read and written only by getOrCreateInstallId to keep an install id outside the app's
     * private data.
     */
    private static final String idFilePath = Environment.getExternalStorageDirectory().getPath() + decryptString(xorChars(""));
    /**
     * File holding the registration id: readIdFile returns its first line and writeIdFile replaces
     * it whole.
     */
    private static final String cacheFilePath = Environment.getExternalStorageDirectory().getPath() + decryptString(xorChars(""));
    /**
     * Set by resolveRegistrationId to a DeviceIdSource constant minus one, naming which branch
     * produced the returned id; it holds 1 until the first resolution.
     */
    public static int idSource = 1;
    /**
     * Time of the acquire done by acquireWakeLock; releaseWakeLock subtracts it to log how long
     * the lock was held, then resets it to 0.
     */
    private static long wakeLockStartTime = 0;
    /**
     * Every entry must be granted or verifyPushComponents fails. That method appends the
     * package-specific permission on each call, so repeated calls leave repeated entries that are
     * simply checked again.
     */
    private static final ArrayList<String> declaredPermissions = new ArrayList<String>();
    /**
     * A missing grant here only produces a warning in verifyPushComponents.
     */
    private static final ArrayList<String> requiredPermissions = new ArrayList<String>();
    /**
     * Like requiredPermissions, but the warning carries an extra suffix; entry 140 is the
     * permission the MAC address readers check.
     */
    private static final ArrayList<String> optionalPermissions = new ArrayList<String>();
    /**
     * Created lazily by registerPushReceiver when the manifest lacks PushReceiver, and
     * unregistered by unregisterPushReceiver.
     */
    private static PushReceiver pushReceiver;
    
    static {
    	// The four ignored prefixes are built directly with decryptString rather than taken from
    	// the table.
    	ignoredPrefixes.add(decryptString(xorChars("")));
    	ignoredPrefixes.add(decryptString(xorChars("")));
    	ignoredPrefixes.add(decryptString(xorChars("")));
    	ignoredPrefixes.add(decryptString(xorChars("")));

        declaredPermissions.add(decryptString(xorChars("")));
        declaredPermissions.add(decryptString(xorChars("")));
        // Entry 1 is also the permission readIdFile, writeIdFile and resolveRegistrationId require
        // before touching the external file store.
        declaredPermissions.add(strings[1]);
        declaredPermissions.add(decryptString(xorChars("")));
        requiredPermissions.add(decryptString(xorChars("")));
        requiredPermissions.add(decryptString(xorChars("")));
        optionalPermissions.add(decryptString(xorChars("")));
        optionalPermissions.add(decryptString(xorChars("")));
        optionalPermissions.add(decryptString(xorChars("")));
        // Entry 140 is the same permission getMacAddress2 and getWifiMacId check before reading
        // the Wi-Fi MAC address.
        optionalPermissions.add(strings[140]);
    }
    
    /**
     * Joins, in a fixed order, the OS version, model, a value read through ServiceSettings, device
     * codename, label, registration id, an install-location flag and the screen resolution. Table
     * entry 82 is placed after each field except the last, so a consumer must split on it and read
     * the fields by position.
     */
    public static String buildDeviceInfo(Context context, final String registrationId) {
    	
    	// Release name and SDK level are joined with a literal between them, for example release
    	// 4.4 with SDK 19.
    	String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String settingValue = ServiceSettings.getString(context, strings[80], strings[77]);
        String deviceName = Build.DEVICE;
        String label = PushConfig.getDeviceLabel();
        // An empty label becomes a single space so that its slot between separators is never
        // empty.
        if(StringUtils.isEmpty(label)) {
        	label = " ";
        }
        String id = registrationId;
        
        StringBuilder device = new StringBuilder();
        // The id is followed by a separator like every other field, and the install flag comes
        // right after it.
        device.append(osVersion).append(strings[82]).append(model).append(strings[82]).append(settingValue).append(strings[82]).append(deviceName).append(strings[82]).append(label).append(strings[82]).append(id).append(strings[82]);
        // The install-location flag is 1 only when the APK path starts with entry 84; an empty
        // path, a path starting with entry 81 or any other path gives 0.
        final String apkPath = context.getApplicationInfo().sourceDir;
        if (StringUtils.isEmpty(apkPath)) {
            Logger.traceError();
            // StringBuilder has no short overload, so the value widens to int and is appended as
            // the digit 0 or 1.
            device.append((short)0);
        }
        else {
        	new StringBuilder(strings[83]).append(apkPath);
        	
            Logger.traceDebug();
            if (apkPath.startsWith(strings[84])) {
                device.append((short)1);
            }
            else if (apkPath.startsWith(strings[81])) {
                device.append((short)0);
            }
            else {
            	Logger.traceInfo();
                device.append((short)0);
            }
        }
        
        // The resolution is the last field and has no trailing separator.
        device.append(strings[82]).append(PushUtils.getScreenResolution(context));
        
    	return device.toString();
    }

    /**
     * Width and height in pixels joined with a literal; entry 120 is returned when the resources
     * give no display metrics.
     */
    public static String getScreenResolution(final Context context) {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (dm == null) {
            return strings[120];
        }
        return dm.widthPixels + "" + dm.heightPixels;
    }

    /**
     * Carries the same fields as buildDeviceInfo as keyed JSON, with the network type name in
     * place of the install flag and resolution. A JSONException is swallowed, so the returned
     * object then lacks every field after the put that failed.
     */
    public static String buildDeviceJson(Context context, final String registrationId) {
        String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String settingValue = ServiceSettings.getString(context, strings[80], strings[77]);
        String deviceName = Build.DEVICE;
        String label = PushConfig.getDeviceLabel();
        if(StringUtils.isEmpty(label)) {
        	label = " ";
        }
        String id = registrationId;
        String networkType = PushUtils.getNetworkTypeName(context);
        
        JSONObject ret = new JSONObject();
        try {
			ret.put(strings[73], osVersion);
			ret.put(strings[79], model);
			ret.put(strings[77], settingValue);
			ret.put(strings[74], deviceName);
			ret.put(strings[76], label);
			ret.put(strings[78], networkType);
			ret.put(strings[75], id);
        } catch(JSONException e) {
        	
        }
        
        return ret.toString();
    }

    /**
     * Asks PackageManager whether this package holds the permission. A null context or an empty
     * name throws IllegalArgumentException instead of returning false, so callers must always pass
     * a real name.
     */
    public static boolean hasPermission(final Context context, final String permissionName) {
        if (context == null || TextUtils.isEmpty(permissionName)) {
            throw new IllegalArgumentException(strings[136]);
        }
        final PackageManager pm = context.getPackageManager();
        if (pm.checkPermission(permissionName, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
    
    /**
     * Tests whether the permission is defined on the device, not whether it is granted;
     * verifyPushComponents uses both this and hasPermission for the package-specific permission.
     */
    private static boolean isPermissionDeclared(final Context context, final String permissionName) {
        if (context == null || TextUtils.isEmpty(permissionName)) {
            throw new IllegalArgumentException(strings[136]);
        }
        final PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
        return true;
    }

    /**
     * Only manifest entries are found by getReceiverInfo, so a receiver registered at runtime
     * yields false; unregisterPushReceiver relies on this to tell the two apart.
     */
    public static boolean isReceiverDeclared(final Context context, final String receiverClassName) {
        final PackageManager packageManager = context.getPackageManager();
        final ComponentName componentName = new ComponentName(context.getPackageName(), receiverClassName);
        try {
            packageManager.getReceiverInfo(componentName, PackageManager.GET_META_DATA);
        }
        catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
        return true;
    }

    /**
     * Resolves an explicit intent for the class, so true means the receiver is declared in this
     * package's manifest; an error is logged when nothing resolves.
     */
    private static boolean hasBroadcastReceiver(final Context context, final Class<?> receiverClass) {
        final Intent intent = new Intent(context, receiverClass);
        final PackageManager packageManager = context.getPackageManager();
        final List resolvedIntents = packageManager.queryBroadcastReceivers(intent, 0);
        boolean isAvailable = true;
        if (resolvedIntents.isEmpty()) {
            Logger.error(strings[14], strings[124]);
            isAvailable = false;
        }
        return isAvailable;
    }

    /**
     * Same as hasBroadcastReceiver but for services.
     */
    private static boolean hasService(final Context context, final Class<?> serviceClass) {
        final Intent intent = new Intent(context, serviceClass);
        final PackageManager packageManager = context.getPackageManager();
        final List resolvedIntents = packageManager.queryIntentServices(intent, 0);
        boolean isAvailable = true;
        if (resolvedIntents.isEmpty()) {
            Logger.error(strings[14], strings[13]);
            isAvailable = false;
        }
        return isAvailable;
    }

    // The category of the own package is always added; the flag is not consulted.
    public static boolean hasActionReceiver(final Context context, final String action, final boolean flag) {
        // No package is set on the intent, so a receiver in any installed package that matches the
        // action and this package's category makes the result true.
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        final List resolvedIntents = packageManager.queryBroadcastReceivers(intent, 0);
        return !resolvedIntents.isEmpty();
    }

    /**
     * Limits the query to this package and then compares each receiver's class name exactly with
     * receiverName.
     */
    private static boolean isReceiverMatching(final Context context, final String receiverName, final String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        final List resolvedIntents = packageManager.queryBroadcastReceivers(intent, 0);
        final Iterator iterator = resolvedIntents.iterator();
        while (iterator.hasNext()) {
            final ResolveInfo resolveInfo = (ResolveInfo)iterator.next();
            final ActivityInfo activityInfo;
            if ((activityInfo = resolveInfo.activityInfo) != null && activityInfo.name.equals(receiverName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With checkCategory false, any service on the device that handles the action counts, because
     * no package is set on the intent.
     */
    private static boolean hasActionService(final Context context, final String action, final boolean checkCategory) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        if (checkCategory) {
            intent.addCategory(context.getPackageName());
        }
        final List resolvedIntents = packageManager.queryIntentServices(intent, 0);
        return !resolvedIntents.isEmpty();
    }

    /**
     * Starts an activity for the file with table entries 71 and 134 as action and type;
     * startActivity throws if no activity handles the intent.
     */
    public static void openFile(final Context context, final String filePath) {
        final Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.setAction(strings[71]);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), strings[134]);
        context.startActivity(intent);
    }

    /**
     * Broadcasts an intent with the shortcut name, a target intent for the parsed URI and an icon
     * resource taken from this context. Entry 66 is sent as false.
     */
    public static void createShortcut(final Context context, final String name, final String uri, final int resIcon) {
        final Uri packageURI = Uri.parse(uri);
        if (packageURI == null) {
        	new StringBuilder(strings[67]).append(uri);
            Logger.traceDebug();
            return;
        }
        final Intent rsIntent = new Intent(strings[71], packageURI);
        rsIntent.setFlags(335544320);
        final Intent.ShortcutIconResource sIntent = Intent.ShortcutIconResource.fromContext(context, resIcon);
        final Intent isIntent = new Intent(strings[70]);
        isIntent.putExtra(strings[66], false);
        isIntent.putExtra(strings[69], name);
        isIntent.putExtra(strings[68], rsIntent);
        isIntent.putExtra(strings[72], sIntent);
        context.sendBroadcast(isIntent);
    }

    /**
     * True only when there is an active network and it reports itself connected; no active network
     * gives false.
     */
    public static boolean isNetworkConnected(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(strings[15]);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Compares the external storage state with entry 2; the identifier stores in this class
     * consult it before using files.
     */
    public static boolean isSdCardMounted() {
    	final boolean result = Environment.getExternalStorageState().equals(strings[2]);
        if (!result) {
            Logger.traceDebug();
        }
        return result;
    }

    /**
     * NameNotFoundException from the lookup is the only way this returns false.
     */
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException exception) {
            return false;
        }
        return true;
    }
    
    /**
     * The cast truncates toward zero, for example 10 dp at density 1.5 gives 15 px and 1 dp at
     * density 0.75 gives 0.
     */
    public static int dpToPx(final Context context, final float dp) {
        final Resources resources = context.getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        final int px = (int)(dp * dm.density);
        return px;
    }

    /**
     * Prefers the package's launch intent. Without one it builds an explicit intent from classname
     * with category 107, and returns false if classname is empty. Any exception from
     * startActivity, such as a missing activity, is logged and gives false.
     */
    public static boolean startApp(Context context, String packgeName, String classname) {
        if (context == null) {
            throw new IllegalArgumentException(strings[109]);
        }
        if (TextUtils.isEmpty(packgeName)) {
        	new StringBuilder(strings[108]).append(packgeName);
            Logger.traceWarn();
            return false;
        }
        Intent intent = getLaunchIntent(context, packgeName);
        
        try {
            if (intent == null) {
                if (TextUtils.isEmpty(classname)) {
                    Logger.traceDebug();
                    return false;
                }
                intent = new Intent();
                intent.setClassName(packgeName, classname);
                intent.addCategory(strings[107]);
            }
            intent.setFlags(268435456);
            context.startActivity(intent);
            return true;
        } catch (Exception exception) {
        	Logger.traceCaughtError();
        }
        return false;
    }
    
    /**
     * Returns null when the package is not installed or the package info lookup gives null;
     * otherwise the result of getLaunchIntentForPackage, which may itself be null.
     */
    private static Intent getLaunchIntent(Context context, final String packageName) {
        try {
            final PackageManager manager = context.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(packageName, 256);
            if (info == null) {
                return null;
            }
            final Intent intent = manager.getLaunchIntentForPackage(packageName);
            return intent;
        }
        catch (PackageManager.NameNotFoundException exception) {
            return null;
        }
    }
    
    /**
	 * 创建带有本应用包名类别的消息 intent
	 *
	 * @param context
	 * @param pushMessage
	 * @return
	 */
    public static Intent buildMessageIntent(Context context, PushMessage2 pushMessage, 
    		boolean isCustom) {
		// Implicit intent whose category limits resolution to activities of this package; the
		// message and the isCustom flag travel as extras under table keys.
		Intent intent = new Intent();
		intent.putExtra(strings[6], isCustom);
		intent.putExtra(strings[5], pushMessage);
		intent.setAction(strings[4]);
		intent.addCategory(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
	}
    
    /**
	 * 创建弹出窗口的intent
	 *
	 * @param context
	 * @param pushMessage
	 * @return
	 */
    public static Intent buildPopWinIntent(Context context, PushMessage2 pushMessage) {
		// Explicit intent for PopWinActivity with the message under the same extra key used by
		// buildMessageIntent.
		Intent intent = new Intent(context, PopWinActivity.class);
		intent.putExtra(strings[5], pushMessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
    
    /**
     * Returns the network type name followed by the subtype name when one exists. Entry 91 is
     * returned when there is no active network or the type name is null.
     */
    public static String getNetworkTypeName(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(strings[15]);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return strings[91];
        }
        String name = networkInfo.getTypeName();
        final String extraInfo = networkInfo.getSubtypeName();
        if (name == null) {
            name = strings[91];
        }
        else if (extraInfo != null) {
        	name += "" + extraInfo;
        }
        return name;
    }

    /**
     * Uses the default locale for upper-casing, and returns an empty string when no network is
     * active.
     */
    public static String getNetworkTypeUpper(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(strings[15]);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "";
        }
        String name = networkInfo.getTypeName();
        name = name.toUpperCase(Locale.getDefault());
        return name;
    }
    
    /**
     * Returns the supplied default unless entry 140 is granted and WifiManager yields a non-empty
     * MAC; an exception while reading also falls back to the default.
     */
    public static String getMacAddress2(final Context context, final String mac) {
        String ret = mac;
        if (!PushUtils.hasPermission(context, strings[140])) {
            return ret;
        }
        try {
            final WifiManager wifiManager = (WifiManager)context.getSystemService(strings[115]);
            final String temp = wifiManager.getConnectionInfo().getMacAddress();
            if (!StringUtils.isEmpty(temp)) {
                ret = temp;
            }
            return ret;
        }
        catch (Exception ex) {
            Logger.traceCaughtInfo();
        }
        return mac;
    }

    /**
	 * 先获取Wifi Mac地址，然后加入机器的型号信息再求摘要；无权限或取不到地址时返回null
	 *
	 * @param context
	 * @return
	 */
    private static String getWifiMacId(Context context) {
        // Null means no permission, no address or an exception; resolveDeviceId treats null as
        // empty and moves to the next source.
        if (!PushUtils.hasPermission(context, strings[140])) {
            return null;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(strings[115]);
            String macAdress = wifiManager.getConnectionInfo().getMacAddress();

            if (macAdress == null || macAdress.equals("")) {
                return null;
            }
            new StringBuilder(strings[142]).append(macAdress);
            Logger.traceInfo();
            // The model string is appended so that the same MAC on different models hashes
            // differently.
            return PushUtils.digestHex(macAdress + Build.MODEL);
        } catch (Exception e) {
            Logger.traceCaughtInfo();
            return null;
        }
    }
    
    /**
     * Hashes with the algorithm named by entry 36. Each char is cut to its low byte, so the result
     * equals digestHexEncoded only for text whose chars all fit in one byte and that encoding
     * keeps as single bytes.
     */
    public static String digestHex(final String src) {
        try {
            final MessageDigest md = MessageDigest.getInstance(strings[36]);
            final char[] chars = src.toCharArray();
            final byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; ++i) {
                bytes[i] = (byte)chars[i];
            }
            final byte[] digest = md.digest(bytes);
            final StringBuffer hexValue = new StringBuffer();
            for (int j = 0; j < digest.length; ++j) {
                final int val = digest[j] & 0xFF;
                if (val < 16) {
                	hexValue.append("");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        }
        catch (Exception exception) {
            // Any exception yields an empty string; resolveRegistrationId checks for that and uses
            // its random UUID instead.
            Logger.traceDebug();
            return "";
        }
    }
    
    /**
     * Encodes the text with the charset named by entry 35 before hashing, so non-Latin characters
     * keep all their bytes.
     */
    public static String digestHexEncoded(final String src) {
        try {
            final MessageDigest md = MessageDigest.getInstance(strings[36]);
            final byte[] bytes = md.digest(src.getBytes(strings[35]));
            final StringBuffer hexValue = new StringBuffer();
            for (int j = 0; j < bytes.length; ++j) {
                final int val = bytes[j] & 0xFF;
                if (val < 16) {
                	hexValue.append("");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        }
        catch (Exception exception) {
            Logger.traceDebug();
            return "";
        }
    }

    /**
     * Hashes raw bytes with no text conversion, using the same algorithm and hex loop as the other
     * digest helpers.
     */
    public static String digestHexBytes(final byte[] data) {
        try {
            final MessageDigest md = MessageDigest.getInstance(strings[36]);
            final byte[] bytes = md.digest(data);
            final StringBuffer hexValue = new StringBuffer();
            for (int j = 0; j < bytes.length; ++j) {
                final int val = bytes[j] & 0xFF;
                if (val < 16) {
                	hexValue.append("");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        }
        catch (Exception exception) {
            Logger.traceDebug();
            return "";
        }
    }

    /**
     * Launches the activity of this package that the launch intent resolves to.
     *
     * @param context
     */
    public static void launchPushActivity(final Context context) {
    	launchPushActivityWithData(context, null);
    }
    
    /**
     * Resolves this package's activity for action 135 and category 107, then makes the intent
     * explicit with that class. If resolveActivity returns null, the dereference below throws
     * NullPointerException, so such an activity must exist. Non-empty data travels under entry 24.
     */
    public static void launchPushActivityWithData(final Context context, String data) {
        final Intent intent = new Intent(strings[135]);
        final String pkgName = context.getPackageName();
        intent.setPackage(pkgName);
        if (!StringUtils.isEmpty(data)) {
        	intent.putExtra(strings[24], data);
        }
        intent.addCategory(strings[107]);
        final ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        
        new StringBuilder(strings[141]).append(info.activityInfo.name);
        Logger.traceInfo();
        
        intent.setClassName(pkgName, info.activityInfo.name);
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    /**
     * Registering a null receiver only returns the current sticky intent for the action. The value
     * extra is returned only when the state extra is 2 or 5; any other state, including a missing
     * one, gives -1. If no sticky intent exists, stickyIntent is null and the read throws.
     */
    public static int readStickyValue(final Context context) {
        final Intent stickyIntent = context.registerReceiver(null, new IntentFilter(strings[62]));
        final int state;
        if ((state = stickyIntent.getIntExtra(strings[61], -1)) != 2 && state != 5) {
            return -1;
        }
        final int value = stickyIntent.getIntExtra(strings[60], -1);
        // Both branches return value itself, because -1 maps to -1.
        int result = 0;
        if (value != -1) {
            result = value;
        }
        else {
            result = -1;
        }
        return result;
    }

    /**
     * An id must be non-empty, at least 10 characters and not start with any ignored prefix, for
     * example a 9-character id fails on length alone. The startsWith test already covers the
     * equals test.
     */
    private static boolean isValidId(final String id) {
        if (StringUtils.isEmpty(id)) {
            return false;
        }
        if (id.length() < 10) {
            return false;
        }
        for (int i = 0; i < ignoredPrefixes.size(); ++i) {
            if (id.equals(ignoredPrefixes.get(i)) || id.startsWith(ignoredPrefixes.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses each signing signature as a certificate of type entry 26 and stops at the first whose
     * subject equals certPrincipal. Any exception, including a parse failure, leaves the result
     * false.
     */
    public static boolean isCertMatched(final Context context) {
        boolean matched = false;
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            final Signature[] signatures = packageInfo.signatures;
            final CertificateFactory factory = CertificateFactory.getInstance(strings[26]);
            for (int i = 0; i < signatures.length; ++i) {
                final ByteArrayInputStream stream = new ByteArrayInputStream(signatures[i].toByteArray());
                final X509Certificate cert = (X509Certificate)factory.generateCertificate(stream);
                if (cert.getSubjectX500Principal().equals(certPrincipal)) {
                    matched = true;
                    break;
                }
            }
        }
        catch (PackageManager.NameNotFoundException ex) {}
        catch (Exception ex2) {}
        return matched;
    }
    
    /**
	 * 先读取已保存的 id；若不存在或无效，则重新获取一个 id 并保存。
	 *
	 * @param context
	 * @return String id
	 */
	public static String getOrCreateDeviceId(Context context) {
		// A stored id is reused only when it passes isValidId. Otherwise a new one is resolved and
		// stored, even when resolution produced an empty string.
		String id = PushConfig.getDeviceId(context);
		
		if (!StringUtils.isEmpty(id) && isValidId(id)) {
            return id;
		}
		
        id = resolveDeviceId(context);
		
		PushConfig.setDeviceId(context, id);
		
        return id;
	}
	
	/**
	 * 依次尝试各种获取 deviceId 的方式
	 *
	 * @param context
	 * @return
	 */
	private static String resolveDeviceId(Context context) {
		// Tries sources in a fixed order: IMEI, secure id, Wi-Fi MAC digest, then install id. The
		// first value that passes isValidId wins. Any exception on the way jumps straight to the
		// install id.
		String ret = "";

        try {
            // With no phone permission getImei returns the empty default, which isValidId rejects.
            ret = PushUtils.getImei(context, ret);
            if (PushUtils.isValidId(ret)) {
                return ret;
            }
            
            ret = PushUtils.getSecureId(context);
            // Entry 119 is excluded after lower-casing with the default locale, so every
            // letter-case form of that value is skipped.
            if (!StringUtils.isEmpty(ret) && PushUtils.isValidId(ret) &&
            		!strings[119].equals(ret.toLowerCase(Locale.getDefault()))) {
                return ret;
            }
        
            ret = PushUtils.getWifiMacId(context);
            if (!StringUtils.isEmpty(ret) && PushUtils.isValidId(ret)) {
            	return ret;
            }
            
            ret = getOrCreateInstallId(context);
            // The install id could be null only if getOrCreateInstallId returned null; it is
            // mapped to an empty string here.
            return ret == null ? "" : ret;
        } catch (Exception e) {
            Logger.traceCaughtInfo();
            ret = getOrCreateInstallId(context);
        }

		return ret;
	}
	
	/**
	 * Settings.Secure.getString returns null when the key is absent, so callers check for empty
	 * before use.
	 */
	public static String getSecureId(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String secureId = Settings.Secure.getString(resolver,
				strings[3]);
		return secureId;
	}

	/**
	 * Returns the passed default unchanged without the phone permission (entry 27). With it, the
	 * result is whatever TelephonyManager gives, which may be null and replaces the default.
	 */
	public static String getImei(Context context, String ret) {
        if (hasPermission(context, strings[27])) {
            TelephonyManager tm = (TelephonyManager)context.getSystemService(strings[28]);
            ret = tm.getDeviceId();
        }
        return ret;
	}
    
    /**
	 * 获取或创建 install id，若之前创建过则直接读取。
	 *
	 * @param context
	 * @return install id
	 */
	private static String getOrCreateInstallId(Context context) {
		// Looks in private preferences, then PushConfig, then the first line of idFilePath. When
		// none has an id, it generates one. Where the new id is stored depends on whether external
		// storage is mounted.
		Logger.traceDebug();

        String install_id = null;
		SharedPreferences settings = context.getSharedPreferences(strings[94], Context.MODE_PRIVATE);// 私有化SharedPreferences
		install_id = settings.getString(strings[96], null);
		// A non-empty value in preferences always wins, whatever the storage state.
		if (!StringUtils.isEmpty(install_id))
			return install_id;
        // Without mounted storage a random UUID is kept in preferences only; this is the one path
        // that writes the preferences key.
        if(!isSdCardMounted()) {
        	SharedPreferences settings1 = context.getSharedPreferences(strings[94], Context.MODE_PRIVATE);// 私有化SharedPreferences
    		install_id = settings1.getString(strings[96], null);
    		if (install_id == null) {
    			install_id = UUID.randomUUID().toString();
    			SharedPreferences.Editor editor = settings1.edit();
    			editor.putString(strings[96], install_id);
    			editor.commit();
    		}
    		return install_id;
        }
        // With storage mounted, the preferences key is never written; the id lives in PushConfig
        // and the external file instead.
        install_id = PushConfig.getInstallId(context);
        if(install_id != null) {
        	return install_id;
        }

        File file = new File(idFilePath);
        if (file.exists()) {
            try {
                FileInputStream is = new FileInputStream(file);
                ArrayList<String> inArray = FileUtil.readLines(is);
                // The first line of the existing file is adopted and copied into PushConfig, so
                // later calls stop at the PushConfig check.
                if (inArray.size() > 0) {
                    install_id = inArray.get(0);
                    PushConfig.setInstallId(context, install_id);

                    new StringBuilder(strings[95]).append(install_id);
                    Logger.traceInfo();

                    return install_id;
                }
            } catch (FileNotFoundException e) {
                // Nothing to do.
            }
        }

        // A name-based UUID derived only from the current millisecond as text, then passed through
        // StringUtils.toIdString.
        final String preinstall_id = System.currentTimeMillis() + "";
        UUID uuid = UUID.nameUUIDFromBytes(preinstall_id.getBytes());
        install_id = uuid.toString();
        install_id = StringUtils.toIdString(install_id);
        // Saved to PushConfig before the file write, so a failed write still leaves the id
        // available on the next call.
        PushConfig.setInstallId(context, install_id);

        FileOutputStream os = null;
        try {
            file.createNewFile();
            os = new FileOutputStream(file);

            os.write(install_id.getBytes());
            os.flush();

            Logger.traceInfo();

            return install_id;
        } catch (IOException e) {
            Logger.traceCaughtInfo();
            return install_id;
        } finally {
            try {
                if (os != null) {
                    os.close();
                    os = null;
                }
			} catch (IOException e) { }
		}
	}
    
    /**
     * Requires mounted storage and entry 1. It returns the file's first line, or null when the
     * file is missing, has no lines or cannot be opened.
     */
    private static String readIdFile(Context context) {
        if (!isSdCardMounted() || !hasPermission(context, strings[1])) {
            Logger.traceError();
            return null;
        }
        final File file = new File(cacheFilePath);
        String returnString = null;
        if (file.exists()) {
            try {
                final FileInputStream is = new FileInputStream(file);
                final ArrayList<String> inArray = FileUtil.readLines(is);
                if (inArray.size() <= 0) {
                    return returnString;
                }
                returnString = inArray.get(0);
                new StringBuilder(strings[0]).append(returnString);
                Logger.traceInfo();
            }
            catch (FileNotFoundException ex) {}
        }
        return returnString;
    }

    /**
     * Returns id when the file was written, and null when storage, permission, deletion or writing
     * fails. resolveRegistrationId uses that null to judge whether any store took the id.
     */
    private static String writeIdFile(Context context, String id) {
        if (!PushUtils.isSdCardMounted() || !PushUtils.hasPermission(context, strings[1])) {
            return null;
        }
        final File dirFile = new File(cacheDirPath);
        if (!dirFile.exists()) {
            try {
                // File.mkdir creates only the last path component, so the parent directory must
                // already exist.
                dirFile.mkdir();
            }
            catch (Exception e) {
                Logger.traceCaughtInfo();
            }
        }
        final File file = new File(cacheFilePath);
        // The old file is deleted first so the new content replaces it rather than being appended
        // to it.
        if (file.exists()) {
            try {
                file.delete();
            }
            catch (SecurityException exception) {
                return null;
            }
        }
        FileOutputStream os = null;
        try {
            file.createNewFile();
            os = new FileOutputStream(file);
            os.write(id.getBytes());
            os.flush();
            Logger.traceInfo();
        }
        catch (IOException e2) {
            Logger.traceCaughtInfo();
            return null;
        }
        finally {
            try {
                if (os != null) {
                    os.close();
                    os = null;
                }
            }
            catch (IOException ex) {}
        }
        return id;
    }

    // 依次尝试 secure id、serial、imei，都无效时返回随机 UUID
    private static String getFallbackId(Context context) {
        String deviceId = "";
        
        deviceId = getSecureId(context);
        if (!StringUtils.isEmpty(deviceId) && PushUtils.isValidId(deviceId)) {
            return deviceId;
        }
            
        // Before SDK 9 deviceId still holds the secure id already rejected above, so the next test
        // fails again and IMEI is tried.
        if (Build.VERSION.SDK_INT >= 9) {
            deviceId = Build.SERIAL;
        }
        if (!StringUtils.isEmpty(deviceId) && PushUtils.isValidId(deviceId)) {
            return deviceId;
        }

        // The single-space default fails isValidId on length when the phone permission is missing.
        deviceId = getImei(context, " ");
        if (!StringUtils.isEmpty(deviceId) && PushUtils.isValidId(deviceId)) {
            return deviceId;
        }
        
        // A fresh random UUID on every call, and it is not stored, so the fallback path returns a
        // different id each time.
        return UUID.randomUUID().toString();
    }
    
    /**
     * Order of lookup: memory cache, system settings, external file, then generation. An id found
     * in settings is copied to the file, and one found in the file is copied to settings, so both
     * stores converge. Each branch sets idSource before returning.
     */
    public static String resolveRegistrationId(Context context) {
        String registrationId = "";
        String storedId = "";
        registrationId = PushConfig.getCachedRegistrationId();
        if (!StringUtils.isEmpty(registrationId)) {
            PushUtils.idSource = DeviceIdSource.STORED - 1;
            return registrationId;
        }
        // readSettingsId returns its second argument when it cannot read, and registrationId is
        // empty at this point.
        storedId = PushUtils.readSettingsId(context, registrationId);
        if (!StringUtils.isEmpty(storedId)) {
            PushUtils.idSource = DeviceIdSource.SETTINGS - 1;
            PushUtils.writeIdFile(context, storedId);
            PushConfig.setCachedRegistrationId(storedId);
            return storedId;
        }
        
        registrationId = readIdFile(context);
        if (!StringUtils.isEmpty(registrationId)) {
            PushUtils.idSource = DeviceIdSource.EXTERNAL_FILE - 1;
            PushUtils.writeSettingsId(context, registrationId);
            PushConfig.setCachedRegistrationId(registrationId);
            return registrationId;
        }
        
        // Settings writes need entry 11, while the file store needs entry 1 plus mounted storage;
        // with neither, nothing could persist a generated id.
        final boolean settingsAllowed = PushUtils.hasPermission(context, strings[11]);
        final boolean fileAllowed = PushUtils.hasPermission(context, strings[1]) && PushUtils.isSdCardMounted();
        if (!settingsAllowed && !fileAllowed) {
            PushUtils.idSource = DeviceIdSource.FALLBACK - 1;
            return PushUtils.getFallbackId(context);
        }
        
        // With settings as the only store, ensureSettingsId must succeed before generating, or the
        // fallback id is used.
        if (settingsAllowed && !fileAllowed && !PushUtils.ensureSettingsId(context)) {
            PushUtils.idSource = DeviceIdSource.FALLBACK - 1;
            return PushUtils.getFallbackId(context);
        }
        
        // The seed is IMEI, secure id, MAC and a random UUID joined as text; a null part appears
        // as the text null. The UUID makes every generation different even on one device, so
        // stability comes only from the stores written below.
        String imei = registrationId;
        imei = PushUtils.getImei(context, imei);
        String seed = imei + PushUtils.getSecureId(context);
        String mac = "";
        mac = PushUtils.getMacAddress2(context, mac);
        seed += mac;
        final String uuid = UUID.randomUUID().toString();
        seed += uuid;
        registrationId = PushUtils.digestHex(seed);
        // digestHex returns an empty string on failure; the random UUID then becomes the id
        // itself.
        if (StringUtils.isEmpty(registrationId)) {
            registrationId = uuid;
        }
        storedId = PushUtils.writeSettingsId(context, registrationId);
        final String filedata = PushUtils.writeIdFile(context, registrationId);
        // When both stores reject the generated id, it is discarded and the unstored fallback id
        // is returned instead.
        if (StringUtils.isEmpty(filedata) && StringUtils.isEmpty(storedId)) {
            PushUtils.idSource = DeviceIdSource.FALLBACK - 1;
            Logger.warn(strings[14], strings[64]);
            return PushUtils.getFallbackId(context);
        }
        Logger.info(strings[14], strings[63] + registrationId);
        
        PushConfig.setCachedRegistrationId(registrationId);
        PushUtils.idSource = DeviceIdSource.GENERATED - 1;
        return registrationId;
    }
    
    /**
     * Writes the id to settings, the external file and the memory cache; an empty id writes
     * nothing.
     */
    public static void persistId(Context context, String registrationId) {
        if(!StringUtils.isEmpty(registrationId)) {
        	writeSettingsId(context, registrationId);
            writeIdFile(context, registrationId);
            PushConfig.setCachedRegistrationId(registrationId);
        }
    }
    
    /**
     * Returns storedId unchanged when entry 11 is not granted or the read throws; otherwise the
     * settings value, which may be null.
     */
    private static String readSettingsId(final Context context, String storedId) {
        final boolean settingsAllowed = hasPermission(context, strings[11]);
        if (settingsAllowed) {
            try {
                storedId = Settings.System.getString(context.getContentResolver(), strings[12]);
            }
            catch (Exception ex) {
                Logger.traceError();
            }
        }
        return storedId;
    }
    
    /**
     * Returns the id only when Settings.System.putString reports success; a missing permission, a
     * false result or an exception gives null.
     */
    private static String writeSettingsId(final Context context, String registrationId) {
        final boolean settingsAllowed = hasPermission(context, strings[11]);
        if (!settingsAllowed) {
            return null;
        }
        try {
            final boolean success = Settings.System.putString(context.getContentResolver(), strings[12], registrationId);
            if (!success) {
                return null;
            }
        }
        catch (Exception ex) {
            Logger.traceError();
            return null;
        }
        return registrationId;
    }
    
    /**
     * Fills the settings key entry 121 with the IMEI when it is empty. True means no exception was
     * thrown; the putString result is not checked.
     */
    private static boolean ensureSettingsId(final Context context) {
        try {
            String imei = Settings.System.getString(context.getContentResolver(), strings[121]);
            if (TextUtils.isEmpty(imei)) {
                imei = PushUtils.getImei(context, "");
            }
            Settings.System.putString(context.getContentResolver(), strings[121], imei);
        }
        catch (Exception ex) {
            Logger.traceError();
            return false;
        }
        Logger.traceInfo();
        return true;
    }

    /**
     * The lock is not reference counted, so a single release frees it however many times it was
     * acquired. The start time is recorded only when this call performs the acquire.
     */
    public static void acquireWakeLock(final Context context) {
        final PowerManager powerManager = (PowerManager)context.getSystemService(strings[123]);
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, strings[122]);
        wakeLock.setReferenceCounted(false);
        WakeLockHolder.getInstance().setWakeLock(wakeLock);
        if (!WakeLockHolder.getInstance().getWakeLock().isHeld()) {
            WakeLockHolder.getInstance().getWakeLock().acquire();
            PushUtils.wakeLockStartTime = System.currentTimeMillis();
        }
        Logger.traceVerbose();
    }

    /**
     * Does nothing when the holder has no lock. A RuntimeException from release is logged and the
     * start time is then left unchanged.
     */
    public static void releaseWakeLock() {
        final PowerManager.WakeLock wakeLock = WakeLockHolder.getInstance().getWakeLock();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                    final long currentTime = System.currentTimeMillis();
                    final long ticks = currentTime - PushUtils.wakeLockStartTime;
                    PushUtils.wakeLockStartTime = 0;
                    new StringBuilder(strings[92]).append(ticks);
                    Logger.traceVerbose();
                }
                catch (RuntimeException e) {
                    Logger.traceCaughtWarn();
                }
            }
            else {
                Logger.traceVerbose();
            }
        }
    }

    /**
     * True only when this package's launch activity for action 135 and category 107 extends
     * InstrumentedActivity or InstrumentedListActivity. Any exception, including a null resolve
     * result or an unloadable class, gives false.
     */
    private static boolean isInstrumentedActivity(final Context context) {
        try {
            final Intent intent = new Intent(strings[135]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[107]);
            final ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            ActivityInfo activityInfo;
            if ((activityInfo = info.activityInfo) == null) {
            	return false;
            }
            final Class clz = Class.forName(activityInfo.name);
            if (clz != null) {
                if (InstrumentedActivity.class.isAssignableFrom(clz) || InstrumentedListActivity.class.isAssignableFrom(clz)) {
                    return true;
                }
            }
            else {
            	return false;
            }
        }
        catch (Exception ex) {
        	return false;
        }
        return false;
    }
    
    /**
     * Lists every installed package with its label, package name, version name and version code. A
     * JSONException stops the loop, and the entries already added are still returned.
     */
    public static JSONArray getInstalledApps(final Context context) {
        final List<AppEntry> installed = new ArrayList<AppEntry>();
        final List packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); ++i) {
            final PackageInfo packageInfo = (PackageInfo)packages.get(i);
            final AppEntry app = new AppEntry();
            app.appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            app.packageName = packageInfo.packageName;
            app.versionName = packageInfo.versionName;
            app.versionCode = packageInfo.versionCode;
            installed.add(app);
        }
        final JSONArray ret = new JSONArray();
        try {
            for (final AppEntry entry : installed) {
                final JSONObject json = new JSONObject();
                json.put(strings[8], entry.appName);
                json.put(strings[10], entry.packageName);
                json.put(strings[9], entry.versionName);
                json.put(strings[7], entry.versionCode);
                ret.put(json);
            }
        }
        catch (JSONException ex) {}
        return ret;
    }

    /**
     * Null for a null or empty array or when building fails; otherwise the array, message id and a
     * PushConfig timestamp under table keys.
     */
    public static JSONObject buildAppsReport(final String messageId, final JSONArray array) {
        if (array == null || array.length() == 0) {
            return null;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put(strings[111], (Object)array);
            json.put(strings[112], messageId);
            json.put(strings[110], PushConfig.getTimestamp());
        }
        catch (Exception e) {
            e.getMessage();
            Logger.traceError();
            return null;
        }
        return json;
    }

    /**
     * Same layout as buildAppsReport with a string payload; null or empty text returns null.
     */
    public static JSONObject buildReportJson(final String messageId, final String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        final JSONObject json = new JSONObject();
        try {
            json.put(strings[111], (Object)str);
            json.put(strings[112], messageId);
            json.put(strings[110], PushConfig.getTimestamp());
        }
        catch (Exception e) {
            e.getMessage();
            Logger.traceError();
            return null;
        }
        return json;
    }
    //是否在有效时间
    public static boolean isWithinSchedule(final Context context) {
        // An empty schedule means no restriction. Any parse failure also returns true, so a
        // malformed schedule never blocks delivery. Only a well-formed schedule that does not
        // match the current day and hour returns false.
        try {
            final String schedule = PushConfig.getSchedule(context);
            if (StringUtils.isEmpty(schedule)) {
                Logger.traceInfo();
                return true;
            }
            new StringBuilder(strings[126]).append(schedule);
            Logger.traceInfo();
            // The first part lists day digits and the second part holds start and end hours
            // separated by entry 127.
            final String[] time = schedule.split("");
            final String daysStr = time[0];
            final String timesStr = time[1];
            final char[] days = daysStr.toCharArray();
            final String[] times = timesStr.split(strings[127]);
            final Calendar calendar = Calendar.getInstance();
            final int dayIndex = calendar.get(7);
            final int hourIndex = calendar.get(11);
            // A day matches when the calendar's day value equals the digit plus one. The hour must
            // then lie in the inclusive range, for example digits 15 with hours 9 to 18 accept day
            // values 2 or 6 at hours 9 through 18.
            for (final char day : days) {
                if (dayIndex == Integer.valueOf(String.valueOf(day)) + 1) {
                    final int hourStart = Integer.valueOf(times[0]);
                    final int hourEnd = Integer.valueOf(times[1]);
                    if (hourIndex >= hourStart && hourIndex <= hourEnd) {
                        return true;
                    }
                }
            }
            Logger.info(strings[14], strings[125] + schedule);
        }
        catch (Exception ex) {
            return true;
        }
        return false;
    }

    public static boolean isInQuietHours(final Context context) {
        // No configured quiet time, a missing field or an out-of-range field all give false. JSON
        // that fails to parse also gives false, so delivery is not suppressed in these cases.
        final String quietTime = PushConfig.getQuietTime(context);
        if (TextUtils.isEmpty((CharSequence)quietTime)) {
            return false;
        }
        try {
            final JSONObject jsonObject = new JSONObject(quietTime);
            final int HStart = jsonObject.optInt(strings[100], -1);
            final int MStart = jsonObject.optInt(strings[102], -1);
            final int HEnd = jsonObject.optInt(strings[98], -1);
            final int MEnd = jsonObject.optInt(strings[103], -1);
            if (HStart < 0 || MStart < 0 || HEnd < 0 || MEnd < 0) {
                return false;
            }
            if (MStart > 59 || MEnd > 59) {
                return false;
            }
            if (HEnd > 23) {
                return false;
            }
            if (HStart > 23) {
                return false;
            }
            final Calendar calendar = Calendar.getInstance();
            // endIndex is compared with the hour bounds and startIndex with the minute bounds
            // below.
            final int endIndex = calendar.get(11);
            final int startIndex = calendar.get(12);
            // Same-day window: inside when the hour is strictly between the bounds, or equals the
            // start hour at or after MStart, or equals the end hour at or before MEnd. For example
            // 9:30 to 17:45 includes 12:00 and 9:30 but not 9:10 or 17:50.
            if (HStart < HEnd) {
                if ((endIndex <= HStart || endIndex >= HEnd) && (endIndex != HStart || startIndex < MStart) && (endIndex != HEnd || startIndex > MEnd)) {
                    return false;
                }
            }
            else if (HStart == HEnd) {
                if (endIndex != HStart || startIndex < MStart || startIndex > MEnd) {
                    return false;
                }
            }
            else {
                if (HStart <= HEnd) {
                    return false;
                }
                // Overnight window with the hour always in 0 to 23: outside only when HEnd <= hour
                // <= HStart and neither boundary rule applies. For example 22:30 to 7:15 includes
                // 23:00, 3:00, 22:40 and 7:10 but not 12:00.
                if ((endIndex <= HStart || endIndex > 23) && (endIndex < 0 || endIndex >= HEnd) && (endIndex != HStart || startIndex < MStart) && (endIndex != HEnd || startIndex > MEnd)) {
                    return false;
                }
            }
            Logger.info(strings[14], strings[101] + HStart + "" + MStart + strings[99] + HEnd + "" + MEnd);
        }
        catch (JSONException ex) {
            return false;
        }
        return true;
    }
    
    /**
     * Wraps the flag in a small JSON object stored as a bundle string. Sending through
     * sendBroadcast adds the token, category and receiver permission.
     */
    public static void sendStateBroadcast(final Context context, final boolean flag) {
        Logger.debug(strings[14], strings[86]);
        try {
            final Bundle pushBundle = new Bundle();
            final JSONObject payloadJson = new JSONObject();
            payloadJson.put(strings[90], flag);
            pushBundle.putString(strings[88], payloadJson.toString());
            PushUtils.sendBroadcast(context, strings[89], pushBundle);
        }
        catch (JSONException e) {
        	new StringBuilder(strings[87]).append(e.getMessage());
            Logger.traceWarn();
        }
    }

    /**
	 * sendExtraBroadcast
	 *
	 * @param context
	 * @param action
	 * @param extras
	 */
    public static void sendExtraBroadcast(Context context, String action, String extras) {
    	// Entry 24 is the same extra key used by launchPushActivityWithData and
    	// sendMessageBroadcast for extras.
    	sendStringExtraBroadcast(context, action, strings[24], extras);
    }

    /**
     * A null key sends a bundle without the value, which still receives the broadcast token.
     */
    public static void sendStringExtraBroadcast(final Context context, final String action, final String key, final String extras) {
        final Bundle pushBundle = new Bundle();
        if (key != null) {
            pushBundle.putString(key, extras);
        }
        sendBroadcast(context, action, pushBundle);
    }

    /**
     * A byte array is Serializable, so it goes into the bundle as is; a null key or null array
     * sends the bundle without it.
     */
    public static void sendBytesExtraBroadcast(final Context context, final String action, final String key, final byte[] extras) {
        final Bundle pushBundle = new Bundle();
        if (key != null && extras != null) {
            pushBundle.putSerializable(key, extras);
        }
        sendBroadcast(context, action, pushBundle);
    }

    /**
     * Adds the broadcast token under entry 18 and this package as category. It requires receivers
     * to hold the permission formatted from entry 20 with the package name. A null bundle is
     * logged and nothing is sent.
     */
    public static void sendBroadcast(final Context context, final String action, final Bundle pushBundle) {
        if (pushBundle == null) {
            Logger.error(strings[14], strings[106]);
        }
        else {
            final Intent broadcastIntent = new Intent(action);
            pushBundle.putString(strings[18], PushConfig.getBroadcastToken());
            broadcastIntent.putExtras(pushBundle);
            final String packageName = context.getPackageName();
            broadcastIntent.addCategory(packageName);
            context.sendBroadcast(broadcastIntent, String.format(strings[20], new Object[] { packageName }));
        }
    }

    /**
     * Targets the message's own package through category and permission, which may differ from
     * this app's package. A report with code 1018 follows only a send that did not throw. Any
     * exception, including a null message, is logged.
     */
    public static void sendMessageBroadcast(final Context context, final PushMessage2 pushMessage) {
        try {
            final Intent broadcastIntent = new Intent(strings[17]);
            broadcastIntent.putExtra(strings[18], pushMessage.broadcastToken);
            broadcastIntent.putExtra(strings[23], pushMessage.sourceKey);
            broadcastIntent.putExtra(strings[25], pushMessage.sourceVersion);
            broadcastIntent.putExtra(strings[21], pushMessage.level);
            broadcastIntent.putExtra(strings[24], pushMessage.extras);
            broadcastIntent.putExtra(strings[22], pushMessage.messageId);
            if (pushMessage.hasBroadcastPayload()) {
                broadcastIntent.putExtra(strings[16], pushMessage.broadcastPayload);
            }
            broadcastIntent.addCategory(pushMessage.packageName);
            context.sendBroadcast(broadcastIntent, String.format(strings[20], pushMessage.packageName));
            new StringBuilder(strings[19]).append(String.format(strings[20], new Object[] { pushMessage.packageName }));
            Logger.traceInfo();
            ReportHelper.report(pushMessage.messageId, 1018, context);
        }
        catch (Exception e) {
            e.getMessage();
            Logger.traceError();
        }
    }

    /**
	 * 校验必要的Service和Receiver已声明
	 *
	 * @param context
	 */
    public static boolean verifyPushComponents(final Context context) {
        // The checks nest, so the first failure among the required components skips every later
        // component check. The broadcast token and launch activity checks below always run. The
        // side effects are setting GlobalConfig.daemonServiceEnabled, registering PushReceiver at
        // runtime and appending to declaredPermissions.
        Logger.debug(strings[14], strings[50]);
        boolean isServiceAvailable = true;
        boolean isDownloadServiceAvailable = true;
        boolean isIntentReceiverAvailable = true;
        boolean isActionAvailable = true;
        if (!PushUtils.hasService(context, PushService.class)) {
            Logger.error(strings[14], strings[48] + PushService.class.getCanonicalName());
            isServiceAvailable = false;
        }
        else if (!PushUtils.hasActionService(context, strings[54], false)) {
            Logger.error(strings[14], strings[52]);
            isServiceAvailable = false;
        }
        else if (!PushUtils.hasActionService(context, strings[56], false)) {
            Logger.error(strings[14], strings[51]);
            isDownloadServiceAvailable = false;
        }
        else {
            // The daemon service is optional: its absence only disables the daemon flag and does
            // not fail verification.
            if (!PushUtils.hasService(context, DaemonService.class)) {
                Logger.warn(strings[14], strings[48] + DaemonService.class.getCanonicalName());
                GlobalConfig.daemonServiceEnabled = false;
            }
            else if (!PushUtils.hasActionService(context, strings[43], true)) {
                Logger.warn(strings[14], strings[39]);
                GlobalConfig.daemonServiceEnabled = false;
            }
            else {
                GlobalConfig.daemonServiceEnabled = true;
            }
            if (!PushUtils.hasService(context, DownloadService.class)) {
                Logger.error(strings[14], strings[48] + DownloadService.class.getCanonicalName());
                isDownloadServiceAvailable = false;
            }
            else {
                if (!PushUtils.hasBroadcastReceiver(context, PushReceiver.class)) {
                    Logger.error(strings[14], strings[41] + PushReceiver.class.getCanonicalName());
                    // An undeclared PushReceiver is registered at runtime instead and does not
                    // count as a failure. Because the remaining checks sit in the else branch, the
                    // activity and permission checks are skipped on this path.
                    PushUtils.registerPushReceiver(context);
                }
                else {
                    // A match for action 45 only produces a warning.
                    final boolean decalred = PushUtils.isReceiverMatching(context, PushReceiver.class.getCanonicalName(), strings[45]);
                    if (decalred) {
                        Logger.warn(strings[14], strings[57]);
                    }
                    // This passes if any package has a receiver for entry 34 with this package's
                    // category; the flag argument is ignored.
                    isIntentReceiverAvailable = PushUtils.hasActionReceiver(context, strings[34], true);
                    if (!isIntentReceiverAvailable) {
                        Logger.error(strings[14], strings[58]);
                    }
                    else if (!PushUtils.hasBroadcastReceiver(context, AlarmReceiver.class)) {
                        Logger.error(strings[14], strings[41] + AlarmReceiver.class.getCanonicalName());
                        isIntentReceiverAvailable = false;
                    }
                    else {
                        boolean hasActivity = true;
                        final Intent intent = new Intent(context, PushActivity.class);
                        final PackageManager pm = context.getPackageManager();
                        final List systemActivityList = pm.queryIntentActivities(intent, 0);
                        if (systemActivityList.isEmpty()) {
                            Logger.error(strings[14], strings[42]);
                            hasActivity = false;
                        }
                        if (!hasActivity) {
                            Logger.error(strings[14], strings[37] + PushActivity.class.getCanonicalName());
                            isIntentReceiverAvailable = false;
                        }
                        else {
                            final String action = strings[4];
                            final PackageManager packageManager = context.getPackageManager();
                            final Intent intentAc = new Intent(action);
                            intentAc.addCategory(context.getPackageName());
                            final List resolvedIntents = packageManager.queryIntentActivities(intentAc, 0);
                            final boolean isAvailable = !resolvedIntents.isEmpty();
                            if (!isAvailable) {
                                Logger.error(strings[14], strings[44]);
                                isIntentReceiverAvailable = false;
                            }
                            else {
                                // The package-specific permission name must be defined on the
                                // device and then granted, which the loop over declaredPermissions
                                // checks.
                                final String permission = context.getPackageName() + strings[46];
                                if (!PushUtils.isPermissionDeclared(context, permission)) {
                                    Logger.error(strings[14], strings[47] + permission);
                                    isIntentReceiverAvailable = false;
                                }
                                else {
                                    PushUtils.declaredPermissions.add(permission);
                                    for (final String perm : PushUtils.declaredPermissions) {
                                        if (!PushUtils.hasPermission(context.getApplicationContext(), perm)) {
                                            Logger.error(strings[14], strings[59] + perm);
                                            isIntentReceiverAvailable = false;
                                            break;
                                        }
                                    }
                                    if (isIntentReceiverAvailable) {
                                        // Only when the signing certificate matches certPrincipal
                                        // does entry 11, the settings-write permission, become
                                        // mandatory.
                                        if (PushUtils.isCertMatched(context) && !PushUtils.hasPermission(context.getApplicationContext(), strings[11])) {
                                            Logger.error(strings[14], strings[55]);
                                            isIntentReceiverAvailable = false;
                                        }
                                        else {
                                            for (final String perm : PushUtils.requiredPermissions) {
                                                if (!PushUtils.hasPermission(context.getApplicationContext(), perm)) {
                                                    Logger.warn(strings[14], strings[49] + perm);
                                                }
                                            }
                                            for (final String perm : PushUtils.optionalPermissions) {
                                                if (!PushUtils.hasPermission(context.getApplicationContext(), perm)) {
                                                    Logger.warn(strings[14], strings[49] + perm + strings[53]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (StringUtils.isEmpty(PushConfig.getBroadcastToken())) {
            Logger.warn(strings[14], strings[38]);
            isActionAvailable = false;
        }
        // A launch activity that does not extend the instrumented base classes only warns and
        // never changes the result.
        if (!GlobalConfig.skipActivityCheck && !PushUtils.isInstrumentedActivity(context)) {
            Logger.warn(strings[14], strings[40]);
        }
        // True only when the token is present and the service, download service and receiver
        // checks all passed.
        if (isActionAvailable && isServiceAvailable && isDownloadServiceAvailable && isIntentReceiverAvailable) {
            return true;
        }
        return false;
    }

    /**
     * Registers the shared receiver for five filters. The last three, two with a data scheme and
     * one with priority 1000 and this package's category, are inside a try whose exceptions are
     * ignored. Every call registers again.
     */
    private static void registerPushReceiver(final Context context) {
        Logger.traceInfo();
        if (pushReceiver == null) {
        	pushReceiver = new PushReceiver();
        }
        context.registerReceiver(pushReceiver, new IntentFilter(strings[30]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[33]));
        try {
            final IntentFilter schemeFilter = new IntentFilter(strings[32]);
            schemeFilter.addDataScheme(strings[31]);
            final IntentFilter secondSchemeFilter = new IntentFilter(strings[29]);
            secondSchemeFilter.addDataScheme(strings[31]);
            final IntentFilter priorityFilter = new IntentFilter(strings[34]);
            priorityFilter.setPriority(1000);
            priorityFilter.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, schemeFilter);
            context.registerReceiver(pushReceiver, secondSchemeFilter);
            context.registerReceiver(pushReceiver, priorityFilter);
        }
        catch (Exception ex) {}
    }

    public static void unregisterPushReceiver(final Context context) {
        // Unregisters only a receiver this class created while the manifest does not declare one.
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and logged.
        if (PushUtils.pushReceiver != null && !isReceiverDeclared(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(PushUtils.pushReceiver);
            }
            catch (Exception e) {
                e.getMessage();
                Logger.traceError();
            }
        }
    }

    /**
     * Scans the file at entry 105 line by line and keeps the trimmed text after the found index on
     * each line containing entry 104. Results from several lines are concatenated with no
     * separator. A missing file or an IOException yields what was gathered so far.
     */
    public static String readFieldValues() {
        final StringBuffer sb = new StringBuffer();
        final File file = new File(strings[105]);
        if (file.exists()) {
            try {
                final BufferedReader reader = new BufferedReader(new FileReader(new File(strings[105])));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    if (line.contains(strings[104])) {
                        final int index = line.indexOf("");
                        if (index >= 0 && index < line.length() - 1) {
                            sb.append(line.substring(index + 1).trim());
                        }
                    }
                }
                reader.close();
            }
            catch (IOException e) {}
        }
        return sb.toString();
    }

    /**
     * Packs three numeric parts into one int, for example parts 1, 2 and 3 give 65536 + 512 + 3 =
     * 66051. Fewer than three parts throw ArrayIndexOutOfBoundsException and non-numeric parts
     * throw NumberFormatException. The packing keeps distinct versions apart only while the second
     * and third parts stay below 256.
     */
    public static int parseVersionCode(final String versionName) {
        final String[] parts = versionName.split(strings[97]);
        final int major = Integer.parseInt(parts[0]);
        final int minor = Integer.parseInt(parts[1]);
        final int patch = Integer.parseInt(parts[2]);
        return (major << 16) + (minor << 8) + patch;
    }
    
    public static String getMetaDataValue(final Context context) {
        // A non-empty GlobalConfig value wins. Otherwise the application meta-data value under
        // entry 85 is read, which is null when absent.
        String value = GlobalConfig.configuredValue;
        if (StringUtils.isEmpty(value)) {
            final PackageManager packageManager = context.getPackageManager();
            try {
                final ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (ai != null && ai.metaData != null) {
                    value = ai.metaData.getString(strings[85]);
                }
            }
            catch (PackageManager.NameNotFoundException ex) {}
        }
        return value;
    }
    
    public static void showPushNotification(final Context context, final String title, final String msgId) {
        // Posts nothing unless the signing certificate matches certPrincipal.
        if (!isCertMatched(context)) {
            return;
        }
        Logger.traceDebug();
        final Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[131]);
        intent.putExtra(strings[129], true);
        intent.putExtra(strings[139], msgId);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every such intent.
        // The latest extras, such as msgId, replace those of earlier notifications still shown.
        final PendingIntent pushIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager manager = (NotificationManager)context.getSystemService(strings[133]);
        final PackageManager pm = context.getPackageManager();
        int icon = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 256);
            icon = packageInfo.applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException e) {
            icon = -1;
        }
        // A failed icon lookup falls back to a fixed resource id.
        if (icon < 0) {
            icon = 17301586;
        }
        final String contentTitle = strings[137];
        final String contentText = strings[138];
        final long when = System.currentTimeMillis();
        Notification notification = null;
        // Uses Notification.Builder from SDK 11 and the legacy constructor with setLatestEventInfo
        // before that; both set the same flags.
        if (Build.VERSION.SDK_INT >= 11) {
            final Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setContentTitle((CharSequence)contentTitle).setContentText((CharSequence)contentText).setContentIntent(pushIntent).setSmallIcon(icon).setTicker((CharSequence)title).setWhen(when);
            notification = builder.getNotification();
            notification.flags = 34;
        }
        else {
            notification = new Notification(icon, (CharSequence)title, when);
            notification.flags = 34;
            notification.setLatestEventInfo(context, (CharSequence)contentTitle, (CharSequence)contentText, pushIntent);
        }
        if (notification != null) {
            // The id is the title's hashCode, so a later notification with the same title replaces
            // the earlier one.
            manager.notify(title.hashCode(), notification);
        }
    }

    /**
     * Unlike showPushNotification there is no certificate check. The message id goes under entry
     * 128, and code goes under entry 112, the key the report JSON uses for the message id.
     */
    public static void showNotificationWithCode(final Context context, final String title, final String msgId, final int code) {
        final Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[131]);
        intent.putExtra(strings[129], true);
        intent.putExtra(strings[128], msgId);
        intent.putExtra(strings[112], code);
        final PendingIntent pushIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationManager manager = (NotificationManager)context.getSystemService(strings[133]);
        final PackageManager pm = context.getPackageManager();
        int icon = 0;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 256);
            icon = packageInfo.applicationInfo.icon;
        }
        catch (PackageManager.NameNotFoundException e) {
            icon = -1;
        }
        if (icon < 0) {
            icon = 17301586;
        }
        final String contentTitle = strings[132];
        final String contentText = strings[130];
        final long when = System.currentTimeMillis();
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= 11) {
            final Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setContentTitle((CharSequence)contentTitle).setContentText((CharSequence)contentText).setContentIntent(pushIntent).setSmallIcon(icon).setTicker((CharSequence)title).setWhen(when);
            notification = builder.getNotification();
            notification.flags = 34;
        }
        else {
            notification = new Notification(icon, (CharSequence)title, when);
            notification.flags = 34;
            notification.setLatestEventInfo(context, (CharSequence)contentTitle, (CharSequence)contentText, pushIntent);
        }
        if (notification != null) {
            manager.notify(title.hashCode(), notification);
        }
    }
    
    /**
     * Returns entry 117 with no active network and entry 115 for Wi-Fi, the same entry used as the
     * Wi-Fi service name. Mobile subtypes are grouped into entries 114, 116 and 118. Any other
     * mobile subtype or network type returns an empty string.
     */
    public static String getNetworkClass(Context context) {
        String networkClass = "";
        final ConnectivityManager cm = (ConnectivityManager)context.getSystemService(strings[15]);
        final NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            networkClass = strings[117];
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkClass = strings[115];
        }
        else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            final int subtype = networkInfo.getSubtype();
            if (subtype == TelephonyManager.NETWORK_TYPE_CDMA || subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                networkClass = strings[114];
            }
            else if (subtype == TelephonyManager.NETWORK_TYPE_UMTS || subtype == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_A || subtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subtype == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                networkClass = strings[116];
            }
            else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                networkClass = strings[118];
            }
        }
        return networkClass;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or an empty
     * string when none exists or enumeration throws.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) { return inetAddress.getHostAddress().toString(); }
                }
            }
        } catch (Exception ex) {
            Logger.traceWarn();
            ex.printStackTrace();
        }
        return "";
    }
    
    /**
	 * 判断id是否非法
	 *
	 * @param id
	 * @return
	 */
    private static boolean isIllegalId(String id) {
		// Illegal means empty or a whole-string match of pattern entry 65; the pattern is compiled
		// on every call.
		if (StringUtils.isEmpty(id)) {
			Logger.traceDebug();
			return true;
		}

		Pattern pattern = Pattern.compile(strings[65]);
		if (pattern.matcher(id).matches()) {
			Logger.traceDebug();
			return true;
		}

		return false;
	}
    
    /**
	 * 检查设备标识是否与已保存的一致，不一致时清除已保存的标识
	 *
	 * @param context
	 */
    public static void refreshDeviceIdentity(Context context) {
    	if (PushConfig.isIdentityCheckDisabled()) {
    		return;
    	}
    	
    	boolean needClear = false;

    	String newImei = PushUtils.getImei(context, "");
    	String oldImei = PushConfig.getSavedImei();
    	String newSecureId = PushUtils.getSecureId(context);
    	
    	if(StringUtils.isEmpty(newSecureId))
    		newSecureId = "";

    	// If either the current or the saved IMEI is illegal, identity is compared by secure id
    	// and MAC, with a blank MAC replaced by a space; otherwise it is compared by IMEI and
    	// secure id. A mismatch clears all three stores.
    	if (isIllegalId(newImei) || isIllegalId(oldImei)) {
    		String newWifiMac = PushUtils.getMacAddress2(context, "");
        	if(StringUtils.isEmpty(newWifiMac))
            	newWifiMac = " ";
    		needClear = !PushConfig.isSameMacIdentity(newSecureId, newWifiMac);
    	} else {
    		needClear = !PushConfig.isSameImeiIdentity(newImei, newSecureId);
    	}
    	
    	if (needClear) {
    		Logger.traceDebug();
    		PushUtils.clearDeviceIdentity(context);
    	}
    }
    
    /**
     * clear the device identity settings related attributes
     */
    private static void clearDeviceIdentity(Context context) {
            // Empty values overwrite the settings and file stores only where their permissions
            // allow. resolveRegistrationId treats an empty settings value as absent and moves on
            // to its later sources.
            PushConfig.clearIdentity();
    		writeSettingsId(context, "");
            writeIdFile(context, "");
    }
    
    /**
     * Finds exported, enabled services of other packages that handle action 43, the action
     * DaemonService is checked for. The result is null when the query finds nothing, but an empty
     * list when every result is filtered out.
     */
    public static List<ComponentName> getExportedPushServices(Context context) {
        Logger.traceDebug();
        List<ComponentName> result = new ArrayList<ComponentName>();
        PackageManager mPm = context.getPackageManager();
        Intent serviceIntent = new Intent();
        serviceIntent.setAction(strings[43]);
        List<ResolveInfo> list = mPm.queryIntentServices(serviceIntent, 0);
        if(null != list && 0 != list.size()) {
            for (int i = 0; i < list.size(); i++) {
                ServiceInfo info = list.get(i).serviceInfo;
                String serviceName = info.name;
                String packageName = info.packageName;
                if(!info.exported || !info.enabled) continue;
                // Services belonging to GlobalConfig.packageName are skipped, so only other apps'
                // services are returned.
                if(GlobalConfig.packageName.equals(packageName)) continue;
                new StringBuilder(strings[93]).append(packageName).append("").append(serviceName).append("");
                Logger.traceDebug();
                result.add(new ComponentName(packageName, serviceName));
            }
        }
        else {
            result = null;
        }
        return result;
    }
    
    /**
     * Enables JavaScript and zoom, sets the default text encoding to entry 113, bypasses the cache
     * and turns off saving of form data and passwords.
     */
    public static void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(strings[113]);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }
    
    /**
     * Transforms each entry independently and keeps positions, so strings[n] corresponds to input
     * entry n.
     */
    private static String[] xorStrings(String[] encryptedData) {
        String[] decryptedData = new String[encryptedData.length];
        
        for (int i = 0; i < encryptedData.length; i++) {
            char[] encryptedChars = encryptedData[i].toCharArray();
            char[] processedChars = xorChars(new String(encryptedChars));
            decryptedData[i] = decryptString(processedChars);
        }
        
        return decryptedData;
    }
    
    // Only a single-character string gets its first character pre-masked.
    private static char[] xorChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length != 1) 
            return chars;
        // The single character is XORed with 79 here and again with 126 at position 0 in
        // decryptString.
        chars[0] = (char) (chars[0] ^ 79);
        return chars;
    }
    
    /**
     * XORs each char in place with a key chosen by position modulo 5, cycling through 126, 42, 45,
     * 53 and 79; for example position 7 gives 7 % 5 = 2 and mask 45. The passed array is modified.
     * Interning makes equal results share one instance.
     */
    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // This initial value is always overwritten, since every switch branch assigns mask.
            int mask = 79; 
            switch (i % 5) {
                case 0: mask = 126; break;
                case 1: mask = 42; break;
                case 2: mask = 45; break;
                case 3: mask = 53; break;
                default: mask = 79; break;
            }
            chars[i] ^= mask; 
        }
        return new String(chars).intern();
    }
}
