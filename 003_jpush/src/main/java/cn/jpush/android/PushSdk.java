/*
 * Initializes the push SDK once per process and records app identity in public static fields that
 * other code reads. A static block first fills a 22-entry string table, which supplies log text
 * and property names by index. initSdk runs a fixed order of steps: shared preferences and helper
 * setup, a native library version check, reading the package info, reading the app key and channel
 * from manifest metadata, lifecycle hooks, crash and stats reporting, and binding PushService. Any
 * failing check returns false before the done flag is set, so a later call retries from the start.
 */
package cn.jpush.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;

import cn.jpush.android.api.CrashHandler;
import cn.jpush.android.api.LifecycleRegistrar;
import cn.jpush.android.helpers.InitHelper;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.SharedPrefs;
import cn.jpush.android.util.StatsReporter;
import cn.jpush.android.util.StringUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PushSdk {
	public static Context appContext;//记录当前应用上下文
	public static boolean isDebug;
	public static String appKey;//记录当前应用的appkey
	public static String packageName;//记录当前应用的packageName
	public static String appLabel;//当前应用的名称
	public static int appIcon;//记录当前应用的图标
	public static int versionCode;//当前应用的版本号
	public static String versionName;//当前应用的版本名
	/**
	 * Read at the start of initSdk and set only after every check has passed. initSdk is also
	 * synchronized, so a second caller waits and then sees true.
	 */
	private static AtomicBoolean initialized;//初始化状态
	public static long startTime = 0;//初始化的开始时间
	public static String deviceId = "";

	public static boolean isRegistered = false;//是否已注册
	public static boolean isLogging = false;//是否正在登录
	public static boolean isStopped = false;//是否已停止
	public static boolean isEnabled = true;//服务是否启用
	
	public static IRemoteStore pushStub = null;//远程接口
	/**
	 * Created once in the static block and reused by every bindService call.
	 */
	private static ServiceConnection serviceConnection;

	/**
	 * Holds 22 entries that the static block fills in order. Each entry is looked up by index as a
	 * log tag, a log message or a system property name or value. strings[11] is the tag in every
	 * log call here.
	 */
	private static final String[] strings;

    static {
        // A state machine that decodes one entry per pass into sa. Every path either rewrites s
        // and the state or breaks out, so the loop ends after exactly 22 passes.
        String[] sa = new String[22];
        String s = "";
        String[] current = sa;
        int index = 0;
        int state = -1;

        decode:
        while (true) {
            // The state from before this pass chooses the slot that the string decoded in this
            // pass goes into.
            int previous = state;

            char[] chars = s.toCharArray();
            int length;
            for (int i = 0; i < (length = (chars = chars).length); i++) {
                char ch = chars[i];
                int code;
                // The key repeats every five characters. For example, the character at position 7
                // uses 7 % 5 = 2, so it is XORed with 54.
                switch (i % 5) {
                    case 0:
                        code = 57;
                        break;
                    case 1:
                        code = 53;
                        break;
                    case 2:
                        code = 54;
                        break;
                    case 3:
                        code = 91;
                        break;
                    default:
                        code = 34;
                        break;
                }
                chars[i] = (char)(ch ^ code);
            }
            String str = new String(chars).intern();
            // The starting state -1 falls to default and writes slot 0. Case n writes slot n+1,
            // then moves index and state forward by one.
            switch (previous) {
                case 0:
                    current[index] = str;
                    current = sa;
                    index = 2;
                    s = "";
                    state = 1;
                    break;
                case 1: 
                	current[2] = str; 
                	current = sa; 
                	index = 3; 
                	s = ""; 
                	state = 2; 
                    break;
                case 2: 
                	current[3] = str; 
                	current = sa; 
                	index = 4; 
                	s = ""; 
                	state = 3; 
                    break;
                case 3: 
                	current[4] = str; 
                	current = sa; 
                	index = 5; 
                	s = ""; 
                	state = 4; 
                    break;
                case 4: 
                	current[5] = str; 
                	current = sa; 
                	index = 6; 
                	s = ""; 
                	state = 5; 
                    break;
                case 5: 
                	current[6] = str; 
                	current = sa; 
                	index = 7; 
                	s = ""; 
                	state = 6; 
                    break;
                case 6: 
                	current[7] = str; 
                	current = sa; 
                	index = 8; 
                	s = ""; 
                	state = 7; 
                    break;
                case 7: 
                	current[8] = str; 
                	current = sa; 
                	index = 9; 
                	s = ""; 
                	state = 8; 
                    break;
                case 8: 
                	current[9] = str; 
                	current = sa; 
                	index = 10; 
                	s = ""; 
                	state = 9; 
                	break;
                case 9: 
                	current[10] = str; 
                	current = sa; 
                	index = 11; 
                	s = ""; 
                	state = 10; 
                	break;
                case 10: 
                	current[11] = str; 
                	current = sa; 
                	index = 12; 
                	s = ""; 
                	state = 11; 
                	break;
                case 11: 
                	current[12] = str; 
                	current = sa; 
                	index = 13; 
                	s = ""; 
                	state = 12; 
                	break;
                case 12: 
                	current[13] = str; 
                	current = sa; 
                	index = 14;
                	s = ""; 
                	state = 13; 
                	break;
                case 13: 
                	current[14] = str; 
                	current = sa; 
                	index = 15; 
                	s = ""; 
                	state = 14; 
                	break;
                case 14: 
                	current[15] = str; 
                	current = sa; 
                	index = 16; 
                	s = ""; 
                	state = 15; 
                	break;
                case 15: 
                	current[16] = str; 
                	current = sa;
                	index = 17; 
                	s = ""; 
                	state = 16; 
                	break;
                case 16:
                	current[17] = str; 
                	current = sa; 
                	index = 18; 
                	s = ""; 
                	state = 17; 
                	break;
                case 17: 
                	current[18] = str; 
                	current = sa; 
                	index = 19; 
                	s = ""; 
                	state = 18; 
                	break;
                case 18: 
                	current[19] = str; 
                	current = sa; 
                	index = 20; 
                	s = ""; 
                	state = 19; 
                	break;
                case 19: 
                	current[20] = str; 
                	current = sa; 
                	index = 21;
                	s = ""; 
                	state = 20; 
                	break;
                // Case 20 is the last pass. It publishes the filled array, sets the remaining
                // static fields to their starting values, creates the service connection and
                // leaves the loop.
                case 20: 
                	current[21] = str; 
                	strings = sa; 
                	isDebug = false; 
                	initialized = new AtomicBoolean(false); 
                	startTime = 0; 
                	deviceId = ""; 
                	isRegistered = false; 
                	isLogging = false; 
                	isStopped = false; 
                	isEnabled = true; 
                	serviceConnection = new PushServiceConnection(); 
                	break decode; 
                default: 
                	current[0] = str; 
                	current = sa; 
                	index = 1; 
                	s = ""; 
                	state = 0;
            }
        }
    }	
	/**
	 * 初始化Sdk
	 */
	public synchronized static boolean initSdk(Context context) {
		// Repeated calls after a successful init are free and repeat no side effects.
		if (initialized.get()) {//判断是否以初始化过
			return true;//成功的返回成功
		}

		Logger.traceStart();
		
		//初始化SharedPreferences
		SharedPrefs.init(context.getApplicationContext());
		
		// Runs right after shared preferences are set up and before any check. Both setups
		// therefore happen even when a later step fails.
		InitHelper.init(context);

		// A missing or older native library stops init here, before any app field is recorded.
		if (!checkSdkVersion()) {
            Logger.e(strings[11], strings[14]);
			return false;
		}

		// These fields stay assigned even if a later step returns false.
		packageName = context.getPackageName();
		appContext = context.getApplicationContext();
		// Start time and device id are read from PushConfig only after shared preferences were
		// initialized above.
		startTime = PushConfig.getStartTime();
		deviceId = PushConfig.getDeviceId();
		
		//读取本机应用信息
		ApplicationInfo appInfo = getAppInfo(context);
		// getAppInfo returns null only when the package lookup throws NameNotFoundException.
		if(appInfo == null) {//无法获取本地app信息，直接失败
            Logger.e(strings[11], strings[19]);
			return false;
		} 
		//获得应用icon
		appIcon = appInfo.icon;
		// A missing icon is only logged; init continues with appIcon at 0.
		if(appIcon == 0){//没有icon
            Logger.e(strings[11], strings[13]);
		}
		
		//获得应用名称
		PackageManager pm = context.getPackageManager();
		appLabel = pm.getApplicationLabel(appInfo).toString();

		//获取应用版本信息
        try {
            // Any exception in this block is logged at debug level and init carries on. The
            // version fields keep whatever values they had before.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            // A 35-character version name keeps only its first 30 characters. A name of 30 or
            // fewer characters is left as it is.
            if (versionName.length() > 30) {
                versionName = versionName.substring(0, 30);
            }
        } catch (Exception e) {
            Logger.debug(strings[11], strings[12]);
        }

		//读取app的META_DATA，其中记录AppKey
		if(!readMetaData(context)){
			// Stops init before the lifecycle hooks and the done flag, so the next call reads the
			// metadata again.
			return false;
		}
		
		//启动监听
		if (Build.VERSION.SDK_INT >= 14) {
			// Only an Application context on API 14 or later gets lifecycle hooks. An Activity
			// context skips them entirely.
			if (context instanceof Application) {
				// The signature check result is stored even when it is false. The hooks are
				// registered only when it is true.
				LifecycleRegistrar.enabled = DeviceInfoHelper.isSignatureMatching(context); 
				if (LifecycleRegistrar.enabled) {
					LifecycleRegistrar.registerLifecycle((Application) context.getApplicationContext());
				}
			}
		}

		// Only on API level 8, two JVM system properties are set from table entries 15 to 18.
		if (Build.VERSION.SDK_INT == 8) {
            System.setProperty(strings[16], strings[17]);
            System.setProperty(strings[15], strings[18]);
		}
		
		// The flag is set before the crash handler, stats and bind steps. If one of those throws,
		// the flag stays true and later calls return true without retrying them.
		initialized.set(true);

		CrashHandler.getInstance().init(appContext);
		StatsReporter.reportStats(appContext);
		
		//执入绑定PushService
		bindPushService(context);
		
		Logger.trace();
		return true;
	}

	/**
	 * 绑定PushService
	 */
	private static void bindPushService(Context context) {
		//启动绑定
		Intent intent = new Intent();
		intent.setClass(context, PushService.class);
		// BIND_AUTO_CREATE starts PushService if it is not already running. Connection events
		// arrive at the shared serviceConnection.
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);//创建service,并建立联接		 
	}

	/**
	 * 读取应用启动配置信息
	 */
	
    private static boolean readMetaData(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Returning false here stops initSdk.
            if (info == null) {
                Logger.debug(strings[11], strings[4]);
                return false;
            }
            Bundle metaData = info.metaData;
            if (metaData != null) {
                // The app key is required and checked twice. It must be non-empty, and it must be
                // exactly 24 characters long.
                appKey = metaData.getString(strings[5]);

                if (StringUtils.isEmpty(appKey)) {
                    Logger.e(strings[11], strings[10]);
                    return false;
                }

                // For example, a 23-character key is logged, error code 1008 is saved through
                // PushConfig, and init fails.
                if (appKey.length() != 24) {
                    Logger.e(strings[11], strings[0] + appKey + strings[7]);
                    PushConfig.setErrorCode(context, 1008);
                    return false;
                }

                // The key is lowercased with the device's default locale before it is stored in
                // both PushConfig and AppInfo.
                appKey = appKey.toLowerCase(Locale.getDefault());
                Logger.debug(strings[11], strings[8] + appKey);
                PushConfig.setAppKey(appKey);
                AppInfo.appKey = appKey;

                // The channel is optional. It is trimmed first; an empty result is only logged,
                // and any other value is saved.
                String channel = metaData.getString(strings[9]);
                channel = StringUtils.trim(channel);
                if (StringUtils.isEmpty(channel)) {
                    Logger.debug(strings[11], strings[3]);
                } else {
                    Logger.debug(strings[11], strings[6] + channel);
                    PushConfig.setChannel(channel);
                }
                return true;
            } else {
                // A manifest with no meta-data bundle at all fails the same way as a missing key.
                Logger.debug(strings[11], strings[2]);
                return false;
            }

        } catch (NameNotFoundException e) {
            // The package lookup for our own package name failed, so init stops.
            Logger.traceError(strings[11], strings[1], e);
            return false;
        }
    }

    /**
     * Returns true only when the native library reports version 200 or higher. For example, 199
     * fails and 200 passes.
     */
    private static boolean checkSdkVersion() {
        int version = 0;
        try {
            // An UnsatisfiedLinkError means the native library or method is not loaded. version
            // then stays 0 and the check fails.
            version = PushProtocol.GetSdkVersion();
            new StringBuilder(strings[20]).append(version);
            Logger.trace();
        } catch (UnsatisfiedLinkError e) {
            Logger.e(strings[11], strings[21]);
            e.printStackTrace();
        }
        return version >= 200;
    }


	/**
	 * 获取app信息
	 */
	private static ApplicationInfo getAppInfo(Context context) {
		// Uses flag 0, so metaData is not filled in here; readMetaData does its own lookup with
		// GET_META_DATA.
		try {
			PackageManager packageManager = context.getPackageManager();
			return packageManager.getApplicationInfo(context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
            Logger.debugError(strings[11], strings[1], e);
		}
		return null;	
	}
}
