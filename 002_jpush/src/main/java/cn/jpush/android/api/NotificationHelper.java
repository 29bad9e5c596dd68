/*
 * Builds, shows and cancels push notifications for incoming push messages. showNotification moves
 * work off the push service thread, then dispatchNotification loads remote content and downloads
 * pictures into per-message directories. It then either broadcasts the message or calls
 * showNotificationInternal, which builds the Notification through a registered
 * PushNotificationBuilder or through buildNotification. Every method reads its text keys, actions
 * and resource names from the static strings table. The pendingNotificationIds queue is shared
 * static state: showNotificationInternal adds posted ids to it, and cancelAll, trimNotifications
 * and the max-count check remove the oldest first.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.GlobalConfig;
import cn.jpush.android.PushConfig;
import cn.jpush.android.data.NotificationMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.helpers.ReportHelper;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.FileUtil;
import cn.jpush.android.util.HttpUtil;
import cn.jpush.android.util.JPushUtils;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StorageUtil;
import cn.jpush.android.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;

/**
 * Static-only helper; every member is static and the class is final, so it is used without
 * instances.
 */
public final class NotificationHelper {

  /**
   * Table of decoded text used for intent actions, extra keys, service names and reflection names;
   * read by index throughout, so adding or reordering entries shifts every lookup.
   */
  private final static String[] strings;
  /**
   * FIFO of posted notification ids, oldest at the head; cancellation helpers poll from the head,
   * so older notifications are removed before newer ones.
   */
  private static Queue<Integer> pendingNotificationIds;
  
  // the strings are stored XOR-encoded and decoded once when the class is loaded
  static {
  	String[] strs = new String[41];
  	String[] encoded = new String[]{
  		"", "", "", "", "", "", "", "", "", "",
  		"", "", "", "", "", "", "", "", "", "",
  		"", "", "", "", "", "", "", "", "", "",
  		"", "", "", "", "", "", "", "", "", "",
  		""
  	};
  	// Each character is XORed with a key chosen by its position modulo 5, so the five-value key
  	// sequence restarts at index 0 of every entry.
  	for(int idx = 0; idx < strs.length; ++idx) {
  		char[] array = encoded[idx].toCharArray();
  		int p3 = 0;
  		do {
  			char p5 = array[p3];
              int k;
  			switch(p3 % 5) {
  			  case 0: 
  				k = 108;
  				break;
              case 1: 
                  k = 15;
                  break;
              case 2: 
                  k = 103;
                  break;
              case 3: 
                  k = 74;
                  break;
              default: 
                  k = 87;
                  break;
  			}
  			
  			array[p3] = (char)(k^p5);
  			++p3;
  		} while(p3 < array.length);
  		
  		// Interning lets equal entries share one String instance.
  		strs[idx] = new String(array).intern();
  	}

  	strings = strs;
  	// Created after the table so the queue exists before any static method can run.
  	pendingNotificationIds = new LinkedList<Integer>();
  }
  
	/**
	 * Drains the whole queue, cancelling each id; notifications that were never queued (for
	 * example notificationType 1 in showNotificationInternal) stay visible.
	 */
	public static void cancelAll(final Context context) {
  	Integer notificationId;
  	while((notificationId = pendingNotificationIds.poll()) != null) {
  		cancelNotification(context, notificationId);
  	}
  }

	/**
	 * Keeps only the n newest queued ids: with 5 queued and n = 3, diff is 2, so the two oldest
	 * are polled and cancelled. A zero or negative diff does nothing.
	 */
	public static void trimNotifications(final Context context, final int n) {
  	int diff = pendingNotificationIds.size() - n;
  	if(diff > 0) {
  		int i = 0;
  		while(i < diff) {
  			++i;
  			Integer notificationId;
  			// The null check guards against the queue emptying while looping.
  			if((notificationId = pendingNotificationIds.poll()) != null) {
  				cancelNotification(context, notificationId);
  			}
  		}
  	}
  }

  public static void cancelNotification(Context context, final int notificationId) {
		StringBuilder sb = new StringBuilder();
		sb.append(NotificationHelper.strings[20]);
		sb.append(notificationId);
  	Logger.debug();
  	// A null context falls back to the application context so callers without one can still
  	// cancel.
  	if(context == null) {
  		context = GlobalConfig.appContext;
  	}

      NotificationManager manager = (NotificationManager)context.getSystemService(NotificationHelper.strings[12]);
      manager.cancel(notificationId);
  }

  /**
   * Cancels by the same id computeNotificationId gives when posting, so overrideMessageId takes
   * precedence over messageId when set; tag must match the tag used when posting.
   */
  public static void cancelMessageNotification(Context context, PushMessage msg, int tag) {
  	StringBuilder sb = new StringBuilder();
  	sb.append(NotificationHelper.strings[19]);
  	sb.append(msg.messageId);
  	Logger.debug();
  	if(context == null) {
  		context = GlobalConfig.appContext;
  	}

  	NotificationManager notificationManager = (NotificationManager)context.getSystemService(NotificationHelper.strings[12]);
  	int id = computeNotificationId(msg, tag);
  	notificationManager.cancel(id); 
  }

  /**
   * Cancels both ids a key can map to: non-numeric keys hash to different ids for tag 0 and tag 1,
   * while a numeric key such as "42" gives 42 for both, so the same id is cancelled twice.
   */
  public static void cancelNotificationsByKey(Context context, String notificationKey) {
  	StringBuilder sb = new StringBuilder();
  	sb.append(NotificationHelper.strings[18]);
  	sb.append(notificationKey);
  	Logger.debug();
  	if(context == null) {
  		context = GlobalConfig.appContext;
  	}
  	
  	NotificationManager notificationManager = (NotificationManager)context.getSystemService(NotificationHelper.strings[12]);
  	int id1 = toNotificationId(notificationKey, 0);
  	notificationManager.cancel(id1);
  	
  	int id2 = toNotificationId(notificationKey, 1);
  	notificationManager.cancel(id2);
  }

	@SuppressWarnings("deprecation")
  public static Notification buildNotification(Context context, int notificationId, Intent intent, PushMessage msg, boolean showIcon, boolean isMultiActivity) {
		// -1 marks "no icon yet"; only a negative value falls back to a default, so an app icon id
		// of 0 is kept.
		int resId = -1;
		if(showIcon) {
    	Logger.debug();

    	try {
    		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 256);
	        resId = packageInfo.applicationInfo.icon;
    	}
    	catch(PackageManager.NameNotFoundException e) {
    		Logger.warnTrace();
    	}
    }

    // Reached when showIcon is false or the package lookup failed; msg.iconType selects the icon
    // through getDefaultIconRes.
    if(resId < 0) {
    	resId = NotificationHelper.getDefaultIconRes(msg.iconType);
    }
    
    PendingIntent contentIntent = null;
    // Broadcast PendingIntents are used when the tap must go to a receiver (the action-button
    // path), activity PendingIntents otherwise; the notificationId doubles as request code so each
    // notification keeps its own intent under FLAG_UPDATE_CURRENT.
    if(isMultiActivity) {
    	contentIntent = PendingIntent.getBroadcast(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    else {
    	contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    if(Build.VERSION.SDK_INT >= 11) {
      // Defaults first come from alertType; the block below may replace them.
      Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setWhen(System.currentTimeMillis()).setSmallIcon(resId).setTicker(msg.message).setDefaults(NotificationHelper.toNotificationDefaults(msg.alertType));
      // useDefaultAlert overrides alertType with 3, but silent time wins and clears all defaults
      // to 0 because it is applied last.
      if(msg.useDefaultAlert) {
      	builder.setDefaults(3);
      	if(JPushUtils.isSilentTime(context)) {
      		builder.setDefaults(0);
      	}
      }
      // With a big picture path the notification shows only a custom layout holding the bitmap;
      // title and text are set only in the else branch.
      if(!StringUtils.isEmpty(msg.bigPicturePath)) {
      	try {
      		Bitmap image = BitmapFactory.decodeFile(msg.bigPicturePath);
          // An undecodable file aborts the whole notification by returning null, which the caller
          // logs and treats as nothing to show.
          if(image == null) {
          	Logger.warn();
          	return null;
          }
          else {
    				// Layout and image view ids are looked up in the app's own resource class by
    				// reflection; getResourceIds returns an empty or partial map on failure, hence
    				// the null checks below.
    				HashMap<String, Integer> localImageViewIds = getResourceIds(NotificationHelper.strings[36], new String[]{NotificationHelper.strings[37]});
    			    Integer imageViewId = localImageViewIds.get(NotificationHelper.strings[37]);
    			    
    		      HashMap<String, Integer> localLayoutIds = getResourceIds(NotificationHelper.strings[35], new String[]{NotificationHelper.strings[34]});
    		      Integer layoutId = localLayoutIds.get(NotificationHelper.strings[34]);
              // Any missing or non-positive id aborts with null instead of building a RemoteViews
              // on an invalid resource.
              if(imageViewId == null || layoutId == null || imageViewId <= 0 || layoutId <= 0) {
              	Logger.warn();
              	return null;
              }
              else {
              	RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                remoteViews.setImageViewBitmap(imageViewId, image);
                builder.setContent(remoteViews);
                builder.setContentIntent(contentIntent);
              }
          }
        }  		
      	catch(Exception e) {
      		Logger.errorTrace();
      		return null;
      	}
    	}
    	else {
    		builder.setContentTitle(msg.title);
    		builder.setContentText(msg.message);
        builder.setContentIntent(contentIntent);
      	}
    	
      Notification ntf = builder.getNotification();
      // flags are assigned after building, replacing whatever the builder set, so flagType alone
      // decides them.
      ntf.flags = toNotificationFlags(msg.flagType);
      return ntf;
    }
    
    //notification for api levels below 11
  	Notification ntf1 = new Notification();
  	
    ntf1.when = System.currentTimeMillis();
    ntf1.icon =  resId;
    ntf1.tickerText = msg.message;
    
    ntf1.flags = toNotificationFlags(msg.flagType);
    ntf1.defaults = toNotificationDefaults(msg.alertType);
    
    if(msg.useDefaultAlert) {
    	ntf1.defaults = 3;
    	if(JPushUtils.isSilentTime(context)) {
    		ntf1.defaults = 0;
    	}
    }
    
  	if (!StringUtils.isEmpty(msg.bigPicturePath)) {
  		try {
      	Bitmap image = BitmapFactory.decodeFile(msg.bigPicturePath);  
      	if(image == null) {
      		Logger.warn();
    		  return null;
      	}
      
      	HashMap<String, Integer> localImageViewIds = getResourceIds(NotificationHelper.strings[36], new String[]{NotificationHelper.strings[37]});
      	Integer imageViewId = localImageViewIds.get(NotificationHelper.strings[37]);
  			
      	HashMap<String, Integer> localLayoutIds = getResourceIds(NotificationHelper.strings[35], new String[]{NotificationHelper.strings[34]});
    		Integer layoutId = localLayoutIds.get(NotificationHelper.strings[34]);
    		
      	if(imageViewId == null || layoutId == null || imageViewId <= 0 || layoutId <= 0) {
      		Logger.warn();
      		return null;
      	}
        
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
        remoteViews.setImageViewBitmap(imageViewId, image);
        ntf1.contentView = remoteViews;
        ntf1.contentIntent = contentIntent;
      }
      catch(Exception e) {
      	Logger.errorTrace();
      	return null;
      }
    }
    else {
        ntf1.setLatestEventInfo(context, msg.title, msg.message, contentIntent);    	
    }

  	return ntf1;
  }	

	/**
	 * Work started on the push service thread is handed to a ShowNotificationTask on a new thread,
	 * because dispatchNotification can block on network downloads; other threads run it directly.
	 */
	public static void showNotification(Context context, PushMessage pushMessage) {
  	if(Thread.currentThread().getId() == PushService.serviceThreadId) {
      Logger.info();
      Thread t = new Thread(new ShowNotificationTask(context, pushMessage));
      t.start();
      return;
  	}
  	dispatchNotification(context, pushMessage);
  }
	
	public static void dispatchNotification(Context context, PushMessage pushMessage) {
  	PushMessage msg = pushMessage;
    // Remote content is fetched once; contentLoaded stops a later pass from loading again. A null
    // result from loadContent drops the message.
    if(!StringUtils.isEmpty(msg.contentUrl) && !msg.contentLoaded) {
    	msg = PushMessage.loadContent(context, msg);
    	if(msg == null) {
    		Logger.error();
    		return;
    	}
    	msg.contentLoaded = true;    	
    }
    
    if(msg == null) {
    	return;
    }
    
    // A non-negative displayType means the app renders the message itself: only the icon is
    // downloaded and the message is broadcast within the app's own package, with no notification
    // posted here.
    if(msg.displayType >= 0) {
    	msg = downloadIcon(context, msg);
    	if(msg == null) {
    	    return;
    	}
    	
    	Intent intent = new Intent();
    	intent.setAction(NotificationHelper.strings[30]);
    	intent.putExtra(NotificationHelper.strings[0], msg);
    	intent.setPackage(context.getPackageName());
      context.sendBroadcast(intent);
      return;  		
    }
    
	  // A failed picture download returns null and drops the notification rather than showing it
	  // without the picture.
	  msg = downloadBigPicture(context, msg);
  	if(msg == null) {
  		return;
  	}
  	// custom and isMultiActivity are both false here, so buildNotification uses the default icon
  	// path and an activity PendingIntent unless the message has actions.
  	showNotificationInternal(context, msg, false, false);
  }

  /**
   * Returns msg unchanged when there is no big picture URL or it was already downloaded; returns
   * null on any download, path or write failure so the caller stops.
   */
  private static PushMessage downloadBigPicture(Context context, PushMessage msg) {
    if(!StringUtils.isEmpty(msg.bigPictureUrl) && !msg.bigPictureDownloaded) {
      Logger.info();  
      byte[] fileBytes = HttpUtil.getBytesWithRetry(msg.bigPictureUrl, 5, 5000L, 4);
      if(fileBytes != null) {
        try {
    	  	int p = msg.bigPictureUrl.lastIndexOf("");
    	  	String fileName = msg.bigPictureUrl.substring(p + 1);
          String dirPath = StorageUtil.getFilesSubDir(context, msg.messageId);
          String filePath = dirPath + fileName;
          // The target file is placed under the message's subdirectory and written only if its
          // canonical path stays inside that directory.
          if(!isInsideDir(dirPath, filePath)) {
          	Logger.warn();
          	return null;
          }
          boolean result = FileUtil.writeBytesFile(filePath, fileBytes, context);
          if(result) {
            msg.bigPicturePath = filePath;
            // The flag prevents a second download if the same message is dispatched again.
            msg.bigPictureDownloaded = true;
            StringBuilder sb = new StringBuilder();
            sb.append(NotificationHelper.strings[29]);
            sb.append(filePath);
            Logger.verbose();
          }
          else {
          	Logger.error();
          	return null;
          }
        }
        catch(Exception e) {
        	Logger.warnTrace();
        	return null;
        }
      }
      else {    
        StringBuilder sb = new StringBuilder();
        sb.append(NotificationHelper.strings[28]);
        sb.append(msg.bigPictureUrl);
        Logger.warn();
      	return null;
      }  	
    }
    return msg;
  }
	
	/**
	 * Same flow as downloadBigPicture but sets iconPath; no flag records the download, so each
	 * call with an iconUrl fetches it again.
	 */
	private static PushMessage downloadIcon(Context context, PushMessage msg) {
    if(!StringUtils.isEmpty(msg.iconUrl)) {
      Logger.info();  
      byte[] fileBytes = HttpUtil.getBytesWithRetry(msg.iconUrl, 5, 5000L, 4); 
      if(fileBytes != null) {
        try {
    	  	int p = msg.iconUrl.lastIndexOf("");
    	  	String fileName = msg.iconUrl.substring(p + 1);
          String dirPath = StorageUtil.getFilesSubDir(context, msg.messageId);
          String filePath = dirPath + fileName;
          if(!isInsideDir(dirPath, filePath)) {
          	Logger.warn();
          	return null;
          }
          boolean result = FileUtil.writeBytesFile(filePath, fileBytes, context);
          if(result) {
            msg.iconPath = filePath;
            StringBuilder sb = new StringBuilder();
            sb.append(NotificationHelper.strings[29]);
            sb.append(filePath);
            Logger.verbose();
          }
          else {
          	Logger.error();
          	return null;
          }
        }
        catch(Exception e) {
        	Logger.warnTrace();
        	return null;
        }
      }
      else {    
        StringBuilder sb = new StringBuilder();
        sb.append(NotificationHelper.strings[38]);
        sb.append(msg.iconPath);
        Logger.warn();
      	return null;
      }  	
    }
    return msg;
  }
	
	//show notification msg
  @SuppressWarnings("deprecation")
	public static void showNotificationInternal(Context context, PushMessage msg, boolean custom, boolean isMultiActivity) {
  	// Posts the notification for msg under the id from computeNotificationId with tag 0. When
  	// useDefaultAlert and useCustomBuilder are both set, only NotificationMessage instances
  	// produce anything; other message types fall through silently.
  	Logger.verbose();
  	
    int notificationId = computeNotificationId(msg, 0);
    Notification notification = null;
    Context con = context;

    if(msg.useDefaultAlert && msg.useCustomBuilder) {
      NotificationManager mManager = (NotificationManager)con.getSystemService(NotificationHelper.strings[12]);
      PushMessage pMsg = msg;
      if(pMsg instanceof NotificationMessage ) {
      	NotificationMessage nMsg = (NotificationMessage)pMsg;
        String message = pMsg.message;
        String title = pMsg.title;
        String content = nMsg.extras;
        String packageName = nMsg.appPackage;
        if(StringUtils.isEmpty(packageName)) {
        	packageName = con.getPackageName();
        }

        // These entries become intent extras for both the click intent and the broadcast; the
        // message id is stored under two keys, and title and extras only when non-empty.
        Map<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put(NotificationHelper.strings[2], nMsg.messageId);
        localHashMap.put(NotificationHelper.strings[11], nMsg.messageId);
        localHashMap.put(NotificationHelper.strings[17], message);
        if(!TextUtils.isEmpty(title)) {
        	localHashMap.put(NotificationHelper.strings[16], title);
        }
        if(!StringUtils.isEmpty(content)) {
        	localHashMap.put(NotificationHelper.strings[13], content);
        }
        
      	// An empty message posts nothing; the app still gets the broadcast, with id 0, so
      	// putMapExtras omits the id extra.
      	if(StringUtils.isEmpty(message)) {
          sendMessageBroadcast(con, localHashMap, 0, "", packageName, nMsg);
          return;
      	}
      	
      	PushNotificationBuilder nBuilder = JPushInterface.getNotificationBuilder(nMsg.notificationBuilderId);
      	String builderId = nBuilder.getBuilderKey();
      	Notification notify = nBuilder.buildNotification(message, localHashMap);
      	// The builder may return null, in which case nothing is posted or broadcast.
      	if(notify == null || StringUtils.isEmpty(message)) {
      	  Logger.warnTag(NotificationHelper.strings[10], NotificationHelper.strings[14]);
      	  return;
      	}
      	PendingIntent intent = null;
      	if(!nMsg.isRichContent()) {
      		Intent startIntent = null;
      	  // With PushReceiver declared, the click goes to it under an action made unique by a
      	  // random UUID, so PendingIntents for different notifications are not merged; otherwise
      	  // an action plus the package category is used.
      	  if(JPushUtils.hasReceiver(con, PushReceiver.class.getCanonicalName())) {
            StringBuilder strBuilder1 = new StringBuilder();
            strBuilder1.append(NotificationHelper.strings[3]);
            strBuilder1.append(UUID.randomUUID().toString());
            String actionStr = strBuilder1.toString();
            startIntent = new Intent(actionStr);
            startIntent.setClass(con, PushReceiver.class);
            StringBuilder strBuilder2 = new StringBuilder();
            strBuilder2.append(nMsg.notificationType);
            startIntent.putExtra(NotificationHelper.strings[15], strBuilder2.toString());
      	  }
          else {
            Logger.info();
      	  	startIntent = new Intent(NotificationHelper.strings[8]);
      	  	startIntent.addCategory(packageName);
          }
          putMapExtras(startIntent, localHashMap, notificationId);
          startIntent.putExtra(NotificationHelper.strings[17], message);
          startIntent.putExtra(NotificationHelper.strings[5], packageName);
          if(!StringUtils.isEmpty(builderId)) {
          	startIntent.putExtra(NotificationHelper.strings[1], builderId);
          }
          // Broadcast PendingIntent keyed by notificationId, as in buildNotification.
          intent = PendingIntent.getBroadcast(con, notificationId, startIntent, 1073741824);
        }
        else {
          StringBuilder strBuilder3 = new StringBuilder();
          strBuilder3.append(NotificationHelper.strings[7]);
          strBuilder3.append(nMsg.richType);
          Logger.info();
          Intent startIntent = null;
          // Rich types 0, 3 and 4 and any type other than 2 open the normal open intent; only
          // richType 2 uses the rich push intent. For example richType 1 reaches getOpenIntent
          // with isMultiActivity false.
          if(3 != nMsg.richType && 4 != nMsg.richType && 0 != nMsg.richType) {
          	if(2 == nMsg.richType) {
          		startIntent = JPushUtils.getRichPushIntent(con, pMsg);
          	}
          	else {
        	  	startIntent = JPushUtils.getOpenIntent(con, pMsg, false);
          	}
          }
       	  else {
 	  	  	startIntent = JPushUtils.getOpenIntent(con, pMsg, false);
          }
          intent = PendingIntent.getActivity(con, notificationId, startIntent, 134217728);
        }
        notify.contentIntent = intent;
        // Flag and defaults fixes apply only to built-in builders: notificationType 1 forces
        // flagType 1, which toNotificationFlags maps to 16, and empty defaults become 3.
        if(!JPushInterface.isCustomBuilder(nMsg.notificationBuilderId)) {
          if(1 == pMsg.notificationType) {
          	pMsg.flagType = 1;
          }
          notify.flags = toNotificationFlags(pMsg.flagType);
          if(notify.defaults == 0) {
          	notify.defaults = 3;
          }
        }
        
        // Applied after the builder adjustments so silent time always clears defaults, even for
        // custom builders.
        if(JPushUtils.isSilentTime(con)) {
          notify.defaults = 0;
        }
          
        mManager.notify(notificationId, notify);
        // An id is queued once even if reposted; notificationType 1 notifications are never
        // queued, so later cancelAll or trim calls leave them alone.
        if(!pendingNotificationIds.contains(notificationId)) {
        	if(nMsg.notificationType != 1) {
        	  pendingNotificationIds.offer(notificationId);
        	}
        }
        
        // Only one id is removed per post, so the queue shrinks back to at most the maximum when
        // it exceeds it by one; the oldest notification is cancelled to make room.
        if(pendingNotificationIds.size() > PushConfig.getMaxNotificationCount(con)) {
	  		  try {
		      	Integer currentId = pendingNotificationIds.poll();
		        if(currentId != 0) {
		      		mManager.cancel(currentId.intValue());
		        }
	  		  }
	  		  catch (Exception e) {
	  	  	  Logger.error();
	  		  }
        }

        // The 1018 report is sent for every posted notification except notificationType 1.
        if(1 != nMsg.notificationType) {
        	PushMessage msgBody = pMsg;
        	Context ctx = con;
        	ReportHelper.report(msgBody.messageId, 1018, ctx);
        }
        
      	sendMessageBroadcast(con, localHashMap, notificationId, builderId, packageName, nMsg);
    	}
    }
    else {
      NotificationManager mManager = (NotificationManager)con.getSystemService(NotificationHelper.strings[12]);
      Intent intent = null;
      // Messages with actions send their tap to a broadcast carrying the message itself, so
      // buildNotification is told to use a broadcast PendingIntent.
      if((msg.actions != null) && msg.actions.size() > 0) {
      	intent = new Intent();
      	intent.putExtra(NotificationHelper.strings[0], msg);
      	intent.setAction(NotificationHelper.strings[9]);
      	intent.addCategory(NotificationHelper.strings[4]);
        notification = buildNotification(con, notificationId, intent, msg, custom, true);
      }
      else {
      	intent = JPushUtils.getOpenIntent(con, msg, isMultiActivity);
        notification = buildNotification(con, notificationId, intent, msg, custom, false);
      }
      if(msg instanceof NotificationMessage) {
        NotificationMessage nMsg = (NotificationMessage)msg;
        nMsg.richText.length();
      }
      if(notification == null) {
  	  	Logger.warn();
        return;
      }
 	  	
      // A resource URL on a non-custom notification delays posting: the file is downloaded into
      // the app files directory and the posting is handed to a DownloadCallback that holds a
      // NotifyHandler on the main looper. Without a resource URL the report and notify happen
      // immediately.
      if(!custom && !TextUtils.isEmpty(msg.resourceUrl)) {
	      NotifyHandler handler = new NotifyHandler(con.getMainLooper(), notification, mManager);
	      String filePath = con.getFilesDir().getAbsolutePath() + NotificationHelper.strings[6];
	      HttpUtil.downloadFile(msg.resourceUrl, filePath, new DownloadCallback(handler, notificationId, msg));
	  	}
 	  	else {
 	  		PushMessage msgBody = msg;
 	  		Context ctx = con;
 	  		ReportHelper.report(msgBody.messageId, 1018, ctx);
 	  		mManager.notify(notificationId, notification);
 	  	}  
    }
  }

	/**
	 * Comparing canonical paths resolves ".." segments and symbolic links, so "dir/../x" fails;
	 * the trailing separator also stops a sibling such as "/a/bc" matching base "/a/b". Any
	 * IOException counts as outside.
	 */
	private static boolean isInsideDir(String dirPath, String filePath) {
  	try {
  		String base = new File(dirPath).getCanonicalPath();
  		String target = new File(filePath).getCanonicalPath();
  		return target.startsWith(base + File.separator);
  	}
  	catch(IOException e) {
  		return false;
  	}
  }

	/**
	 * overrideMessageId, when non-empty, replaces messageId so a newer message reuses and replaces
	 * an earlier notification's id.
	 */
	public static int computeNotificationId(PushMessage msg, int tag) {
  	String key = msg.messageId;
  	if(!StringUtils.isEmpty(msg.overrideMessageId)) {
  		key = msg.overrideMessageId;
  	}
  	return toNotificationId(key, tag);
  }

  //send custom notification broadcast
  private static void sendMessageBroadcast(Context context, Map<String, String> normalMap, int notifyId, String builderId, String packageName, PushMessage msg) {
    // Sends the message data to the app's receivers restricted by the package category and by the
    // package-based permission suffix, so only holders of that permission receive it.
    Logger.debugTag(NotificationHelper.strings[10], NotificationHelper.strings[26]);
    Intent intent = new Intent(NotificationHelper.strings[23]);
    putMapExtras(intent, normalMap, notifyId);
    if (!StringUtils.isEmpty(builderId)) {
        intent.putExtra(NotificationHelper.strings[1], builderId);
    }
    // Rich URL and resource paths are added only for rich NotificationMessages whose richType is
    // neither 0 nor 4.
    if(msg.isRichContent() && msg instanceof NotificationMessage
        && ((NotificationMessage)msg).richType != 0 && ((NotificationMessage)msg).richType != 4) {
      NotificationMessage nMsg = (NotificationMessage)msg;
      // Strips the prefix in place on the message object, so later readers of richUrl see the
      // stripped value.
      if(nMsg.richUrl.startsWith(NotificationHelper.strings[27])) {
      	nMsg.richUrl = nMsg.richUrl.replaceFirst(NotificationHelper.strings[27], "");	
      }
    	intent.putExtra(NotificationHelper.strings[21], nMsg.richUrl);
      if(nMsg.resourcePaths != null) {
      	if(nMsg.resourcePaths.size() > 0) {
      		StringBuilder jsonArray = new StringBuilder();
      		String basePath = StorageUtil.getResourceDir(context, msg.messageId);
      		Iterator<String> it = nMsg.resourcePaths.iterator();
      		while(true) {
      		  boolean hasNext = it.hasNext();
      			if(!hasNext) {
      				break;
      		  }
              	
      			String path = it.next();
      			// Paths with this prefix are reduced to their file name before being joined onto
      			// the message's resource directory.
      			if(path.startsWith(NotificationHelper.strings[25])) {
      				path = FileUtil.getFileName(path);
      			}
      			if(StringUtils.isEmpty(jsonArray.toString())) {
      				jsonArray.append(basePath).append(path);
              } else {
      				jsonArray.append("").append(basePath).append(path);           	
      			}
      		}
      		// All resource paths are joined into a single string extra.
      		intent.putExtra(NotificationHelper.strings[24], jsonArray.toString());        				
        }
    	}
    }
    intent.addCategory(packageName);  
    context.sendBroadcast(intent, packageName + NotificationHelper.strings[22]);
  }

  /**
   * Copies every map entry as a string extra; a notifyId of 0 is treated as "no notification" and
   * leaves the id extra out.
   */
  private static void putMapExtras(final Intent intent, final Map<String, String> normalMap, final int notifyId) {
  	Set<String> keys = normalMap.keySet();
  	for(String key : keys) {
      intent.putExtra(key, (String)normalMap.get(key));
  	}
  	if(notifyId != 0) {
  		intent.putExtra(NotificationHelper.strings[31], notifyId);
  	}
  }

  /**
   * Maps alertType to a defaults value: 0 gives -1, 1 gives 1, 2 gives 2, and 3 and every unknown
   * value give 4.
   */
  private static int toNotificationDefaults(int tag) {
  	int res = 4;
  	switch(tag) {
  	    case 0: {
  	    	res = -1;
  	    	break;
  	    }
  	    case 1: {
  	    	res = 1;
  	    	break;
  	    }
  	    case 2: {
  	    	res = 2;
  	    	break;
  	    }
  	    case 3: {
  	    	res = 4;
  	    	break;
  	    }
  	    default: {
  	    	break;
  		}
  	}
  	return res;
  }

  /**
   * Maps flagType to a flags value: 1 gives 16, 2 gives 32, and 0 and every unknown value give 1.
   */
  private static int toNotificationFlags(int tag) {
      int res = 1;
      switch(tag) {
          case 0: {
  	    	res = 1;
  	    	break;
  	    }
          case 1: {
  	    	res = 16;
  	    	break;
  	    }
          case 2: {
  	    	res = 32;
  	    	break;
  	    }
          default: {
  	    	break;
           }
      }
    return res;
  }

  /**
   * Numeric strings are used directly, so "42" gives 42 for any tag. Others are hashed with
   * Adler32 and shifted by tag times 13889152: "abc" hashes to 38600999, so tag 0 gives 38600999
   * and tag 1 gives 52490151. An empty or null string gives 0.
   */
  private static int toNotificationId(String s, int tag) {
  	if(TextUtils.isEmpty(s)) {
  		Logger.debug();
  		return 0;
  	}
  	try {
  		int id = Integer.valueOf(s);
  		return id;
  	}
  	catch(Exception e) {
  		Logger.error();
  		Adler32 checksum = new Adler32();
      checksum.update(s.getBytes());
      // Adler32 yields up to 32 unsigned bits, so the int cast can go negative; taking the
      // absolute value keeps the id positive.
      int id = (int)checksum.getValue();
      if(id < 0) {
      	id = Math.abs(id);
      }
      id += tag * 13889152;
      // Adding the tag offset can overflow past Integer.MAX_VALUE, so the sign is corrected again.
      if(id < 0) {
      	id = Math.abs(id);
      }
      return id;
  	}
  }

  /**
   * Returns a fixed system icon id for iconType 0 to 3, and the case 1 value for any other type;
   * -1 first tries the app's own drawable by reflection.
   */
  public static int getDefaultIconRes(int tag) {
		int res = 17301586;
  	switch(tag) {
  	  case -1: {
  	  	HashMap<String, Integer> drawbalesId = getResourceIds(NotificationHelper.strings[39], new String[]{NotificationHelper.strings[40]});
  	  	int id = 0;
        // A missing entry unboxes null and throws, which is caught so id stays 0 and the fixed
        // fallback is used.
        try {
        	id = drawbalesId.get(NotificationHelper.strings[40]).intValue();
        }
        catch(Exception e) {
        	Logger.error();
        }
        if(id > 0) {
        	res = id;
        	break;
        }
      	res = 17301618;
    	  	break;
    	}
  	  case 0: {
    	    res = 17301647;
    	    break;
    	  }
  	  case 1: {
        res = 17301586;
    	    break;
    	  }
  	  case 2: {
        res = 17301618;
    	    break;
    	  }
  	  case 3: {
        res = 17301567;
    	    break;
    	  }
  	  default: {
    	    break;
    	  }
  	}
  	return res;
  }

  /**
   * Finds the first nested class of the app's resource class whose name contains s and reads the
   * named static int fields from it. Empty s or names throw immediately.
   */
  public static HashMap<String, Integer> getResourceIds(String s, String[] names) {
  	if(StringUtils.isEmpty(s) || (names.length == 0)) {
      throw new NullPointerException(NotificationHelper.strings[32]);
  	}
  	
  	int resourceId = 0;
  	HashMap<String, Integer> map = new HashMap<String, Integer>();
  	try {
    	Class<?> clazz = Class.forName(GlobalConfig.appContext.getPackageName() + NotificationHelper.strings[33]);
    	Class<?>[] localObject = clazz.getDeclaredClasses();
    	Class<?>[] classes = localObject;
    	int len = localObject.length;
      	for(resourceId = 0; resourceId < len; ++resourceId) {
      		Class<?> localClass = classes[resourceId];
      		if(localClass.getName().contains(s)) {
            String[] keys = names;
            int ksize = keys.length;
      		  for(int j = 0; j < ksize; ++j) {
      		  	String key = keys[j];
      		    // getInt ignores its object argument for static fields such as generated resource
      		    // ids. A missing field stops the loop, so the map may hold only the names read
      		    // before it.
      		    Field field = localClass.getDeclaredField(key);
      		    int fieldId = field.getInt(key);
      		    map.put(key, fieldId);
      		  }
      		  break;
      		}
      	}
  	}
  	catch(Exception e) {
  		Logger.errorTrace();
  	}
    	
  	return map;
  }
}
