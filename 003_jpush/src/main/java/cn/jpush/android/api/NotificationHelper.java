/*
 * Builds, posts and cancels system notifications for push messages carried as DownloadTask
 * entities. showNotification moves work off the PushService worker thread. dispatchNotification
 * then fetches any attachment and images, and either broadcasts the entity inside the app or calls
 * sendNotification. sendNotification has two paths: developer messages use a
 * PushNotificationBuilder followed by a custom broadcast, and the rest go through
 * buildNotification and are posted at once or after an async image download. Notification ids come
 * from toNotificationId, which the cancel methods recompute, and the static pendingIds queue
 * records posted ids so the oldest can be cancelled later.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.data.CustomNotificationEntity;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.FileUtil;
import cn.jpush.android.util.HttpHelper;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.StorageUtils;
import cn.jpush.android.util.StringUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

public final class NotificationHelper {
    
    /**
     * Ids of the shown notifications, oldest first, so the oldest can be
     * cancelled once the configured limit is exceeded.
     */
    private static Queue<Integer> pendingIds = new LinkedList<Integer>();

    /**
     * Filled once in the static initializer by passing each entry of the encoded table through
     * decode; members read it by fixed position (0 to 41), so entries must keep their order and
     * count.
     */
    private static final String[] STRINGS;

    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Built in a separate array and assigned at the end, so STRINGS is only set once every
        // entry has been decoded.
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    // XOR-decodes an obfuscated string with a repeating five-value key.
    private static String decode(String encoded) {
        // The key value cycles with i % 5, so positions 0, 5, 10 and so on share one value;
        // position 7, for example, gives 7 % 5 = 2 and uses 35. XOR is its own inverse, so
        // applying the same cycle again restores the input.
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 64;
                break;
            case 1:
                key = 90;
                break;
            case 2:
                key = 35;
                break;
            case 3:
                key = 43;
                break;
            default:
                key = 104;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal decoded entries share one String instance.
        return new String(chars).intern();
    }

    /**
     * Drains the whole queue, oldest first, polling until it returns null, so afterwards no posted
     * id is tracked and each one has been cancelled.
     */
    public static void cancelPending(Context context) {
        Integer removeId;
        while ((removeId = pendingIds.poll()) != null) {
            cancelById(context, removeId);
        }
    }

    /**
     * Cancels only the oldest surplus: with 7 tracked ids and a limit of 5, removeCount is 2 and
     * the two oldest are polled and cancelled. A limit at or above the size returns at once.
     */
    public static void cancelExcess(Context context, int limit) {
        int removeCount = pendingIds.size() - limit;
        if (removeCount <= 0)
            return;
        Integer removeId;
        int i = 0;
        while (i < removeCount) {
            // The null check lets the loop run more times than there are queued ids without
            // failing, which happens when limit is negative.
            if ((removeId = pendingIds.poll()) != null) {
                cancelById(context, removeId);
            }
            i++;
        }
    }

    public static void cancelById(Context Context, int nId) {
        new StringBuilder(STRINGS[41]).append(nId);
        Logger.debug();

        // A null context falls back to the app-wide PushSdk.appContext, so callers without a
        // context can still cancel.
        if (Context == null) {
            Context = PushSdk.appContext;
        }
        NotificationManager manager = (NotificationManager) Context.getSystemService(STRINGS[4]);
        manager.cancel(nId);
    }

    /**
     * Recomputes the id with the same notificationId rule used when posting, so it only hits a
     * notification posted for the same message id or key and the same whichPush; sendNotification
     * always posts with whichPush 0.
     */
    public static void cancelForEntity(Context context, DownloadTask entity, int whichPush) {
        new StringBuilder(STRINGS[8]).append(entity.messageId);
        Logger.debug();

        if (context == null) {
            context = PushSdk.appContext;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(STRINGS[4]);
        int nId = notificationId(entity, whichPush);
        manager.cancel(nId);
    }

    /**
     * Cancels both the whichPush 0 and whichPush 1 ids for the key, since a non-numeric key maps
     * to two ids that differ by a fixed offset; a numeric key gives the same id twice.
     */
    public static void cancelByKey(Context context, String key) {
        new StringBuilder(STRINGS[5]).append(key);
        Logger.debug();

        if (context == null) {
            context = PushSdk.appContext;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(STRINGS[4]);
        int nId = toNotificationId(key, 0);
        manager.cancel(nId);
        nId = toNotificationId(key, 1);
        manager.cancel(nId);
    }

    /**
     * Builds the notification with Notification.Builder on API 11 and above,
     * and with the legacy Notification fields on older platforms.
     */
    public static Notification buildNotification(Context context, int requestCode, Intent intent,
            DownloadTask entity, boolean upgrade, boolean multiLanguage) {

        // -1 marks "no icon yet": only an upgrade notification tries the app's own icon, and a
        // failed lookup leaves -1 so the icon chosen by entity.iconType is used instead.
        int iconRes = -1;
        if (upgrade)
        {
            Logger.debug();
            try
            {
                iconRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
            }
            catch (PackageManager.NameNotFoundException e)
            {
                Logger.warnCaught();
            }
        }
        if (iconRes < 0) {
            iconRes = NotificationHelper.getIconResId(entity.iconType);
        }

        PendingIntent pi;
        // The request code is the notification id, and FLAG_UPDATE_CURRENT replaces the extras of
        // an existing PendingIntent with that code, so reposting an id refreshes its target.
        // Multi-language notifications open a broadcast, all others an activity.
        if (multiLanguage) {
            pi = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            pi = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // API 11 and above uses the builder; the flags from mapFlags are written onto the built
        // notification afterwards, replacing whatever flags the builder set.
        if (Build.VERSION.SDK_INT >= 11) {
            Notification.Builder builder = new Notification.Builder(context.getApplicationContext()).setWhen(System.currentTimeMillis())
                    .setSmallIcon(iconRes).setTicker(entity.content)
                    .setDefaults(mapDefaults(entity.defaultsMode));
            // The silent-period check runs after the sound and vibrate override, so during that
            // period a developer message ends with no defaults at all.
            if(entity.isDeveloperMessage){
                builder.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE);
                if (DeviceInfoHelper.isInSilentPeriod(context))
                    builder.setDefaults(0);
            }
            // Without a banner the standard title and text are used. With one, the decoded bitmap
            // goes into a RemoteViews whose image view and layout ids are looked up reflectively
            // by getResourceIds; any failure returns null, and sendNotification then posts
            // nothing.
            if (StringUtils.isEmpty(entity.bannerPath)) {
                builder.setContentTitle(entity.title)
                     .setContentText(entity.content)
                     .setContentIntent(pi);
            } else {
                try {
                    Bitmap banner = BitmapFactory.decodeFile(entity.bannerPath);

                    if (null == banner) {
                        Logger.warn();
                        return null;
                    }

                    HashMap<String, Integer> ids = NotificationHelper.getResourceIds(STRINGS[17], new String[] { STRINGS[14] });
                    Integer imgId = ids.get(STRINGS[14]);
                    ids = NotificationHelper.getResourceIds(STRINGS[16], new String[] { STRINGS[15] });
                    Integer layoutId = ids.get(STRINGS[15]);

                    // A null id means getResourceIds found no matching nested class or field and
                    // returned a partial map; ids of zero or below are rejected separately.
                    if (null == imgId || null == layoutId) {
                        Logger.warn();
                        return null;
                    }

                    if (imgId <= 0) {
                        Logger.warn();
                        return null;
                    }
                    if (layoutId <= 0) {
                        Logger.warn();
                        return null;
                    }

                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                    remoteViews.setImageViewBitmap(imgId, banner);

                    builder.setContent(remoteViews).setContentIntent(pi);
                } catch (Exception e) {
                    Logger.errorCaught();
                    return null;
                }
            }

            Notification n = builder.getNotification();
            n.flags = mapFlags(entity.flagsMode);
            return n;
        } else {
            // Pre-API-11 path: the same choices as the builder branch, set directly on
            // Notification fields.
            Notification notification = new Notification();

            notification.when = System.currentTimeMillis();

            // set values
            notification.icon = iconRes;
            notification.tickerText = entity.content;

            notification.flags = mapFlags(entity.flagsMode);
            notification.defaults = mapDefaults(entity.defaultsMode);
            // Developer messages use the default sound and vibration.
            if (entity.isDeveloperMessage) {
                notification.defaults = Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE;
                if (DeviceInfoHelper.isInSilentPeriod(context)) {
                    notification.defaults = 0;
                }
            }

            // define notification layout
            if (StringUtils.isEmpty(entity.bannerPath)) {
                // Title, text and intent are applied through setNotificationInfo, which fills them
                // in by reflection.
                setNotificationInfo(notification, context, entity.title, entity.content, pi);
            } else {
                try {
                    Bitmap banner = BitmapFactory.decodeFile(entity.bannerPath);

                    if (null == banner) {
                        Logger.warn();
                        return null;
                    }

                    HashMap<String, Integer> ids = NotificationHelper.getResourceIds(STRINGS[17], new String[] { STRINGS[14] });
                    Integer imgId = ids.get(STRINGS[14]);
                    ids = NotificationHelper.getResourceIds(STRINGS[16], new String[] { STRINGS[15] });
                    Integer layoutId = ids.get(STRINGS[15]);

                    if (null == imgId || null == layoutId) {
                        Logger.warn();
                        return null;
                    }

                    if (imgId <= 0) {
                        Logger.warn();
                        return null;
                    }
                    if (layoutId <= 0) {
                        Logger.warn();
                        return null;
                    }

                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layoutId);
                    remoteViews.setImageViewBitmap(imgId, banner);

                    // The custom view replaces the standard layout, so title and content are not
                    // shown for banner notifications on this path.
                    notification.contentView = remoteViews;
                    notification.contentIntent = pi;
                } catch (Exception e) {
                    Logger.errorCaught();
                    return null;
                }
            }
            return notification;
        }
    }

    public static void showNotification(Context context, DownloadTask entity) {
        // Work started on the PushService worker thread is moved to a new thread running
        // NotificationTask, because dispatching can include network fetches; on any other thread
        // it runs inline.
        long threadId = Thread.currentThread().getId();
        if (threadId == PushService.workerThreadId) {
            Logger.info();
            Thread notificationThread = new Thread(new NotificationTask(context, entity));
            notificationThread.start();
        } else {
            dispatchNotification(context, entity);
        }
    }

    public static void dispatchNotification(Context context, DownloadTask entity) {
        // An attachment URL that is not marked ready must be fetched first; if
        // DownloadTask.fetchAttachment returns null the message is dropped without a notification.
        if (!StringUtils.isEmpty(entity.attachmentUrl) && !entity.attachmentReady) {
            DownloadTask loaded = DownloadTask.fetchAttachment(context, entity);
            
            if (null == loaded) {
                Logger.error();
                return;
            }
            
            loaded.attachmentReady = true;
        }

        // A non-negative largeImageType sends the entity, with its large image saved, as a
        // broadcast limited by setPackage to this app, instead of posting it here. Otherwise the
        // banner is saved and the entity posted through sendNotification with upgrade and
        // multiLanguage both false.
        if (entity.largeImageType >= 0) {
            entity = downloadBanner(context, entity);
            if (null == entity) {
                return;
            }
            Intent broadcastIntent = new Intent();
            broadcastIntent.setAction(STRINGS[10]);
            broadcastIntent.putExtra(STRINGS[9], entity);
            broadcastIntent.setPackage(context.getPackageName());
            context.sendBroadcast(broadcastIntent);
        } else {
            entity = downloadIcon(context, entity);
            if (null == entity) {
                return;
            }
            sendNotification(context, entity, false, false);
        }
    }

    private static DownloadTask downloadIcon(Context context, DownloadTask entity) {
        // Fetches the banner only once per entity: bannerDownloaded is set after a successful
        // write, so a repeated dispatch reuses bannerPath.
        if (!StringUtils.isEmpty(entity.bannerUrl) && !entity.bannerDownloaded) {
            Logger.info();

            byte[] data = HttpHelper.fetchBytes(entity.bannerUrl, 5, 5000, 4);

            // A failed fetch, a failed write or any exception returns null, which makes
            // dispatchNotification drop the whole message.
            if (null == data) {
                new StringBuilder(STRINGS[40]).append(entity.bannerUrl);
                Logger.warn();
                return null;
            }

            try {
                int index = entity.bannerUrl.lastIndexOf("");
                String fileName = entity.bannerUrl.substring(index + 1);
                // The file is stored in the per-message directory that StorageUtils.createFilesDir
                // returns for entity.messageId.
                String bannerPath = StorageUtils.createFilesDir(context, entity.messageId) + fileName;

                if (FileUtil.writeBytesFile(bannerPath, data, context)) {
                    entity.bannerPath = bannerPath;
                    entity.bannerDownloaded = true;
                    new StringBuilder(STRINGS[7]).append(bannerPath);
                    Logger.verbose();
                } else {
                    Logger.error();
                    return null;
                }
            } catch (Exception e) {
                Logger.warnCaught();
                return null;
            }
        }

        return entity;
    }

    private static DownloadTask downloadBanner(Context context, DownloadTask entity) {
        // Unlike downloadIcon there is no "already downloaded" flag, so each call with a
        // largeImageUrl fetches it again; an empty URL returns the entity unchanged.
        if (!StringUtils.isEmpty(entity.largeImageUrl)) {
            Logger.info();

            byte[] data = HttpHelper.fetchBytes(entity.largeImageUrl, 5, 5000, 4);
            if (null == data) {
                new StringBuilder(STRINGS[6]).append(entity.largeImagePath);
                Logger.warn();
                return null;
            }

            try {
                int index = entity.largeImageUrl.lastIndexOf("");
                String fileName = entity.largeImageUrl.substring(index + 1);
                String bannerPath = StorageUtils.createFilesDir(context, entity.messageId) + fileName;

                if (FileUtil.writeBytesFile(bannerPath, data, context)) {
                    entity.largeImagePath = bannerPath;
                    new StringBuilder(STRINGS[7]).append(bannerPath);
                    Logger.verbose();
                } else {
                    Logger.error();
                    return null;
                }
            } catch (Exception e) {
                Logger.warnCaught();
                return null;
            }
        }

        return entity;
    }

    public static void sendNotification(Context context, DownloadTask entity, boolean upgrade, boolean multiLanguage) {
        Logger.verbose();

        // Every notification posted from here uses whichPush 0, the id that
        // cancelForEntity(entity, 0) and cancelByKey recompute.
        int notificationId = notificationId(entity, 0);

        // The developer path returns at its end whether or not it posts, so a developer entity
        // that is not a CustomNotificationEntity shows nothing.
        if (entity.isDeveloperMessage && entity.notificationEnabled) {
            NotificationManager manager = (NotificationManager) context.getSystemService(STRINGS[4]);
            Notification notification = null;
            
            if (entity instanceof CustomNotificationEntity) {
                // When the entity names no app package, the current package is used; that value
                // becomes the intent category and the prefix of the broadcast permission.
                String extra = entity.content, title = entity.title, messageId = entity.extraMessageId;
                String developerArg0 = entity.appPackage;
                if(StringUtils.isEmpty(entity.appPackage))
                    developerArg0 = context.getPackageName();
                else
                    developerArg0 = entity.appPackage;

                // params holds the message id and content, plus title and extra message id only
                // when they are non-empty, so receivers can tell absent values from empty ones.
                Map<String, String> params = new HashMap<String, String>();
                params.put(STRINGS[27], entity.messageId);
                params.put(STRINGS[28], extra);
                if (!TextUtils.isEmpty(title)) {
                    params.put(STRINGS[18], title);
                }
                if (!StringUtils.isEmpty(messageId)) {
                    params.put(STRINGS[26], messageId);
                }

                // A message with empty content gets only the custom broadcast, with notification
                // id 0 (so putExtras adds no id) and an empty channel.
                if (StringUtils.isEmpty(extra)) {
                    broadcastCustom(context, params, 0, "", developerArg0, entity);
                    return;
                }

                // The builder chosen by entity.builderId supplies both a tag, passed on as the
                // channel id, and the notification itself; a null notification is only logged.
                PushNotificationBuilder builder = JPushInterface.b(entity.builderId);
                String channelId = builder.getTag();
                notification = builder.build(extra, params);
                if (null != notification) {
                    if (StringUtils.isEmpty(extra)) {
                        Logger.warnWithTag(STRINGS[21], STRINGS[32]);
                        return;
                    }
                    // With no action, a click goes to a one-shot broadcast. PushReceiver gets a
                    // fresh UUID in its action so each PendingIntent is distinct; without a
                    // registered PushReceiver, an implicit action with the app's category is used.
                    if (!entity.hasAction()) {
                        Intent intent;
                        if (DeviceInfoHelper.isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
                            intent = new Intent(STRINGS[25] + UUID.randomUUID().toString());
                            intent.setClass(context, PushReceiver.class);
                            intent.putExtra(STRINGS[31], String.valueOf(entity.notificationType));
                        } else {
                            Logger.info();
                            intent = new Intent(STRINGS[20]);
                            intent.addCategory(developerArg0);
                        }
                        putExtras(intent, params, notificationId);
                        intent.putExtra(STRINGS[28], extra);
                        intent.putExtra(STRINGS[23], developerArg0);
                        if(!StringUtils.isEmpty(channelId)) {
                            intent.putExtra(STRINGS[24], channelId);
                        }
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                                PendingIntent.FLAG_ONE_SHOT);
                        notification.contentIntent = pendingIntent;
                    } else {
                        new StringBuilder(STRINGS[22]).append(((CustomNotificationEntity) entity).actionType);
                        Logger.info();
                        Intent intent = null;
                        // Action types 0, 3 and 4, and any unlisted type, open the push intent;
                        // only type 2 opens the pop-window intent.
                        if ((3 == ((CustomNotificationEntity) entity).actionType)
                                || (4 == ((CustomNotificationEntity) entity).actionType)
                                || (0 == ((CustomNotificationEntity) entity).actionType)) {
                            intent = DeviceInfoHelper.buildPushIntent(context, entity, false);
                        } else {
                            if (2 == ((CustomNotificationEntity) entity).actionType) {
                                intent = DeviceInfoHelper.buildPopWinIntent(context, entity);
                            } else {
                                intent = DeviceInfoHelper.buildPushIntent(context, entity, false);
                            }
                        }
                        PendingIntent pendingIntent = PendingIntent.getActivity(
                                context,
                                notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.contentIntent = pendingIntent;
                    }
                    // When this builder check is false, type 1 notifications are forced to
                    // flagsMode 1 (FLAG_AUTO_CANCEL through mapFlags), and empty defaults become
                    // sound plus vibrate.
                    if (!JPushInterface.a(entity.builderId)) {
                        if (1 == entity.notificationType) {
                            entity.flagsMode = 1;
                        }
                        notification.flags = mapFlags(entity.flagsMode);
                        if (notification.defaults == 0) {
                            notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                        }
                    }
                    // Applied last so the silent period overrides both the builder's defaults and
                    // the fallback above.
                    if(DeviceInfoHelper.isInSilentPeriod(context)){
                        notification.defaults = 0;
                    }
                    if (notification != null)
                        manager.notify(notificationId, notification);
                    
                    // The contains check keeps a reposted id, which replaces the same shown
                    // notification, from being queued twice. Type 1 notifications are never
                    // tracked and, below, never reported with event 1018.
                    if (!pendingIds.contains(notificationId)) {
                        if (1 != entity.notificationType) {
                            pendingIds.offer(notificationId);
                        }
                    }
                    // At most one oldest id is cancelled per post, so after the limit drops the
                    // queue shrinks only one step per new notification; cancelExcess trims it in
                    // bulk. Id 0, from an empty key, is never cancelled here.
                    if (pendingIds.size() > PushConfig.getNotificationLimit(context)) {
                        try {
                            int removeId = pendingIds.poll();
                            if (removeId != 0)
                                manager.cancel(removeId);
                        } catch (Exception e) {
                            Logger.error();
                        }
                    }
                    if (1 != entity.notificationType) {
                        EventReporter.report(entity.messageId, 1018, context);
                    }

                    // The custom broadcast follows the post with the real id and channel, so
                    // receivers can refer to the shown notification.
                    broadcastCustom(context, params, notificationId, channelId, developerArg0, entity);
                } else {
                    Logger.warnWithTag(STRINGS[21], STRINGS[32]);
                }
            }
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(STRINGS[4]);
        Notification notification = null;
        // With multi-language texts, the click sends a broadcast carrying the whole entity, and
        // buildNotification wraps it with getBroadcast; otherwise the push activity intent is
        // used.
        if(entity.multiLanguageTexts != null && entity.multiLanguageTexts.size() > 0){
            Intent intent = new Intent();
            intent.putExtra(STRINGS[9], entity);
            intent.setAction(STRINGS[30]);
            intent.addCategory(STRINGS[29]);
            notification = buildNotification(context, notificationId, intent, entity, upgrade, true);
        }else{
            Intent intent = DeviceInfoHelper.buildPushIntent(context, entity, multiLanguage);
            notification = buildNotification(context, notificationId, intent, entity, upgrade, false);
        }

        if (entity instanceof CustomNotificationEntity) {
            CustomNotificationEntity b = ((CustomNotificationEntity) entity);
            if (b.actionPayload.length() > 0) {
            }
        }

        // buildNotification returns null when a banner cannot be decoded or its resource ids are
        // missing; nothing is posted then.
        if (null == notification) {
            Logger.warn();
            return;
        }

        // Upgrades and messages without imageUrl are reported and posted at once. Otherwise the
        // image is downloaded to a file under getFilesDir, and DownloadCallback hands the result
        // to a NotificationHandler on the main looper, which holds the built notification and
        // manager; no event is reported on this path.
        if (upgrade || ((null == entity.imageUrl) || TextUtils.isEmpty(entity.imageUrl))) {
            EventReporter.report(entity.messageId, 1018, context);

            if (notification != null)
                manager.notify(notificationId, notification);
        } else {
            NotificationHandler handler = new NotificationHandler(context.getMainLooper(), notification, manager);
            String output = context.getFilesDir().getAbsolutePath() + STRINGS[19];
            HttpHelper.postAsync(entity.imageUrl, output, new DownloadCallback(handler, notificationId, entity));
        }
    }

    /**
     * A non-empty notificationKey overrides messageId, so messages sharing a key get one id and
     * replace each other on screen.
     */
    public static int notificationId(DownloadTask entity, int whichPush) {
        String key = entity.messageId;
        if(!StringUtils.isEmpty(entity.notificationKey))
            key = entity.notificationKey;
        return toNotificationId(key, whichPush);
    }

    /**
     * Sends the custom broadcast with the params, the id when non-zero and the channel id when
     * non-empty, limited to receivers holding the permission formed from developerArg0 and
     * STRINGS[38].
     */
    private static void broadcastCustom(Context context, Map<String, String> params,
            int notificationId, String channelId, String developerArg0, DownloadTask entity) {

        Logger.debugWithTag(STRINGS[21], STRINGS[37]);

        Intent intent = new Intent(STRINGS[36]);
        putExtras(intent, params, notificationId);
        if (!StringUtils.isEmpty(channelId)) {
            intent.putExtra(STRINGS[24], channelId);
        }
        if (entity.hasAction()) {
            if (entity instanceof CustomNotificationEntity) {
                CustomNotificationEntity entity2 = (CustomNotificationEntity) entity;
                // Only actions other than types 0 and 4 carry a page path and resource file list.
                if ((0 != entity2.actionType) && (4 != entity2.actionType)) {
                    // The prefix is stripped on the entity itself, so later readers of pagePath
                    // see the shortened value.
                    if (entity2.pagePath.startsWith(STRINGS[33])) {
                        entity2.pagePath = entity2.pagePath.replaceFirst(STRINGS[33], "");
                    }
                    intent.putExtra(STRINGS[34], entity2.pagePath);
                    if (null != entity2.resourceFiles) {
                        if (entity2.resourceFiles.size() > 0) {
                            StringBuilder stringBuilder = new StringBuilder();
                            String path = StorageUtils.getOrCreateDir(context, entity.messageId);
                            // Each resource path is resolved inside the message's directory from
                            // StorageUtils.getOrCreateDir; entries starting with STRINGS[39] are
                            // first reduced to their file name.
                            for (String str : entity2.resourceFiles) {
                                String notificationUrl = str;
                                if (notificationUrl.startsWith(STRINGS[39])) {
                                    notificationUrl = FileUtil.getFileName(notificationUrl);
                                }
                                if (StringUtils.isEmpty(stringBuilder.toString()))
                                    stringBuilder.append(path).append(notificationUrl);
                                else
                                    stringBuilder.append("").append(path).append(notificationUrl);
                            }
                            intent.putExtra(STRINGS[35], stringBuilder.toString());
                        }
                    }
                }
            }
        }
        intent.addCategory(developerArg0);
        context.sendBroadcast(intent, developerArg0 + STRINGS[38]);
    }

    private static void putExtras(Intent intent, Map<String, String> params, int notificationId) {
        Set<String> keys = params.keySet();
        for (String key : keys) {
            intent.putExtra(key, params.get(key));
        }
        // Id 0 means "no notification" (the empty-content broadcast and empty keys), so it is left
        // out of the extras.
        if (notificationId != 0) {
            intent.putExtra(STRINGS[13], notificationId);
        }
    }

    private static int toNotificationId(String key, int whichPush) {
        // An empty key gives 0, which the limit check in sendNotification and putExtras treat as
        // no id.
        if (TextUtils.isEmpty(key)) {
            Logger.debug();
            return 0;
        }
        int id = 0;
        try {
            // A numeric key is used as the id directly, so "1024" gives 1024 for every whichPush.
            id = Integer.valueOf(key);
        } catch (Exception e) {
            Logger.warn();
            // Other keys hash with Adler32 over the key's bytes in the platform default charset.
            // The 32-bit checksum can go negative when cast to int and is made positive: a cast
            // result of -100 becomes 100, and whichPush 1 then gives 100 + 13889152 = 13889252.
            Checksum checksum = new Adler32();
            checksum.update(key.getBytes());
            id = (int) checksum.getValue();
            if (id < 0) {
                id = Math.abs(id);
            }
            id = id + 13889152 * whichPush;
            // The offset can push a large id past Integer.MAX_VALUE; the wrapped negative value is
            // made positive again.
            if (id < 0) {
                id = Math.abs(id);
            }
        }

        return id;
    }

    private static int mapDefaults(int localDefaults) {
        // Maps the message's defaults mode: 0 gives DEFAULT_ALL, 1 sound, 2 vibrate, 3 lights; any
        // other value also gives lights.
        int mapper = Notification.DEFAULT_LIGHTS;
        switch (localDefaults) {
        case 0:
            mapper = Notification.DEFAULT_ALL;
            break;
        case 1:
            mapper = Notification.DEFAULT_SOUND;
            break;
        case 2:
            mapper = Notification.DEFAULT_VIBRATE;
            break;
        case 3:
            mapper = Notification.DEFAULT_LIGHTS;
            break;
        default:
            break;
        }

        return mapper;
    }

    private static int mapFlags(int localFlag) {
        // Maps the flags mode: 0 gives FLAG_SHOW_LIGHTS, 1 FLAG_AUTO_CANCEL, 2 FLAG_NO_CLEAR; any
        // other value falls back to FLAG_SHOW_LIGHTS. The result replaces the whole flags field at
        // each call site.
        int flag = Notification.FLAG_SHOW_LIGHTS;

        switch (localFlag) {
        case 0:
            flag = Notification.FLAG_SHOW_LIGHTS;
            break;
        case 1:
            flag = Notification.FLAG_AUTO_CANCEL;
            break;
        case 2:
            flag = Notification.FLAG_NO_CLEAR;
            break;
        default:
            break;
        }

        return flag;
    }

    public static void setNotificationInfo(Notification notification, Context context,
            String title, String content, PendingIntent contentIntent) {
        try {
            // Looks up a method taking Context, two CharSequences and a PendingIntent on the class
            // named by STRINGS[3] and invokes it on the notification. Any failure is printed and
            // swallowed, leaving the notification without title, text or intent.
            Class<?> c = Class.forName(STRINGS[3]);
            Method m;
            m = c.getDeclaredMethod(STRINGS[2], Context.class, CharSequence.class,
                    CharSequence.class, PendingIntent.class);
            m.invoke(notification, context, title, content, contentIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The literal ids are framework drawables (android.R.drawable).
    public static int getIconResId(int type) {
        // Types 0 to 3 pick fixed drawables; any other type keeps the initial value, the same one
        // as type 1.
        int iconRes = 17301586;
        switch (type) {
        case 0:
            iconRes = 17301647;
            break;
        case 1:
            iconRes = 17301586;
            break;
        case 2:
            iconRes = 17301618;
            break;
        case 3:
            iconRes = 17301567;
            break;
        case -1:
            // Type -1 uses the app's own drawable. A missing entry makes ids.get return null,
            // whose unboxing throws inside the try, so appIconId stays 0 and the fixed fallback
            // drawable is used.
            HashMap<String, Integer> ids = getResourceIds(STRINGS[12], new String[] { STRINGS[11] });
            int appIconId = 0;
            try {
                appIconId = ids.get(STRINGS[11]);
            } catch (Exception e) {
                Logger.error();
            }
            if (appIconId > 0) {
                iconRes = appIconId;
            } else {
                iconRes = 17301618;
            }
            break;
        default:
            break;
        }

        return iconRes;
    }

    public static HashMap<String, Integer> getResourceIds(String group, String[] filter) {
        // An empty group or filter throws NullPointerException; a null filter fails on
        // filter.length the same way.
        if (StringUtils.isEmpty(group) || 0 == filter.length) {
            throw new NullPointerException(STRINGS[0]);
        }
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        try {
            // Loads the class named by the app package plus STRINGS[1] and takes the first nested
            // class whose name contains group, a substring match in getDeclaredClasses order. When
            // none matches, the empty map is returned.
            Class<?> c = Class.forName(PushSdk.appContext.getPackageName() + STRINGS[1]);
            Class<?>[] cc = c.getDeclaredClasses();
            Class<?> gc = null;
            for (Class<?> dc : cc) {
                if (dc.getName().contains(group)) {
                    gc = dc;
                    break;
                }
            }
            if (gc == null) {
                return map;
            }
            c = gc;
            Field field = null;
            for (String name : filter) {
                // Reads each named static field as an int; the argument to getInt is ignored for
                // static fields. The first missing field ends the loop through the catch, so the
                // map keeps only the names read before it and callers see null for the rest.
                field = c.getDeclaredField(name);
                map.put(name, field.getInt(name));
            }
        } catch (Exception e) {
            Logger.errorCaught();
        }

        return map;
    }
}
