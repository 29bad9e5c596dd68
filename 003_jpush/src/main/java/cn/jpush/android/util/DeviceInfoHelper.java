/*
 * Static helpers the push SDK uses to describe the device, check the app's manifest declarations,
 * derive and persist device identifiers, send broadcasts and notifications, and hold a partial
 * wake lock. Nearly every literal comes from the strings table, which the static initializer
 * builds once by passing encoded text through prepareChars and decodeString, so behaviour depends
 * on indices into that table. The identifier methods form one chain: getUniqueId tries PushConfig,
 * then Settings.System, then a file on external storage, and otherwise hashes hardware identifiers
 * with a random UUID, writing the result back to those stores. verifyComponentsRegistered walks
 * the manifest in a fixed order, and when PushReceiver is not declared it registers one at
 * runtime, which unregisterPushReceiver later removes.
 */
package cn.jpush.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.AppTask;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.ui.PopWinActivity;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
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
 * Main utility class for JPush SDK. Provides device information, permission
 * checking, ID generation, notification management, and various system utilities.
 * All methods are static.
 */
public final class DeviceInfoHelper {

    /**
     * Set by getUniqueId to the matching IdSource constant minus one, according to which store
     * supplied the identifier. It keeps its last value across calls and starts at 1 before any
     * lookup.
     */
    public static int idSourceType = 1;
    /**
     * Four decoded entries. isValidDeviceId rejects any identifier that equals one of them or
     * starts with one.
     */
    private static List<String> ignoredIdPrefixes;
    /**
     * Built from strings[149]. isSignatureMatching compares each signing certificate's subject
     * against this principal.
     */
    private static final X500Principal signerPrincipal;
    /**
     * Directory that writeIdFile creates before it writes idFilePath. Like the two paths below, it
     * is computed once at class load from the external storage root at that moment.
     */
    private static final String storageDir;
    /**
     * File read and written only by getUuidFromFile, the last fallback of getFallbackDeviceId.
     */
    private static final String secondaryIdFilePath;
    /**
     * File read by readDeviceIdFile during getUniqueId and replaced by writeIdFile whenever an
     * identifier is saved to external storage.
     */
    private static final String idFilePath;
    /**
     * Time in milliseconds at which acquireWakeLock last acquired the lock. releaseWakeLock resets
     * it to 0 after a release, and every caller shares this one static value.
     */
    private static long wakeLockStartTime;
    /**
     * Permissions that verifyComponentsRegistered requires to be granted. That method appends the
     * app's own package-derived permission to this list on each run that reaches that step, so the
     * list is not fixed after class load.
     */
    private static final ArrayList<String> receiverNames;
    /**
     * Permissions whose absence verifyComponentsRegistered only logs as a warning; they never make
     * the check fail.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Entries passed to hasPermission by verifyComponentsRegistered. A missing grant only logs a
     * warning.
     */
    private static final ArrayList<String> optionalComponents;
    /**
     * Receiver that registerPushReceiver creates lazily and reuses. unregisterPushReceiver acts
     * only on this instance and only when it is non-null.
     */
    private static PushReceiver pushReceiver;
    /**
     * Decoded constant table used throughout the class. What each index means can be learned only
     * from the places that read it.
     */
    private static final String[] strings;

    static {
        // Thirty rows of five give 150 entries, indices 0 to 149, and strings[149] is the highest
        // index read. The position of each entry fixes every strings[n] reference in the class, so
        // adding or removing an entry shifts all later indices.
        strings = new String[] {
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")),
                decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars("")), decodeString(prepareChars(""))
        };
        // Static initializers run once, in textual order, so this list and the ones below are
        // filled before any static method can read them.
        ignoredIdPrefixes = new ArrayList<String>();
        ignoredIdPrefixes.add(decodeString(prepareChars("")));
        ignoredIdPrefixes.add(decodeString(prepareChars("")));
        ignoredIdPrefixes.add(decodeString(prepareChars("")));
        ignoredIdPrefixes.add(decodeString(prepareChars("")));
        // This must stay after the strings initializer because it reads strings[149].
        signerPrincipal = new X500Principal(strings[149]);
        // The three paths append different decoded suffixes to the same external storage root.
        storageDir = Environment.getExternalStorageDirectory().getPath() + decodeString(prepareChars(""));
        secondaryIdFilePath = Environment.getExternalStorageDirectory().getPath() + decodeString(prepareChars(""));
        idFilePath = Environment.getExternalStorageDirectory().getPath() + decodeString(prepareChars(""));
        wakeLockStartTime = 0L;
        receiverNames = new ArrayList<String>();
        optionalPermissions = new ArrayList<String>();
        // Three required permissions. verifyComponentsRegistered later adds a fourth for each run.
        receiverNames.add(decodeString(prepareChars("")));
        receiverNames.add(decodeString(prepareChars("")));
        receiverNames.add(decodeString(prepareChars("")));
        optionalPermissions.add(decodeString(prepareChars("")));
        optionalPermissions.add(decodeString(prepareChars("")));
        optionalComponents = new ArrayList<String>();
        optionalComponents.add(decodeString(prepareChars("")));
        optionalComponents.add(decodeString(prepareChars("")));
        optionalComponents.add(decodeString(prepareChars("")));
        // strings[4] is the same entry getMacAddress2 and getMacIdentifier check as a permission
        // before they read the MAC address.
        optionalComponents.add(strings[4]);
    }

    public static String md5HexOfChars(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance(strings[11]);
            char[] chars = str.toCharArray();
            byte[] bs = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                // The cast keeps only bits 0 to 7. This is the difference from md5HexOfUtf8, which
                // encodes with a named charset and so keeps every byte of multi-byte characters.
                bs[i] = (byte)chars[i];
            }
            byte[] result = md.digest(bs);
            StringBuffer hex = new StringBuffer();
            for (byte b : result) {
                // Masking turns the signed byte into 0 to 255. For example, byte -1 becomes 255,
                // which toHexString renders as "ff".
                int n = b & 0xFF;
                // Integer.toHexString returns a single digit for values below 16 (10 gives "a"),
                // so this branch is taken for exactly those bytes.
                if (n < 16)
                    hex.append("");
                hex.append(Integer.toHexString(n));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.debug();
            return "";
        }
    }
    /**
     * Builds one record of fields, each followed by the separator strings[46]. The fields are: OS
     * release plus SDK level, model, a ServiceHelper setting, device name, extra device info, the
     * caller's paramString, an install-location flag of 1 or 0, and finally the screen size, which
     * has no separator after it. The field order is the record's format, so reordering the appends
     * changes what consumers parse.
     */
    public static String getDeviceSummary(Context context, String paramString) {
        StringBuilder sb = new StringBuilder();
        sb.append(Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT)).append(strings[46]);
        sb.append(Build.MODEL).append(strings[46]);
        sb.append(ServiceHelper.getSetting(context, strings[47], strings[42])).append(strings[46]);
        sb.append(Build.DEVICE).append(strings[46]);
        String str = PushConfig.getExtraDeviceInfo();
        // An empty extra-info value is replaced by a single space, so the field is never empty and
        // the separators stay in place.
        if (StringUtils.isEmpty(str)) {
            str = " ";
        }
        sb.append(str).append(strings[46]);
        sb.append(paramString).append(strings[46]);

        // The flag is 1 only when sourceDir starts with strings[44]. A match on strings[43], an
        // unmatched prefix and a missing sourceDir all give 0; the last two are also logged.
        boolean bool2 = false;
        String dir = context.getApplicationInfo().sourceDir;

        if (StringUtils.isEmpty(dir)) {
            Logger.error();
            bool2 = false;
        } else {
            Logger.debug();
            if (dir.startsWith(strings[44]))
                bool2 = true;
            else if (dir.startsWith(strings[43]))
                bool2 = false;
            else {
                Logger.info();
            }
        }
        // The boolean is written as the digit 1 or 0, not as the words true or false.
        sb.append(bool2 ? 1 : 0).append(strings[46]);
        sb.append(getScreenSize(context));
        return sb.toString();
    }

    /**
     * Width in pixels, then height in pixels, as one string. If the display metrics are null, the
     * method returns strings[106] instead.
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
        if (localDisplayMetrics == null)
            return strings[106];
        int i = localDisplayMetrics.widthPixels;
        int j = localDisplayMetrics.heightPixels;
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append(i).append("").append(j);
        return localStringBuilder.toString();
    }

    /**
     * Collects the same OS, model, setting, device and extra-info values as getDeviceSummary, adds
     * the network type name and the given app key, and keys each value by a decoded name in a JSON
     * object. The install-location flag and screen size are left out.
     */
    public static String getDeviceInfoJson(Context context, String appKey) {
        String str1 = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String str2 = Build.MODEL;
        String str3 = ServiceHelper.getSetting(context, strings[47], strings[42]);
        String str4 = Build.DEVICE;
        String str5 = PushConfig.getExtraDeviceInfo();
        if (StringUtils.isEmpty(str5)) {
            str5 = " ";
        }
        String str6 = getNetworkTypeName(context);

        JSONObject localJSONObject = new JSONObject();
        try {
            localJSONObject.put(strings[74], str1);
            localJSONObject.put(strings[77], str2);
            localJSONObject.put(strings[42], str3);
            localJSONObject.put(strings[72], str4);
            localJSONObject.put(strings[75], str5);
            localJSONObject.put(strings[73], str6);
            localJSONObject.put(strings[76], appKey);
            // If put throws JSONException, the entries added so far stay in the object, and that
            // partial object is returned below.
            return localJSONObject.toString();
        } catch (JSONException localJSONException) {
        }
        return localJSONObject.toString();
    }

    /**
     * Reports whether this app's own package holds the named permission. A null context or an
     * empty permission throws inside the try block, and the catch turns it into false, so the
     * method never throws to the caller.
     */
    public static boolean hasPermission(Context context, String permission) {
        boolean bool = false;
        try {
            if ((context == null) || (TextUtils.isEmpty(permission))) {
                throw new IllegalArgumentException(strings[6]);
            }
            PackageManager localPackageManager = context.getPackageManager();
            // PackageManager.checkPermission returns 0 (PERMISSION_GRANTED) when the permission is
            // granted; any other value counts as not granted.
            if (localPackageManager.checkPermission(permission, context.getPackageName()) != 0) {
                bool = false;
            } else {
                bool = true;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * Tests whether a permission is defined on the device at all, not whether it is granted.
     * Unlike hasPermission, the argument check throws IllegalArgumentException straight to the
     * caller.
     */
    private static boolean isPermissionDefined(Context context, String paramString) {
        if ((context == null) || (TextUtils.isEmpty(paramString))) {
            throw new IllegalArgumentException(strings[6]);
        }
        PackageManager localPackageManager = context.getPackageManager();
        try {
            // Flag 128 is GET_META_DATA. The returned PermissionInfo is discarded; only the
            // absence of NameNotFoundException matters.
            localPackageManager.getPermissionInfo(paramString, 128);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return false;
    }

    /**
     * True only when the manifest declares receiverClass in this package. Receivers registered at
     * runtime with registerReceiver are not found by getReceiverInfo, and unregisterPushReceiver
     * relies on that difference.
     */
    public static boolean isReceiverRegistered(Context context, String receiverClass) {
        PackageManager localPackageManager = context.getPackageManager();
        ComponentName localComponentName = new ComponentName(context.getPackageName(), receiverClass);
        try {
            localPackageManager.getReceiverInfo(localComponentName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return false;
    }

    /**
     * Resolves an explicit intent for the class. The list is non-empty only if the manifest
     * declares that receiver, and an empty list is logged under tag strings[13].
     */
    private static boolean isReceiverDeclared(Context context, Class<?> receiverClass) {
        List localList = context.getPackageManager().queryBroadcastReceivers(new Intent(context, (Class)receiverClass), 0);
        if (localList.isEmpty()) {
            Logger.error(strings[13], strings[12]);
            return false;
        }
        return true;
    }

    /**
     * Same explicit-intent test as isReceiverDeclared, applied to services through
     * queryIntentServices.
     */
    private static boolean isServiceDeclared(Context context, Class<?> serviceClass) {
        List localList = context.getPackageManager().queryIntentServices(new Intent(context, (Class)serviceClass), 0);
        if (localList.isEmpty()) {
            Logger.error(strings[13], strings[14]);
            return false;
        }
        return true;
    }

    /**
     * Matches receivers in any installed package whose filter accepts the action together with
     * this app's package name as a category. No package restriction is set on the intent.
     */
    public static boolean hasReceiverForAction(Context context, String action, boolean checkPkg) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        List localList = packageManager.queryBroadcastReceivers(intent, 0);
        if (localList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Limits the query to this app's own package and looks for a receiver whose class name equals
     * receiverClass exactly. The int i serves as a found flag.
     */
    private static boolean hasReceiverNamed(Context context, String receiverClass, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        int i = 0;
        List localList = packageManager.queryBroadcastReceivers(intent, 0);
        for (Iterator localIterator = localList.iterator(); localIterator.hasNext();) {
            ResolveInfo localResolveInfo = (ResolveInfo)localIterator.next();
            // A ResolveInfo without activityInfo cannot name a receiver class, so it is skipped.
            if (localResolveInfo.activityInfo == null)
                continue;
            if (!localResolveInfo.activityInfo.name.equals(receiverClass))
                continue;
            i = 1;
            break;
        }
        return i != 0;
    }

    /**
     * With checkPkg set, the package name is added as a required category, so only filters that
     * list that category match. Without it, a service in any package that handles the action
     * counts.
     */
    private static boolean hasServiceForAction(Context context, String action, boolean checkPkg) {
        PackageManager packageManager = context.getPackageManager();
        Intent localIntent = new Intent(action);
        if (checkPkg) {
            localIntent.addCategory(context.getPackageName());
        }
        List localList = packageManager.queryIntentServices(localIntent, 0);
        if (localList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Asks the system to open the file at the given path with MIME type strings[124], using action
     * strings[123].
     */
    public static void installApk(Context context, String url) {
        Intent localIntent = new Intent();
        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
        // from a context that is not an activity.
        localIntent.addFlags(268435456);
        localIntent.setAction(strings[123]);
        localIntent.setDataAndType(Uri.fromFile(new File(url)), strings[124]);
        context.startActivity(localIntent);
    }

    /**
     * Wraps an intent for url, built with action strings[123], inside a broadcast with action
     * strings[141]. The broadcast carries the title, the target intent, an icon resource from this
     * app, and a false flag under strings[140].
     */
    public static void createShortcut(Context context, String title, String url, int iconResId) {
        Uri localUri = Uri.parse(url);
        if (localUri == null) {
            Logger.debug();
            return;
        }
        Intent localIntent = new Intent(strings[123], localUri);
        // 335544320 is FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with FLAG_ACTIVITY_CLEAR_TOP
        // (0x04000000).
        localIntent.setFlags(335544320);
        ShortcutIconResource localShortcutIconResource = ShortcutIconResource.fromContext(context, iconResId);
        Intent shortcutIntent = new Intent(strings[141]);
        shortcutIntent.putExtra(strings[140], false);
        shortcutIntent.putExtra(strings[143], title);
        shortcutIntent.putExtra(strings[139], localIntent);
        shortcutIntent.putExtra(strings[142], localShortcutIconResource);
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * Looks up the service named strings[49]. Any exception, such as a missing service, is printed
     * and treated as not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(strings[49]);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if ((info != null) && (info.isConnected())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Compares the external storage state with strings[121]. The identifier code calls this before
     * it touches any of the three external paths.
     */
    public static boolean isExternalStorageMounted() {
        boolean bool = Environment.getExternalStorageState().equals(strings[121]);
        if (!bool)
            Logger.debug();
        return bool;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and that exception
     * is the only signal that the package is not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager localPackageManager = context.getPackageManager();
        try {
            localPackageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return false;
    }

    /**
     * Multiplies by the screen density and truncates toward zero. For example, 10dp at density 1.5
     * gives 15px, and 3dp at density 2.75 gives 8px because 8.25 is cut to 8.
     */
    public static int dipToPx(Context context, float dp) {
        float f = context.getResources().getDisplayMetrics().density;
        return (int)(dp * f);
    }

    /**
     * Starts another package's activity. A null context throws IllegalArgumentException, and an
     * empty package name returns false. The package's launch intent is preferred; only when there
     * is none does className become an explicit component with category strings[83].
     */
    public static boolean openActivity(Context context, String packageName, String className) {
        if (context == null) {
            throw new IllegalArgumentException(strings[116]);
        }
        Intent localIntent = null;
        if (TextUtils.isEmpty(packageName)) {
            Logger.warn();
            return false;
        }
        localIntent = getLaunchIntent(context, packageName);
        try {
            if (null == localIntent) {
                if (TextUtils.isEmpty(className)) {
                    Logger.debug();
                    return false;
                }
                localIntent = new Intent();
                localIntent.setClassName(packageName, className);
                localIntent.addCategory(strings[83]);
            }
            // setFlags replaces every flag the launch intent carried with FLAG_ACTIVITY_NEW_TASK
            // alone.
            localIntent.setFlags(268435456);
            context.startActivity(localIntent);
            return true;
        } catch (Exception localException) {
            // A failed start, such as ActivityNotFoundException, is logged and reported as false.
            Logger.logFailure();
        }
        return false;
    }

    /**
     * Looks the package up first so that an unknown package returns null through the caught
     * NameNotFoundException. getLaunchIntentForPackage can still return null when the package has
     * no launcher activity.
     */
    private static Intent getLaunchIntent(Context context, String packageName) {
        try {
            PackageManager localPackageManager = context.getPackageManager();
            PackageInfo localPackageInfo = localPackageManager.getPackageInfo(packageName, 256);
            if (localPackageInfo == null) {
                return null;
            }
            return localPackageManager.getLaunchIntentForPackage(packageName);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        return null;
    }

    /**
     * Puts the task under strings[69] and the flag under strings[148], with action strings[28] and
     * this package as category. verifyComponentsRegistered requires an activity that matches
     * exactly this action and category.
     */
    public static Intent buildPushIntent(Context context, DownloadTask task, boolean paramBoolean) {
        Intent localIntent = new Intent();
        localIntent.putExtra(strings[148], paramBoolean);
        localIntent.putExtra(strings[69], task);
        localIntent.setAction(strings[28]);
        localIntent.addCategory(context.getPackageName());
        // The same NEW_TASK plus CLEAR_TOP combination as in createShortcut.
        localIntent.addFlags(335544320);
        return localIntent;
    }

    // A silent download is done: an app is installed, a resource only kept.
    public static void processSilentTask(Context context, DownloadTask task) {
        // The cast assumes that any task whose isApp() returns true is an AppTask; any other class
        // would throw ClassCastException here.
        if (task.isApp()) {
            installApk(context, ((AppTask) task).apkPath);
        }
    }

    /**
     * Explicit intent for PopWinActivity that carries the task under the same key strings[69] used
     * by buildPushIntent.
     */
    public static Intent buildPopWinIntent(Context context, DownloadTask task) {
        Intent localIntent = new Intent(context, PopWinActivity.class);
        localIntent.putExtra(strings[69], task);
        localIntent.addFlags(335544320);
        return localIntent;
    }

    /**
     * Returns the active network's type name followed by its subtype name when one exists; for
     * example, a type and subtype of "MOBILE" and "LTE" are joined into one string. No active
     * network, a null type name or any exception gives strings[100].
     */
    public static String getNetworkTypeName(Context context) {
        String str = "";
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService(strings[49]);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo == null) {
                str = strings[100];
            } else {
                str = localNetworkInfo.getTypeName();
                String subtype = localNetworkInfo.getSubtypeName();
                if (str == null)
                    str = strings[100];
                else if (subtype != null) {
                    str = str + "" + subtype;
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            str = strings[100];
        }

        return str;
    }

    /**
     * Returns the active network's type name in upper case using the default locale. It returns an
     * empty string, not strings[100], when no network is active or a lookup fails.
     */
    public static String getNetworkTypeUpperCase(Context context) {
        String str = "";
        try {
            ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService(strings[49]);
            NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
            if (localNetworkInfo == null)
                return str;
            str = localNetworkInfo.getTypeName().toUpperCase(Locale.getDefault());
        } catch (Exception localException) {
            localException.printStackTrace();
            str = "";
        }
        return str;
    }

    /**
     * Below API 23, reads the Wi-Fi MAC address if permission strings[4] is granted, and returns
     * the caller's default s when the permission is missing, the lookup throws, or the address is
     * empty. From API 23 on, it runs the shell command in strings[82] and returns the trimmed
     * first line of its output; on that branch s is ignored and the result is an empty string on
     * failure.
     */
    public static String getMacAddress2(Context context, String s) {
        String mac = s;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!DeviceInfoHelper.hasPermission(context, strings[4]))
                return s;
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(strings[58]);
                WifiInfo info = wifi.getConnectionInfo();
                // s is overwritten here, but mac still holds the caller's original default, so an
                // empty address falls through to the final return and yields that default.
                s = info.getMacAddress();
                if (!StringUtils.isEmpty(s))
                    return s;
            } catch (Exception e) {
                Logger.logException();
                return mac;
            }
        } else {
            mac = "";
            try {
                // Only the first line of the command's output is read.
                Process pp = Runtime.getRuntime().exec(strings[82]);
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line;
                if (!TextUtils.isEmpty(line = input.readLine())) {
                    mac = line.trim();
                    Logger.debug();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mac;
    }

    /**
     * Returns an MD5 hex string of the MAC address followed by Build.MODEL. It returns null when
     * permission strings[4] is missing, when the address is empty, or on any exception.
     * resolveDeviceId uses it as the third candidate.
     */
    private static String getMacIdentifier(Context paramContext) {
        if (!DeviceInfoHelper.hasPermission(paramContext, strings[4]))
            return null;
        try {
            String str = DeviceInfoHelper.getMacAddress2(paramContext, "");
            if ((str == null) || (str.equals(""))) {
                return null;
            }
            Logger.info();
            return md5HexOfChars(str + Build.MODEL);
        } catch (Exception localException) {
            Logger.logException();
        }
        return null;
    }

    /**
     * Same hex output as md5HexOfChars, except the text is first encoded with the charset named by
     * strings[131], so multi-byte characters keep all their bytes. On failure it returns an empty
     * string.
     */
    public static String md5HexOfUtf8(String str) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance(strings[11]);
            byte[] bData = md.digest(str.getBytes(strings[131]));
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < bData.length; i++) {
                int n = bData[i] & 0xFF;
                if (n < 16)
                    hex.append("");
                hex.append(Integer.toHexString(n));
            }
            result = hex.toString();
        } catch (Exception e) {
            Logger.debug();
            result = "";
        }
        return result;
    }

    /**
     * Hashes the given bytes directly with the strings[11] digest, with no text conversion, and
     * returns an empty string on failure.
     */
    public static String md5Hex(byte[] paramArrayOfByte)
    {
        String result = "";
        try {
            MessageDigest d = MessageDigest.getInstance(strings[11]);
            byte[] bData = d.digest(paramArrayOfByte);
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < bData.length; i++) {
                int n = bData[i] & 0xFF;
                if (n < 16)
                    hex.append("");
                hex.append(Integer.toHexString(n));
            }
            result = hex.toString();
        } catch (Exception e) {
            Logger.debug();
            result = "";
        }
        return result;
    }

    public static void launchPushActivity(Context context) {
        launchPushActivityWithData(context, null);
    }

    /**
     * Resolves, within this package, the activity that answers action strings[84] with category
     * strings[83], then starts it by explicit class name with FLAG_ACTIVITY_NEW_TASK. Non-empty
     * data travels under strings[91].
     */
    public static void launchPushActivityWithData(Context context, String paramString) {
        Intent localIntent = new Intent(strings[84]);
        String pkgName = context.getPackageName();
        localIntent.setPackage(pkgName);
        if (!StringUtils.isEmpty(paramString)) {
            localIntent.putExtra(strings[91], paramString);
        }
        localIntent.addCategory(strings[83]);
        // Precondition: the package declares a matching activity, because the resolved info is
        // dereferenced below without a null check.
        ResolveInfo localResolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);
        Logger.info();
        localIntent.setClassName(pkgName, localResolveInfo.activityInfo.name);
        localIntent.setFlags(268435456);
        context.startActivity(localIntent);
    }

    /**
     * Returns -1 for a null context, for a failed or empty sticky lookup, and when the int extra
     * strings[134] is neither 2 nor 5. Otherwise it returns the int extra strings[133], which
     * defaults to -1 when absent.
     */
    public static int getChargingType(Context context)
    {
        if (context == null)
            return -1;
        Intent localIntent = null;
        IntentFilter filter = new IntentFilter(strings[135]);
        try {
            // Passing a null receiver returns the current sticky broadcast for the filter without
            // registering anything, so nothing needs to be unregistered afterwards.
            localIntent = context.registerReceiver(null, filter);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (localIntent == null)
            return -1;
        int j = 0;
        int type = localIntent.getIntExtra(strings[134], -1);
        /* 充电类型判断 */
        if ((type == 2) || (type == 5))
            j = 1;
        if (j == 0)
            return -1;
        type = localIntent.getIntExtra(strings[133], -1);
        return type;
    }

    /**
     * Rejects empty identifiers, identifiers shorter than 10 characters (a 9-character id fails),
     * and any identifier that starts with an entry of ignoredIdPrefixes. A startsWith match also
     * covers an exact match.
     */
    private static boolean isValidDeviceId(String paramString1) {
        if (StringUtils.isEmpty(paramString1))
            return false;
        if (paramString1.length() < 10) {
            return false;
        }
        for (int i = 0; i < ignoredIdPrefixes.size(); i++) {
            if ((paramString1.equals(ignoredIdPrefixes.get(i))) || (paramString1.startsWith(ignoredIdPrefixes.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Flag 64 is GET_SIGNATURES. Each signature is parsed as an X.509 certificate through the
     * CertificateFactory type strings[132], and the method returns true on the first certificate
     * whose subject equals signerPrincipal. An empty signature array and any exception both give
     * false.
     */
    public static boolean isSignatureMatching(Context context) {
        boolean result = false;
        try {
            PackageInfo packageInfo = null;
            int i = 0;

            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 64);
            Signature[] signs = packageInfo.signatures;
            CertificateFactory cf = CertificateFactory.getInstance(strings[132]);
            while (i < signs.length) {
                X509Certificate cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(signs[i].toByteArray()));
                if (cert.getSubjectX500Principal().equals(signerPrincipal)) {
                    result = true;
                    break;
                }
                i++;
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns the identifier cached in PushConfig when it passes isValidDeviceId. Otherwise it
     * resolves a new one and stores it, even when the resolved value is an empty string.
     */
    public static String getOrCreateDeviceId(Context context) {
        String pushId = PushConfig.getDeviceId(context);
        if ((!StringUtils.isEmpty(pushId)) && (isValidDeviceId(pushId))) {
            return pushId;
        }
        pushId = resolveDeviceId(context);
        PushConfig.setDeviceId(context, pushId);
        return pushId;
    }

    /**
     * Tries candidates in a fixed order and returns the first valid one: IMEI, then Android ID,
     * then the hash from getMacIdentifier, then getFallbackDeviceId. An exception anywhere jumps
     * straight to the fallback, and on that path a null fallback is returned as null rather than
     * turned into an empty string.
     */
    private static String resolveDeviceId(Context context) {
        String s1 = null;
        try {
            String s = "";
            // getImei keeps the empty default when the phone permission is missing, and
            // isValidDeviceId then rejects it.
            s = getImei(context, s);
            if (isValidDeviceId(s))
                return s;
            s = getAndroidId(context);
            // In addition to the validity check, an Android ID equal to strings[114] once
            // lowercased is refused.
            if ((!StringUtils.isEmpty(s)) && (isValidDeviceId(s)) && (!strings[114].equals(s.toLowerCase(Locale.getDefault())))) {
                return s;
            }
            s = getMacIdentifier(context);
            if ((!StringUtils.isEmpty(s)) && (isValidDeviceId(s)))
                return s;
            s1 = getFallbackDeviceId(context);
            if (s1 == null)
                s1 = "";
            return s1;
        } catch (Exception e) {
            Logger.logException();
            s1 = getFallbackDeviceId(context);
        }
        return s1;
    }

    /**
     * Reads the Settings.Secure value named strings[92]. The result may be null, which callers
     * check themselves.
     */
    public static String getAndroidId(Context context) {
        String androidId = Secure.getString(context.getContentResolver(), strings[92]);
        return androidId;
    }

    /**
     * Returns the given default unless permission strings[79] is granted and the telephony service
     * named strings[78] reports an identifier. TelephonyManager.getDeviceId can return null, and
     * that null replaces the default.
     */
    public static String getImei(Context context, String imei) {
        try {
            if (hasPermission(context, strings[79])) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(strings[78]);
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * Checks sources in order: the SharedPreferences value under strings[104], a
     * preferences-generated UUID when storage is not mounted, the UUID cached in PushConfig, a
     * preferences UUID when API 23+ lacks permission strings[10] or strings[9], and finally the
     * file read by getUuidFromFile.
     */
    private static String getFallbackDeviceId(Context context) {
        SharedPreferences localSharedPreferences = null;
        Logger.debug();
        String deviceId = null;
        localSharedPreferences = context.getSharedPreferences(strings[105], 0);
        deviceId = localSharedPreferences.getString(strings[104], null);
        if (!StringUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (!isExternalStorageMounted())
            return getOrCreatePrefsId(context);
        deviceId = PushConfig.getStoredUuid(context);
        if (deviceId != null)
            return deviceId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(hasPermission(context, strings[10])) || !(hasPermission(context, strings[9]))) {
                return getOrCreatePrefsId(context);
            }
        }
        deviceId = getUuidFromFile(context);
        return deviceId;
    }

    /**
     * Returns the first line of secondaryIdFilePath and caches it in PushConfig. When the file is
     * missing, empty or unreadable, it derives a new identifier, caches it, and tries to write it
     * to the file.
     */
    private static String getUuidFromFile(Context context) {
        File localFile = new File(secondaryIdFilePath);
        String deviceId = "";
        FileOutputStream fos = null;
        try {
            if (localFile.exists()) {
                ArrayList localArrayList = FileUtil.readLines(new FileInputStream(localFile));
                if (localArrayList.size() > 0) {
                    deviceId = (String)localArrayList.get(0);
                    PushConfig.setStoredUuid(context, deviceId);
                    Logger.info();
                    return deviceId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        long l = System.currentTimeMillis() ;
        String str2 = l+"";
        // nameUUIDFromBytes gives an MD5-based version-3 UUID, so the result depends only on the
        // millisecond timestamp string. The same millisecond always produces the same UUID.
        deviceId = UUID.nameUUIDFromBytes(str2.getBytes()).toString();
        deviceId = StringUtils.formatId(deviceId);
        // The identifier is cached before any file work, so a failure to create or write the file
        // still leaves PushConfig holding it and returns it.
        PushConfig.setStoredUuid(context, deviceId);
        try {
            localFile.createNewFile();
        } catch (IOException e) {
            Logger.logException();
            return deviceId;
        }
        try {
            fos = new FileOutputStream(localFile);
            fos.write(deviceId.getBytes());
            fos.flush();
            Logger.info();
        } catch (IOException e) {
            Logger.logException();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {}
        }
        return deviceId;
    }

    /**
     * Returns the first line of idFilePath. It returns null when the file does not exist, has no
     * lines, or cannot be read.
     */
    private static String readDeviceIdFile() {
        File file = new File(idFilePath);
        if (file.exists()) {
            try {
                ArrayList localArrayList = FileUtil.readLines(new FileInputStream(file));
                if (localArrayList.size() <= 0)
                    return null;
                String deviceId = (String)localArrayList.get(0);
                Logger.info();
                return deviceId;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Writes the identifier to idFilePath only when storage is mounted and permission strings[10]
     * is granted; from API 23 on, strings[9] is also required. It returns the written identifier,
     * or null when nothing was written.
     */
    private static String saveIdToExternal(Context context, String paramString) {
        if ((!isExternalStorageMounted()) || (!hasPermission(context, strings[10])))
            return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return writeIdFile(paramString);
        if ((hasPermission(context, strings[10])) && (hasPermission(context, strings[9])))
            return writeIdFile(paramString);
        return null;
    }

    /**
     * Makes sure storageDir exists, removes any old id file, creates a new one, and writes the
     * bytes of paramString in the platform default charset. It returns paramString on success and
     * null on any failure.
     */
    private static String writeIdFile(String paramString) {
        File file = new File(storageDir);
        if (!file.exists()) {
            try {
                // mkdir creates only the last path component, and its boolean result is not
                // checked; a directory that still does not exist shows up as an IOException from
                // createNewFile.
                file.mkdir();
            } catch (Exception e) {
                Logger.logException();
            }
        }
        File idFile = new File(idFilePath);
        if (idFile.exists()) {
            try {
                // The boolean result of delete is ignored. Only a SecurityException stops the
                // write.
                idFile.delete();
            } catch (SecurityException localSecurityException) {
                return null;
            }
        }
        FileOutputStream fos = null;
        try {
            idFile.createNewFile();
        } catch (IOException e) {
            Logger.logException();
            return null;
        }
        try {
            fos = new FileOutputStream(idFile);
            fos.write(paramString.getBytes());
            fos.flush();
            Logger.info();
        } catch (IOException e) {
            Logger.logException();
            return null;
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {}
        }
        return paramString;
    }

    /**
     * Looks in PushConfig, Settings.System and the external file, in that order. A hit in one
     * store is copied into the stores checked before it. When all three are empty, a new
     * identifier is generated and saved to all three.
     */
    public static String getUniqueId(Context context) {
        String str1 = PushConfig.getUniqueId();
        if (!StringUtils.isEmpty(str1)) {
            idSourceType = IdSource.config - 1;
            return str1;
        }
        // PushConfig's empty value is passed as the default, so readSettingsId returns it
        // unchanged when it lacks the settings permission.
        str1 = readSettingsId(context, str1);
        if (!StringUtils.isEmpty(str1)) {
            idSourceType = IdSource.settings - 1;
            // A settings hit is mirrored to external storage and to PushConfig, so later calls
            // stop at the first check.
            saveIdToExternal(context, str1);
            PushConfig.setUniqueId(str1);
            return str1;
        }
        String s1 = null;
        if (!isExternalStorageMounted()) {
            Logger.error();
        } else {
            if (!hasPermission(context, strings[10])) {
                s1 = null;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (!(hasPermission(context, strings[10])) || !(hasPermission(context, strings[9]))) {
                        s1 = null;
                    } else {
                        s1 = readDeviceIdFile();
                    }
                else {
                    s1 = readDeviceIdFile();
                }
            }
        }
        // A file hit is copied back into Settings.System and PushConfig.
        if (!StringUtils.isEmpty(s1)) {
            idSourceType = IdSource.file - 1;
            writeSettingsId(context, s1);
            PushConfig.setUniqueId(s1);
            return s1;
        }
        String deviceId = "";
        // The IMEI is included only below API 23. On later versions deviceId keeps its initial
        // empty value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            deviceId = getImei(context, s1);
        }
        String androidId = getAndroidId(context);
        String macId = getMacAddress2(context, "");
        String uuId = UUID.randomUUID().toString();
        // The random UUID makes every generated value unique even on identical hardware, so
        // persistence in the three stores is the only thing that keeps the identifier stable
        // between calls.
        String key = deviceId + androidId + macId + uuId;
        String hexId = md5HexOfChars(key);
        // If hashing failed and returned an empty string, the raw UUID string is used instead.
        if (StringUtils.isEmpty(hexId))
            hexId = uuId;
        PushConfig.setUniqueId(hexId);
        idSourceType = IdSource.generated - 1;
        writeSettingsId(context, hexId);
        saveIdToExternal(context, hexId);
        return hexId;
    }

    /**
     * Stores a caller-supplied identifier in Settings.System, external storage and PushConfig. An
     * empty value is ignored and leaves all three untouched.
     */
    public static void saveUniqueId(Context context, String str) {
        if (StringUtils.isEmpty(str)) {
            return;
        }
        writeSettingsId(context, str);
        saveIdToExternal(context, str);
        PushConfig.setUniqueId(str);
    }

    /**
     * Returns the Settings.System value named strings[120] when permission strings[26] is granted,
     * and the given default otherwise. getString returns null for a missing setting, and that null
     * replaces the default.
     */
    private static String readSettingsId(Context context, String id) {
        String str = id;
        if (!DeviceInfoHelper.hasPermission(context, strings[26])) {
            return str;
        }
        try {
            str = Settings.System.getString(context.getContentResolver(), strings[120]);
        } catch (Exception e) {
            Logger.error();
        }
        return str;
    }

    /**
     * Returns the identifier when Settings.System accepted it. It returns null when permission
     * strings[26] is missing, when putString reports failure, or on an exception.
     * reconcileDeviceId calls it with an empty string to blank the stored value.
     */
    private static String writeSettingsId(Context context, String id) {
        String str = null;
        if (!hasPermission(context, strings[26])) {
            return null;
        }
        str = id;
        try {
            boolean success = Settings.System.putString(context.getContentResolver(), strings[120], id);
            if (!success) {
                str = null;
            }
        } catch (Exception e) {
            str = null;
            Logger.error();
        }
        return str;
    }

    /**
     * Returns the random UUID stored under strings[104], creating and storing one on first use.
     * commit writes synchronously, so a call right after this one reads the same value.
     */
    private static String getOrCreatePrefsId(Context paramContext) {
        SharedPreferences sharedPref = paramContext.getSharedPreferences(strings[105], 0);
        String deviceId = null;
        deviceId = sharedPref.getString(strings[104], null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(strings[104], deviceId);
            editor.commit();
        }
        return deviceId;
    }

    /**
     * Creates a partial wake lock (level 1) tagged with the package name plus strings[102] and
     * hands it to WakeLockManager. It acquires the lock with no timeout if the manager's lock is
     * not held, and records the start time. The lock stays held until releaseWakeLock.
     */
    public static void acquireWakeLock(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(strings[101]);
            WakeLock lock = pm.newWakeLock(1, PushSdk.packageName + strings[102]);
            // Because the lock is not reference-counted, a single release frees it however many
            // times acquire was called.
            lock.setReferenceCounted(false);

            WakeLockManager.getInstance().setWakeLock(lock);

            if (!WakeLockManager.getInstance().getWakeLock().isHeld()) {
                WakeLockManager.getInstance().getWakeLock().acquire();
                wakeLockStartTime = System.currentTimeMillis();
                Logger.verbose();
            } else {
                Logger.verbose();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.debug();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug();
        }
    }

    /**
     * Releases the lock held by WakeLockManager if there is one and it is held, then resets
     * wakeLockStartTime to 0. A RuntimeException from release is logged separately from the outer
     * catches.
     */
    public static void releaseWakeLock() {
        try {
            WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();
            if (wakeLock == null) {
                return;
            }
            if (!wakeLock.isHeld()) {
                Logger.verbose();
                return;
            }
            try {
                wakeLock.release();
                long holdTime = System.currentTimeMillis() - wakeLockStartTime;
                wakeLockStartTime = 0L;
                Logger.verbose();
            } catch (RuntimeException runtimeException) {
                Logger.logRuntimeError();
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            Logger.debug();
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.debug();
        }

    }

    /**
     * Resolves the same activity as launchPushActivityWithData and loads its class by name. It
     * returns true only when that class extends InstrumentedActivity or InstrumentedListActivity.
     * A missing activity makes resolveInfo null, and the resulting exception is swallowed as
     * false.
     */
    private static boolean isInstrumentedPushActivity(Context context) {
        boolean isInstrumented = false;
        Class resolvedClass = null;
        try {
            Intent localIntent = new Intent(strings[84]);
            localIntent.setPackage(context.getPackageName());
            localIntent.addCategory(strings[83]);
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(localIntent, 0);
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo == null) {
                return false;
            }
            resolvedClass = Class.forName(activityInfo.name);
            if (resolvedClass == null) {
                return false;
            }
            if ((InstrumentedActivity.class.isAssignableFrom(resolvedClass)) || (InstrumentedListActivity.class.isAssignableFrom(resolvedClass))) {
                isInstrumented = true;
            }
        } catch (Exception ex) {
        }

        return isInstrumented;
    }

    /**
     * Turns each entry from PackageUtils.getInstalledApps into a JSON object with name, package,
     * version name and version code under strings[2], [3], [0] and [1]. A JSONException stops the
     * loop and returns the entries added so far.
     */
    public static JSONArray getAppListJson(Context context) {
        ArrayList localArrayList = PackageUtils.getInstalledApps(context, true);
        JSONArray jsonArray = new JSONArray();
        try {
            for (AppInfo appInfo : (ArrayList<AppInfo>) localArrayList) {
                JSONObject appJson = new JSONObject();
                appJson.put(strings[2], appInfo.appName);
                appJson.put(strings[3], appInfo.packageName);
                appJson.put(strings[0], appInfo.versionName);
                appJson.put(strings[1], appInfo.versionCode);
                jsonArray.put(appJson);
            }
        } catch (JSONException localJSONException) {
        }

        return jsonArray;
    }

    /**
     * Returns null for a null or empty array. Otherwise it returns an object holding the array
     * under strings[117], the message under strings[111] and the PushConfig user ID under
     * strings[118]; any failure also gives null.
     */
    public static JSONObject buildArrayPayload(String message, JSONArray apps) {
        if ((apps == null) || (apps.length() == 0)) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(strings[117], apps);
            payload.put(strings[111], message);
            payload.put(strings[118], PushConfig.getUserId());
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            payload = null;
        }
        return payload;
    }

    /**
     * Same layout as buildArrayPayload, except strings[117] holds a single non-empty string
     * instead of an array.
     */
    public static JSONObject buildStringPayload(String message, String appName) {
        if ((appName == null) || (appName.length() == 0)) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            payload.put(strings[117], appName);
            payload.put(strings[111], message);
            payload.put(strings[118], PushConfig.getUserId());
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
            payload = null;
        }
        return payload;
    }

    /**
     * Returns false when push time is disabled and true when no time range is stored. Otherwise
     * the stored value is read as a group of day digits and an hour range, and the method returns
     * true when today is one of those days and the current hour is inside the range. A malformed
     * value throws, and the catch returns true.
     */
    public static boolean isWithinPushTime(Context context) {
        try {
            boolean enabled = PushConfig.isPushTimeEnabled(context);
            if (!enabled) {
                Logger.info(strings[13], strings[67]);
                return false;
            }
            String timeRange = PushConfig.getPushTime(context);
            if (StringUtils.isEmpty(timeRange)) {
                Logger.info();
                return true;
            }
            Logger.info();
            String[] dayHourSplit = timeRange.split("");
            String daysStr = dayHourSplit[0];
            String hourStr = dayHourSplit[1];
            char[] daysCharArray = daysStr.toCharArray();
            String[] hourParts = hourStr.split(strings[68]);
            Calendar cal = Calendar.getInstance();
            int currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int currentHour = cal.get(Calendar.HOUR_OF_DAY);
            char[] chars = daysCharArray;
            int length = chars.length;
            int counter = 0;

            while (counter < length) {
                // Each character must be a single decimal digit d, and it matches when
                // Calendar.DAY_OF_WEEK equals d + 1. Calendar.SUNDAY is 1, so digit 0 means Sunday
                // and digit 6 means Saturday.
                int day = Integer.valueOf(String.valueOf(chars[counter])).intValue();
                if (currentDayOfWeek == day + 1) {
                    int startHour = Integer.valueOf(hourParts[0]).intValue();
                    int endHour = Integer.valueOf(hourParts[1]).intValue();
                    // Both ends of the range are inclusive and only whole hours are compared. With
                    // a start of 8 and an end of 22, 22:59 is still inside the range.
                    if ((currentHour >= startHour) && (currentHour <= endHour)) {
                        return true;
                    }
                }
                ++counter;
            }
            Logger.info(strings[13], new StringBuilder(strings[65]).append(timeRange).toString());
            return false;
        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * Reads four ints from the JSON stored in PushConfig. Each missing key defaults to -1, and any
     * value out of range (hours 0 to 23, minutes 0 to 59) means not silent. A JSONException also
     * means not silent.
     */
    public static boolean isInSilentPeriod(Context context) {
        String silentConfig = PushConfig.getSilenceTime(context);
        if (TextUtils.isEmpty(silentConfig))
            return false;
        try {
            JSONObject configObj = new JSONObject(silentConfig);
            int startHour = configObj.optInt(strings[88], -1);
            int startMin = configObj.optInt(strings[90], -1);
            int endHour = configObj.optInt(strings[85], -1);
            int endMin = configObj.optInt(strings[86], -1);

            if ((startHour < 0) || (startMin < 0) || (endHour < 0) || (endMin < 0) || (startMin > 59) || (endMin > 59) || (endHour > 23) || (startHour > 23)) {
                return false;
            }
            Calendar localCalendar = Calendar.getInstance();
            // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE.
            int hour = localCalendar.get(11);
            int minute = localCalendar.get(12);
            boolean inRange = false;
            // When start is before end on the same day, the hours strictly between them are
            // silent, and at the boundary hours the minutes decide. For 9:30 to 17:15, 9:45 and
            // 17:10 are silent, while 9:20 and 17:20 are not.
            if (startHour < endHour) {
                if ((hour > startHour) && (hour < endHour)) {
                    inRange = true;
                } else if ((hour == startHour) && (minute >= startMin)) {
                    inRange = true;
                } else if ((hour == endHour) && (minute <= endMin)) {
                    inRange = true;
                } else {
                    inRange = false;
                }
            } else if (startHour == endHour) {
                // With equal hours, only the minutes from startMin to endMin within that one hour
                // are silent.
                if ((hour == startHour) && (minute >= startMin) && (minute <= endMin)) {
                    inRange = true;
                } else {
                    inRange = false;
                }
            } else if (startHour > endHour) {
                if ((hour > startHour) && (hour <= 23)) {
                    inRange = true;
                } else if ((hour >= 0) && (hour < endHour)) {
                    inRange = true;
                } else if ((hour == startHour) && (minute >= startMin)) {
                    inRange = true;
                } else if ((hour == endHour) && (minute <= endMin)) {
                    inRange = true;
                } else {
                    inRange = false;
                }
            }
            if (!inRange) {
                return false;
            }
            // The log text is built only when the current time is inside the period.
            String elem1 = Integer.toString(startHour);
            String elem2 = Integer.toString(startMin);
            String elem3 = Integer.toString(endHour);
            String elem4 = Integer.toString(endMin);
            StringBuilder timeBuilder = new StringBuilder(strings[87]);
            timeBuilder.append(elem1).append("").append(elem2).append(strings[89]).append(elem3).append("").append(elem4);
            String timeString = timeBuilder.toString();
            Logger.info(strings[13], timeString);
            return true;
        } catch (JSONException jsonEx) {
            return false;
        }
    }

    /**
     * Wraps the value in a JSON object under key strings[50] and puts its text in the bundle under
     * strings[54]. The bundle goes out with action strings[53] through sendActionBroadcast, so it
     * also gets the app key, the category and the receiver permission.
     */
    public static void sendBooleanBroadcast(Context context, boolean value) {
        String boolStr = strings[51];
        String tag = strings[13];
        Logger.debug(tag, boolStr);
        try {
            Bundle extras = new Bundle();
            String key = strings[50];
            JSONObject jsonData = new JSONObject();
            jsonData.put(key, value);
            extras.putString(strings[54], jsonData.toString());
            String action = strings[53];
            sendActionBroadcast(context, action, extras);
        } catch (JSONException jsonEx) {
            Logger.warn();
        }
    }

    /**
     * strings[91] is the same extra key that launchPushActivityWithData and sendMessageBroadcast
     * use for their extra data.
     */
    public static void sendActionWithExtra(Context context, String action, String extra) {
        String key = strings[91];
        sendKeyValueBroadcast(context, action, key, extra);
    }

    /**
     * A null key leaves the bundle empty; sendActionBroadcast still adds the app key and sends it.
     * A null value is stored as is.
     */
    public static void sendKeyValueBroadcast(Context context, String action, String key, String value) {
        Bundle extras = new Bundle();
        if (key != null) {
            extras.putString(key, value);
        }
        sendActionBroadcast(context, action, extras);
    }

    /**
     * A byte array is Serializable, so it fits putSerializable. A null key or null data sends the
     * broadcast with no extra.
     */
    public static void sendBytesBroadcast(Context context, String action, String key, byte[] data) {
        Bundle extras = new Bundle();
        if ((key != null) && (data != null)) {
            extras.putSerializable(key, data);
        }
        sendActionBroadcast(context, action, extras);
    }

    /**
     * A null bundle is logged and nothing is sent. Otherwise the app key is written into the
     * caller's own bundle under strings[61], the package name is added as a category, and delivery
     * is limited to holders of a permission formatted from strings[63] with the package name.
     */
    public static void sendActionBroadcast(Context context, String action, Bundle extras) {
        if (extras == null) {
            String condition = strings[62];
            String tag = strings[13];
            Logger.error(tag, condition);
            return;
        }
        Intent intent = new Intent(action);
        String identifier = strings[61];
        String value = PushConfig.getAppKey();
        extras.putString(identifier, value);
        intent.putExtras(extras);
        String pkg = context.getPackageName();
        intent.addCategory(pkg);
        String perm = strings[63];
        // strings[63] serves as a format template with the package name as its single argument.
        // sendMessageBroadcast builds its receiver permission from the same template.
        String formatted = String.format(perm, pkg);
        context.sendBroadcast(intent, formatted);
    }

    /**
     * Copies the task's key, message, content type, title, extras and message ID into a broadcast
     * with action strings[94]. The extra payload is added only when present. The broadcast is
     * limited to the task's package, both as category and through the formatted permission.
     */
    public static void sendMessageBroadcast(Context context, DownloadTask bean) {
        try {
            Intent intent = new Intent(strings[94]);
            intent.putExtra(strings[61], bean.appKey);
            intent.putExtra(strings[96], bean.message);
            intent.putExtra(strings[97], bean.contentType);
            intent.putExtra(strings[93], bean.title);
            intent.putExtra(strings[91], bean.extras);
            intent.putExtra(strings[95], bean.messageId);
            if (bean.hasExtraPayload()) {
                intent.putExtra(strings[98], bean.extraPayload);
            }
            intent.addCategory(bean.packageName);
            context.sendBroadcast(intent, String.format(strings[63], bean.packageName));
            Logger.info();
            // The report with code 1018 runs only after sendBroadcast returned without throwing.
            // An exception skips it and is only logged.
            EventReporter.report(bean.messageId, 1018, context);
        } catch (Exception e) {
            e.getMessage();
            Logger.error();
        }
    }

    /**
     * Checks the manifest in a fixed order inside the labeled block check. Any failed requirement
     * leaves the block with componentsOk still false, but the app-key check after the block always
     * runs. The method returns true only when both the components and the app key are in place.
     * Along the way it sets PushSdk.isEnabled and PushSdk.isStopped as side effects.
     */
    public static boolean verifyComponentsRegistered(Context context) {
        String tag = strings[13];
        String verifyMsg = strings[20];
        Logger.debug(tag, verifyMsg);
        boolean componentsOk = false;
        check: {
            if (!isServiceDeclared(context, PushService.class)) {
                String serviceError = strings[18] + PushService.class.getCanonicalName();
                Logger.error(tag, serviceError);
                break check;
            }
            // isEnabled records whether PushService's declared process name contains this
            // package's name. It does not affect the result.
            if (isServiceInOwnProcess(context, PushService.class.getCanonicalName())) {
                Logger.verbose();
                PushSdk.isEnabled = true;
            } else {
                Logger.verbose();
                PushSdk.isEnabled = false;
            }
            if (!hasServiceForAction(context, strings[33], false)) {
                String transportError = strings[35];
                Logger.error(tag, transportError);
                break check;
            }
            if (!hasServiceForAction(context, strings[17], false)) {
                String keepAliveError = strings[16];
                Logger.error(tag, keepAliveError);
                break check;
            }
            // DaemonService is optional. Without a declaration, or without a service for action
            // strings[22] with the package category, only a warning is logged and isStopped is set
            // to false; with both, it is set to true.
            if (!isServiceDeclared(context, DaemonService.class)) {
                String daemonDeclError = strings[18] + DaemonService.class.getCanonicalName();
                Logger.warn(tag, daemonDeclError);
                PushSdk.isStopped = false;
            } else if (!hasServiceForAction(context, strings[22], true)) {
                String daemonActError = strings[15];
                Logger.warn(tag, daemonActError);
                PushSdk.isStopped = false;
            } else {
                PushSdk.isStopped = true;
            }
            if (!isServiceDeclared(context, DownloadService.class)) {
                String downloadError = strings[18] + DownloadService.class.getCanonicalName();
                Logger.error(tag, downloadError);
                break check;
            }
            // Once a runtime receiver is registered, the remaining checks (alarm receiver,
            // activities, permissions) are skipped and the components are treated as valid.
            if (!isReceiverDeclared(context, PushReceiver.class)) {
                // Without a declared receiver, one is registered at runtime instead
                String noReceiverError = strings[27] + PushReceiver.class.getCanonicalName();
                Logger.error(tag, noReceiverError);
                registerPushReceiver(context);
                componentsOk = true;
                break check;
            }
            String receiverName = PushReceiver.class.getCanonicalName();
            // A receiver with this exact class name that answers strings[24] only produces a
            // warning.
            if (hasReceiverNamed(context, receiverName, strings[24])) {
                String alreadyDefinedMsg = strings[37];
                Logger.warn(tag, alreadyDefinedMsg);
            }
            if (!hasReceiverForAction(context, strings[38], true)) {
                String receiverError = strings[41];
                Logger.error(tag, receiverError);
                break check;
            }
            if (!isReceiverDeclared(context, AlarmReceiver.class)) {
                String alarmError = strings[27] + AlarmReceiver.class.getCanonicalName();
                Logger.error(tag, alarmError);
                break check;
            }
            boolean hasPushActivity;
            // An explicit intent for PushActivity resolves only if that activity is declared in
            // this app's manifest.
            List activities = context.getPackageManager().queryIntentActivities(new Intent(context, PushActivity.class), 0);
            if (activities.isEmpty()) {
                Logger.error(tag, strings[31]);
                hasPushActivity = false;
            } else {
                hasPushActivity = true;
            }
            if (!hasPushActivity) {
                String activityError = strings[36] + PushActivity.class.getCanonicalName();
                Logger.error(tag, activityError);
                break check;
            }
            // This requires an activity for the same action and category that buildPushIntent
            // uses, so intents built there have a target.
            String notificationAction = strings[28];
            Intent notificationIntent = new Intent(notificationAction);
            notificationIntent.addCategory(context.getPackageName());
            if (context.getPackageManager().queryIntentActivities(notificationIntent, 0).isEmpty()) {
                String notifError = strings[21];
                Logger.error(tag, notifError);
                break check;
            }
            // The permission name is the package name followed by strings[29]. It must be defined
            // on the device, and after being added to receiverNames it must also be granted.
            String signingPerm = context.getPackageName() + strings[29];
            if (!isPermissionDefined(context, signingPerm)) {
                String permError = strings[39] + signingPerm;
                Logger.error(tag, permError);
                break check;
            }
            receiverNames.add(signingPerm);
            for (String requiredPerm : receiverNames) {
                if (!hasPermission(context.getApplicationContext(), requiredPerm)) {
                    String missingPermError = strings[34] + requiredPerm;
                    Logger.error(tag, missingPermError);
                    break check;
                }
            }
            // Permissions strings[10] and strings[26] are required only below API 23; from API 23
            // on they are not checked here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (!hasPermission(context.getApplicationContext(), strings[10])) {
                    String storageMsg = strings[25];
                    Logger.error(tag, storageMsg);
                    break check;
                }
                if (!hasPermission(context.getApplicationContext(), strings[26])) {
                    String phoneMsg = strings[30];
                    Logger.error(tag, phoneMsg);
                    break check;
                }
            }
            for (String optPerm : optionalPermissions) {
                if (!hasPermission(context.getApplicationContext(), optPerm)) {
                    Logger.warn();
                }
            }
            for (String optComp : optionalComponents) {
                if (!hasPermission(context.getApplicationContext(), optComp)) {
                    Logger.warn();
                }
            }
            componentsOk = true;
        }
        String appKey = PushConfig.getAppKey();
        boolean appKeyOk = false;
        if (!(StringUtils.isEmpty(appKey))) {
            appKeyOk = true;
        } else if (!(StringUtils.isEmpty(PushSdk.appKey))) {
            PushConfig.setAppKey(PushSdk.appKey);
            appKeyOk = true;
        } else {
            appKeyOk = false;
            String keyMissingMsg = strings[19];
            Logger.warn(tag, keyMissingMsg);
        }
        // Only a warning: an SDK that is not registered and has no instrumented launch activity
        // does not fail the check.
        if (!PushSdk.isRegistered && !isInstrumentedPushActivity(context)) {
            String registrationMsg = strings[32];
            Logger.warn(tag, registrationMsg);
        }
        return appKeyOk && componentsOk;
    }

    /**
     * Registers one shared receiver instance for five filters. The first two registrations sit
     * outside the try block, so an exception there reaches the caller; the last three are inside
     * it, so a failure there is silent. Both package filters require data scheme strings[129].
     */
    private static void registerPushReceiver(Context paramContext) {
        Logger.info();
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
        }
        paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[127]));
        paramContext.registerReceiver(pushReceiver, new IntentFilter(strings[128]));
        try {
            IntentFilter packageFilter = new IntentFilter(strings[126]);
            packageFilter.addDataScheme(strings[129]);
            IntentFilter packageReplacedFilter = new IntentFilter(strings[125]);
            packageReplacedFilter.addDataScheme(strings[129]);
            IntentFilter messageFilter = new IntentFilter(strings[38]);
            // Priority 1000 and the package category apply only to the filter for action
            // strings[38], the same action that verifyComponentsRegistered looks for among
            // declared receivers.
            messageFilter.setPriority(1000);
            messageFilter.addCategory(paramContext.getPackageName());
            paramContext.registerReceiver(pushReceiver, packageFilter);
            paramContext.registerReceiver(pushReceiver, packageReplacedFilter);
            paramContext.registerReceiver(pushReceiver, messageFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no runtime receiver was ever created or when PushReceiver is declared in
     * the manifest. Otherwise a single unregisterReceiver call removes every filter the instance
     * was registered with.
     */
    public static void unregisterPushReceiver(Context paramContext) {
        if ((pushReceiver == null) || (isReceiverRegistered(paramContext, PushReceiver.class.getCanonicalName())))
            return;
        try {
            paramContext.unregisterReceiver(pushReceiver);
        } catch (Exception localException) {
            localException.getMessage();
            Logger.error();
        }
    }

    /**
     * Reads the file named strings[71] line by line. For each line that contains strings[70], it
     * appends the trimmed text after the separator. Several matching lines are joined with no
     * delimiter. A missing file or an IOException returns whatever was collected so far.
     */
    public static String readBuildPropValue() {
        StringBuffer result = new StringBuffer();
        File buildProp = new File(strings[71]);
        if (!buildProp.exists()) {
            return result.toString();
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(new File(strings[71])));
            String line;
            while ((line = reader.readLine()) != null) {
                String marker = strings[70];
                if (line.contains(marker)) {
                    int sepIdx = line.indexOf("");
                    // A line with no separator, or with the separator as its last character, has
                    // no value and is skipped.
                    if ((sepIdx < 0) || (sepIdx >= line.length() - 1)) {
                        continue;
                    }
                    String value = line.substring(sepIdx + 1).trim();
                    result.append(value);
                }
            }
            reader.close();
        } catch (IOException localIOException) {
        }
        return result.toString();
    }

    /**
     * Splits on strings[55] and packs three integers as (major << 16) + (minor << 8) + patch. For
     * parts 3, 1 and 7 that is 196608 + 256 + 7 = 196871. Minor and patch must each stay below
     * 256, or they spill into the next field. Fewer than three parts, or a non-numeric part,
     * throws.
     */
    public static int parseVersionCode(String versionStr) {
        String[] parts = versionStr.split(strings[55]);
        int major = Integer.parseInt(parts[0]) << 16;
        int minor = Integer.parseInt(parts[1]) << 8;
        int patch = Integer.parseInt(parts[2]);
        int total = major + minor + patch;
        return total;
    }

    /**
     * Prefers PushSdk.appKey. Otherwise it reads the manifest meta-data value strings[48], fetched
     * with flag 128, GET_META_DATA. The result is null when neither source has a key.
     */
    public static String getAppKey(Context context) {
        String appKey = PushSdk.appKey;
        if (StringUtils.isEmpty(appKey)) {
            PackageManager pm = context.getPackageManager();
            try {
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 128);
                if ((appInfo != null) && (appInfo.metaData != null)) {
                    appKey = appInfo.metaData.getString(strings[48]);
                }
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        return appKey;
    }

    /**
     * Does nothing unless isSignatureMatching passes. Otherwise it posts an ongoing, non-clearable
     * notification whose tap sends a broadcast to PushReceiver with action strings[108], a true
     * flag under strings[113] and the content under strings[137]. The title is used only as the
     * ticker and as the source of the notification ID.
     */
    public static void showNotification(Context context, String title, String content) {
        if (!isSignatureMatching(context)) {
            return;
        }
        Logger.debug();
        Intent broadcastIntent = new Intent(context, PushReceiver.class);
        broadcastIntent.setAction(strings[108]);
        broadcastIntent.putExtra(strings[113], true);
        broadcastIntent.putExtra(strings[137], content);
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls, including calls to
        // showNotificationWithId, share one PendingIntent, and its extras are replaced by the
        // latest call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[107]);
        int iconRes = -1;
        try {
            // The package info is fetched only for applicationInfo.icon.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 256);
            iconRes = pi.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        // The built-in resource is used only when the lookup failed and iconRes kept its initial
        // -1.
        if (iconRes < 0) {
            iconRes = 17301586;
        }

        String contentTitle = strings[138];
        String contentText = strings[136];
        long timestamp = System.currentTimeMillis();
        Notification notification = null;

        // From API 11 on, Notification.Builder is used. Older versions fill the notification
        // through NotificationHelper. Both paths set FLAG_ONGOING_EVENT with FLAG_NO_CLEAR, so the
        // user cannot swipe the notification away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(pendingIntent).setSmallIcon(iconRes).setTicker(title).setWhen(timestamp);
            notification = builder.getNotification();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        } else {
            notification = new Notification(iconRes, title, timestamp);
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            NotificationHelper.setNotificationInfo(notification, context, contentTitle, contentText, pendingIntent);
        }

        if (notification != null) {
            // The ID is title.hashCode(), so a later call with the same title replaces this
            // notification. A null title throws here.
            notificationManager.notify(title.hashCode(), notification);
        }
    }

    /**
     * Unlike showNotification, this method does no signature check. notificationId travels only
     * inside the broadcast extras, under strings[111]; the posted notification's own ID is still
     * title.hashCode().
     */
    public static void showNotificationWithId(Context context, String title, String contentText, int notificationId) {

        Intent broadcastIntent = new Intent(context, PushReceiver.class);
        broadcastIntent.setAction(strings[108]);
        broadcastIntent.putExtra(strings[113], true);
        broadcastIntent.putExtra(strings[112], contentText);
        broadcastIntent.putExtra(strings[111], notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[107]);
        int iconRes = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 256);
            iconRes = pi.applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException ex) {
        }

        if (iconRes < 0) {
            iconRes = 17301586;
        }

        String contentTitle = strings[109];
        String contentTextMsg = strings[110];
        long timestamp = System.currentTimeMillis();
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setContentTitle(contentTitle).setContentText(contentTextMsg).setContentIntent(pendingIntent).setSmallIcon(iconRes).setTicker(title).setWhen(timestamp);
            notification = builder.getNotification();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        } else {
            notification = new Notification(iconRes, title, timestamp);
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
            NotificationHelper.setNotificationInfo(notification, context, contentTitle, contentTextMsg, pendingIntent);
        }

        if (notification != null) {
            notificationManager.notify(title.hashCode(), notification);
        }
    }

    /**
     * Classifies the active network. No network gives strings[60] and Wi-Fi gives strings[58]. For
     * mobile networks, CDMA, GPRS and EDGE give strings[57], UMTS, HSDPA and the EVDO types give
     * strings[59], and LTE gives strings[56]. Any other mobile subtype or network type, and any
     * exception, leave the result empty.
     */
    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(strings[49]);
            NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
            if (activeInfo == null) {
                networkType = strings[60];
            } else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = strings[58];
            } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                int subtype = activeInfo.getSubtype();
                if ((subtype == TelephonyManager.NETWORK_TYPE_CDMA) || (subtype == TelephonyManager.NETWORK_TYPE_GPRS) || (subtype == TelephonyManager.NETWORK_TYPE_EDGE)) {
                    networkType = strings[57];
                } else if ((subtype == TelephonyManager.NETWORK_TYPE_UMTS) || (subtype == TelephonyManager.NETWORK_TYPE_HSDPA) || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_A) || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_0) || (subtype == TelephonyManager.NETWORK_TYPE_EVDO_B)) {
                    networkType = strings[59];
                } else if (subtype == TelephonyManager.NETWORK_TYPE_LTE) {
                    networkType = strings[56];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return networkType;
    }

    /**
     * Returns the first non-loopback IPv4 address in the order the interfaces are enumerated, or
     * an empty string when there is none. A null enumeration from getNetworkInterfaces throws
     * inside the try and also ends with an empty string.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) networkInterfaces.nextElement();
                Enumeration inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) inetAddresses.nextElement();
                    if ((!inetAddress.isLoopbackAddress()) && ((inetAddress instanceof Inet4Address))) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.warn();
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 1 when the string fully matches pattern strings[146] and 2 when it fully matches
     * strings[147]. An empty string, a match on strings[145] and no match at all all give 0, so
     * callers cannot tell those cases apart.
     */
    private static int classifyIdFormat(String deviceId) {
        int format = 0;
        if (StringUtils.isEmpty(deviceId)) {
            Logger.warn();
            return format;
        }
        String uuidPattern = strings[145];
        if (Pattern.matches(uuidPattern, deviceId)) {
            Logger.info();
            return 0;
        }
        String imeiPattern = strings[146];
        if (Pattern.matches(imeiPattern, deviceId)) {
            Logger.info();
            return 1;
        }
        String androidIdPattern = strings[147];
        if (Pattern.matches(androidIdPattern, deviceId)) {
            Logger.info();
            return 2;
        }
        return format;
    }

    /**
     * Runs only until PushConfig marks the device ID as checked. It compares the stored IMEI with
     * the current one by format class, and clears every stored identifier (PushConfig,
     * Settings.System and the external file) unless the matching PushConfig check confirms the
     * device is unchanged.
     */
    public static void reconcileDeviceId(Context context) {
        if (PushConfig.isDeviceIdChecked())
            return;
        String imei = getImei(context, "");
        String storedId = PushConfig.getStoredImei();
        String androidId = DeviceInfoHelper.getAndroidId(context);
        if (StringUtils.isEmpty(androidId)) {
            androidId = "";
        }
        String macAddr = DeviceInfoHelper.getMacAddress2(context, "");
        if (StringUtils.isEmpty(macAddr)) {
            // An empty MAC address becomes a single space before it is passed to PushConfig's
            // comparison.
            macAddr = " ";
        }
        int storedType = classifyIdFormat(storedId);
        int imeiType = classifyIdFormat(imei);
        int i = storedType;
        int j = imeiType;
        // classifyIdFormat returns only 0, 1 or 2, so these three branches cover every
        // combination. Identifiers are cleared only after one of the matches checks below fails.
        if ((i == 0) || (j == 0)) {
            if (PushConfig.matchesAndroidIdAndMac(androidId, macAddr))
                return;
        } else if (((1 == i) && (2 == j)) || ((2 == i) && (1 == j))) {
            return;
        } else if (i == j) {
            // For the same class, equal IMEIs are confirmed with the IMEI and Android ID, and
            // different IMEIs with the Android ID and MAC address.
            if (imei.equals(storedId)) {
                if (PushConfig.matchesImeiAndAndroidId(imei, androidId))
                    return;
            } else if (PushConfig.matchesAndroidIdAndMac(androidId, macAddr)) {
                return;
            }
        }
        Logger.debug();
        PushConfig.clearDeviceIds();
        // Blank values overwrite the copies in Settings.System and the external file, so
        // getUniqueId will not find them again.
        DeviceInfoHelper.writeSettingsId(context, "");
        DeviceInfoHelper.saveIdToExternal(context, "");
    }

    /**
     * Lists enabled, exported services in other packages that answer action strings[22], the same
     * action verifyComponentsRegistered checks for DaemonService. Services of PushSdk.packageName
     * are excluded. It returns null when the query finds nothing, and an empty list when matches
     * exist but none qualify.
     */
    public static List<ComponentName> getExportedPushServices(Context ctx) {
        Logger.debug();
        List<ComponentName> serviceList = new ArrayList<ComponentName>();
        PackageManager pkgManager = ctx.getPackageManager();
        Intent serviceIntent = new Intent();
        serviceIntent.setAction(strings[22]);
        List candidates = pkgManager.queryIntentServices(serviceIntent, 0);
        if ((candidates != null) && (0 != candidates.size())) {
            for (int i = 0; i < candidates.size(); i++) {
                ResolveInfo info = (ResolveInfo) candidates.get(i);
                String className = info.serviceInfo.name;
                String pkg = info.serviceInfo.packageName;
                if (info.serviceInfo.exported && info.serviceInfo.enabled && !PushSdk.packageName.equals(pkg)) {
                    Logger.debug();
                    serviceList.add(new ComponentName(pkg, className));
                }
            }
            return serviceList;
        }
        return null;
    }

    /**
     * Turns on JavaScript and zoom, sets the default text encoding to strings[64], bypasses the
     * cache with LOAD_NO_CACHE, and turns off saving of form data and passwords.
     */
    public static void configureWebSettings(WebSettings settings) {
        String encoding = strings[64];
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(encoding);
        settings.setSupportZoom(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
    }

    /**
     * Looks up the declared service with flag 128 and tests whether its process name contains a
     * string built from the package name. An undeclared service, or a null processName (which
     * throws NullPointerException), gives false.
     */
    private static boolean isServiceInOwnProcess(Context context, String serviceClassName) {
        PackageManager pm = context.getPackageManager();
        ComponentName comp = new ComponentName(context.getPackageName(), serviceClassName);
        try {
            ServiceInfo info = pm.getServiceInfo(comp, 128);
            Logger.verbose();
            if (info.processName.contains(context.getPackageName() + "")) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        } catch (NullPointerException e) {
            Logger.verbose();
            return false;
        }
    }

    // Single-character strings carry an extra mask on their first character.
    private static char[] prepareChars(String paramString)
    {
        // The array is a fresh copy from toCharArray and is returned itself. Arrays longer than
        // one character come back unchanged; a one-character array has that character XORed with
        // 0x6C before decodeString applies its own key.
        char[] arrayOfChar1 = paramString.toCharArray();
        char[] arrayOfChar2 = arrayOfChar1;
        while (true) {
            if (arrayOfChar2.length > 1)
            {
                return arrayOfChar1;
            }
            arrayOfChar2 = arrayOfChar1;
            if (arrayOfChar2.length == 0)
                continue;
            arrayOfChar2[0] = (char)(arrayOfChar2[0] ^ 0x6C);
            return arrayOfChar1;
        }
    }

    // XORs each character with a five-value repeating key.
    private static String decodeString(char[] chars) {
        // Works on the caller's array in place. Position i uses key i % 5: index 0 takes 115,
        // index 3 takes 90, and index 5 starts the cycle again with 115. A one-character input
        // from prepareChars is therefore XORed with both 0x6C and 115.
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 65;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 108;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern() makes equal decoded constants share one String instance across the table.
        return new String(chars).intern();
    }

}
