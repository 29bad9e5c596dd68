/*
 * Downloads tasks delivered by push, either apps or resources, one intent at a time on the
 * IntentService worker thread. onHandleIntent checks the task and external storage, adds the task
 * to the shared static pendingTasks queue and may post a starting progress notification. It then
 * hands the work to a TaskLoader with a TaskCallback built around this service. The notification
 * helpers and the static completion and result methods are not private, so helpers that receive
 * the service, such as TaskCallback, can reach them. onCreate resolves the custom layout ids that
 * updateProgressNotification needs. requeuePendingTasks drains the queue to restart auto-start
 * tasks.
 */
package cn.jpush.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.PushSdk;
import cn.jpush.android.api.NotificationHelper;
import cn.jpush.android.data.AppTask;
import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.ResourceTask;
import cn.jpush.android.data.TaskRecorder;
import cn.jpush.android.helpers.EventReporter;
import cn.jpush.android.helpers.InstallChecker;
import cn.jpush.android.util.DeviceInfoHelper;
import cn.jpush.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class DownloadService extends IntentService {

    /**
     * Tasks accepted by onHandleIntent. It is static and created at the end of the static
     * initializer, so it exists before any instance. ConcurrentLinkedQueue lets the worker thread
     * and callers of requeuePendingTasks use it without locks.
     */
    public static ConcurrentLinkedQueue<DownloadTask> pendingTasks;


    /**
     * Twenty-two strings filled by the static initializer and used as resource names, intent keys
     * and actions, notification texts, log prefixes and the worker thread name.
     */
    static final String[] strings;


    /**
     * Downloading task
     */
    DownloadTask currentTask;

    /**
     * Receives a message when external storage is not available
     */
    private DownloadServiceHandler serviceHandler;

    /**
     * Shared bundle passed to every TaskLoader; created once on first onCreate.
     */
    private static Bundle extras;

    /**
     * Ids for the custom progress layout and its views. They stay 0 until onCreate finds them, and
     * a layoutId of 0 keeps the plain notification text style.
     */
    private Integer titleViewId = 0;
    private Integer progressBarId = 0;
    private Integer iconViewId = 0;
    private Integer textViewId = 0;
    private Integer layoutId = 0;

    /// android.app.Notification.Builder这个Builder是API11以上才有的
    private Notification.Builder notificationBuilder;
    /**
     * Custom progress view, built on the first update. Its title and icon are set only then, so
     * later tasks keep the first task's title; the text and bar are refreshed on every call.
     */
    private RemoteViews remoteViews;

    /// API 11以下使用的Notification
    Notification legacyNotification;
    /**
     * Set in onCreate. The static showDownloadResult reaches it through its service argument.
     */
    NotificationManager notificationManager;

    /**
     * True while at least one task sits in the queue.
     */
    public static boolean hasPendingTasks() {
        if (DownloadService.pendingTasks.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Starts the queued tasks that are flagged for auto start and puts the others back into the queue
     */
    public static void requeuePendingTasks(Context context) {
        int amount = DownloadService.pendingTasks.size();
        new StringBuilder(DownloadService.strings[18]).append(amount);
        Logger.debug();
        // Tasks that are not auto-start are held here and offered back only after the drain loop.
        // Offering them back inside the loop would make poll hand them out again without end.
        ArrayList<DownloadTask> pending = new ArrayList<DownloadTask>();
        // Polling until null empties the queue. For example, with [A auto, B manual], A is passed
        // to ServiceInterface.startDownload, B is held, and the queue ends as [B].
        for (DownloadTask t; (t = DownloadService.pendingTasks.poll()) != null; ) {
            if (t.autoStart) {
                new StringBuilder(DownloadService.strings[19]).append(t.messageId);
                Logger.debug();
                ServiceInterface.startDownload(context, t);
            } else {
                Logger.verbose();
                pending.add(t);
            }
        }
        for (DownloadTask task : pending) {
            DownloadService.pendingTasks.offer(task);
        }
    }

    public DownloadService() {
        // strings[20] names the IntentService worker thread.
        super(DownloadService.strings[20]);
    }


    /**
     * DownloadService的onCreate方法只会被执行一次
     */
    @Override
    public void onCreate() {
        Logger.debug();
        super.onCreate();
        // A new handler is built for each instance. onHandleIntent sends it message 0 when
        // external storage is not mounted.
        serviceHandler = new DownloadServiceHandler(this, getApplicationContext());
        this.notificationManager = (NotificationManager) getSystemService(DownloadService.strings[5]);

        // The bundle is static, so it is created only by the first instance and then shared with
        // every later TaskLoader.
        if (DownloadService.extras == null) {
            DownloadService.extras = new Bundle();
        }

        try {
            // layoutId is an instance field that starts at 0, so this lookup runs again for each
            // new service instance.
            if (layoutId == 0) {
                String resId = DownloadService.strings[8];
                String[] resArray = new String[]{
                        DownloadService.strings[7]
                };
                // An empty map leaves the ids at 0, so the default text notification is used.
                HashMap<String, Integer> srcMap = NotificationHelper.getResourceIds(resId, resArray);
                if (srcMap.size() > 0) {
                    layoutId = srcMap.get(DownloadService.strings[7]);
                }
                resId = DownloadService.strings[4];
                resArray = new String[]{
                        DownloadService.strings[3],
                        DownloadService.strings[2],
                        DownloadService.strings[6],
                        DownloadService.strings[1]
                };
                srcMap = NotificationHelper.getResourceIds(resId, resArray);
                if (srcMap.size() > 0) {
                    // A name missing from a non-empty map gives null, which is why
                    // updateProgressNotification checks layoutId for null as well as for 0.
                    titleViewId = srcMap.get(DownloadService.strings[3]);
                    progressBarId = srcMap.get(DownloadService.strings[2]);
                    iconViewId = srcMap.get(DownloadService.strings[6]);
                    textViewId = srcMap.get(DownloadService.strings[1]);
                }
            }
        } catch (Exception e) {
            // Any lookup failure is only logged and leaves the ids as they were.
            Logger.logException();
            // 如果没有按照指定的resource去定义notification_layout，它会直接使用Push SDK提供的样式的default
        }
    }

    @Override
    public void onDestroy() {
        Logger.debug();
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.debug();
        // 负责接收并处理对文件的下载
        DownloadTask currentTask = (DownloadTask) intent.getSerializableExtra(DownloadService.strings[14]);
        this.currentTask = currentTask;
        if (currentTask == null) {
            Logger.warn();
            return;
        }
        // external storage must be mounted
        if (!Environment.getExternalStorageState().equals(DownloadService.strings[21])) {
            Logger.warn();
            serviceHandler.sendEmptyMessage(0);
            return;
        }
        // skipDownload returns before any event is reported or anything is queued.
        if (currentTask.skipDownload) {
            Logger.debug();
            return;
        }
        if (currentTask.reportEvent) {
            // Event 1012 is reported with the message id before the download starts.
            EventReporter.report(currentTask.messageId, 1012, this);
        }
        // contains relies on the task's equals, so an intent delivered twice for one task leaves a
        // single entry.
        if (!DownloadService.pendingTasks.contains(currentTask)) {
            DownloadService.pendingTasks.offer(currentTask);
        }
        /// 生成唯一的notification id
        int notificationId = NotificationHelper.notificationId(currentTask, 1);
        // an app that is not installed yet gets a progress notification right away
        boolean noProgress;
        // noProgress ends up true for silent tasks, installed apps and resources. An app that is
        // not installed gets a 0 of 0 progress notification right away and false. Any other kind
        // also gets false.
        if (currentTask.isSilent()) {
            noProgress = true;
        } else {
            boolean installed = false;
            if (currentTask.isApp()) {
                AppTask appTask = (AppTask) currentTask;
                if (!InstallChecker.isInstalled(appTask.appId, appTask.appVersion, this)) {
                    updateProgressNotification(currentTask, notificationId, 0L, 0L);
                } else {
                    installed = true;
                }
            }
            noProgress = installed || currentTask.isResource();
        }
        // The worker thread runs at the lowest priority for the rest of this download.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        /// 创建TaskLoader,进行网络通信
        new TaskLoader(this, currentTask, extras, new TaskCallback(this, noProgress, notificationId), 3000);
    }


    /**
     * API 11 and above reuse one Builder, and older levels reuse one Notification. Each is created
     * once per service instance and posted again under the same notificationId, so the system
     * replaces the one already shown.
     */
    final void updateProgressNotification(DownloadTask task, int notificationId, long current, long total) {
        /// 关于Builder能否使用的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (notificationBuilder == null) {
                notificationBuilder = new Notification.Builder(getApplicationContext()).
                        setSmallIcon(android.R.drawable.stat_sys_download).
                        setWhen(System.currentTimeMillis()).
                        setDefaults(Notification.DEFAULT_LIGHTS).
                        setOngoing(true);
                final Intent result = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                        result, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(pendingIntent);
            }

            String title = task.title;
            String progress = DownloadService.strings[0];

            // For example, current 512 and total 2048 give 0.25 and then 25. With total 0 the
            // float division gives NaN, which casts to 0, and the text keeps only its prefix.
            float progressNum = (float) current / total;
            int intProgress = (int) (progressNum * 100);
            if (total > 0)
                progress += intProgress + "";

            // Custom layout path, taken only when onCreate found a positive layout id.
            if (layoutId != null && layoutId > 0) {
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(getPackageName(), layoutId);
                    remoteViews.setTextViewText(titleViewId, title);
                    remoteViews.setImageViewResource(iconViewId, PushSdk.appIcon);
                }
                // The text view shows the bare percentage, without the strings[0] prefix used by
                // the plain path.
                remoteViews.setTextViewText(textViewId, intProgress + "");
                remoteViews.setProgressBar(progressBarId, 100, intProgress, false);
                notificationBuilder.setContent(remoteViews);
            } else {
                // The plain path builds a fresh PendingIntent on every update, with
                // FLAG_UPDATE_CURRENT and the same request code.
                final Intent result = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                        result, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentTitle(title).setContentText(progress).setContentIntent(pendingIntent);
            }

            // 适配API8的Notification
            notificationManager.notify(notificationId, notificationBuilder.getNotification());
        } else {
            // Path for API levels below 11, which lack Notification.Builder; the fields are set
            // directly, once.
            if (legacyNotification == null) {
                legacyNotification = new Notification();
                legacyNotification.icon = android.R.drawable.stat_sys_download;
                legacyNotification.when = System.currentTimeMillis();
                legacyNotification.flags = Notification.FLAG_ONGOING_EVENT;
                legacyNotification.defaults = Notification.DEFAULT_LIGHTS;
                final Intent result = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                        result, PendingIntent.FLAG_UPDATE_CURRENT);
                legacyNotification.contentIntent = pendingIntent;
            }

            String title = task.title;
            String progress = DownloadService.strings[0];

            float progressNum = (float) current / total;
            int intProgress = (int) (progressNum * 100);
            if (total > 0)
                progress += intProgress + "";

            // Same layout choice as above, but the views are attached through contentView.
            if (layoutId != null && layoutId > 0) {
                if (remoteViews == null) {
                    remoteViews = new RemoteViews(getPackageName(), layoutId);
                    remoteViews.setTextViewText(titleViewId, title);
                    remoteViews.setImageViewResource(iconViewId, PushSdk.appIcon);
                }
                remoteViews.setTextViewText(textViewId, intProgress + "");
                remoteViews.setProgressBar(progressBarId, 100, intProgress, false);
                legacyNotification.contentView = remoteViews;
            } else {
                final Intent result = new Intent();
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId,
                        result, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationHelper.setNotificationInfo(legacyNotification, this, title, progress, pendingIntent);
            }

            if (legacyNotification != null) {
                notificationManager.notify(notificationId, legacyNotification);
            }
        }
    }

    /**
     * A non-local app task gets an intent for PushReceiver with the task and action strings[11],
     * and its label is set to strings[12] or strings[13] depending on urgency. Every other case
     * uses DeviceInfoHelper.buildPushIntent.
     */
    final void showTaskNotification(DownloadTask task, boolean isLocalOrSilent) {
        final boolean isUrgent = task.isUrgent();
        boolean viaReceiver = false;

        Intent result;

        if (task.isApp() && !isLocalOrSilent) {
            viaReceiver = true;
            result = new Intent();
            result.putExtra(DownloadService.strings[14], task);
            result.setClass(getApplicationContext(), PushReceiver.class);
            result.setAction(DownloadService.strings[11]);
            if (task.isUrgent()) {
                task.label = DownloadService.strings[12];
            } else {
                task.label = DownloadService.strings[13];
            }
        } else {
            result = DeviceInfoHelper.buildPushIntent(getApplicationContext(), task, false);

        }

        // Second argument 0, while onHandleIntent uses 1 for the progress notification.
        int notificationId = NotificationHelper.notificationId(task, 0);
        Notification notification = NotificationHelper.buildNotification(getApplicationContext(), notificationId, result, task,
                isUrgent, viaReceiver );
        // buildNotification can return null, in which case nothing is posted and only an error is
        // logged.
        if (notification != null) {
            notificationManager.notify(notificationId, notification);
        }else {
            Logger.error();
        }
    }

    /**
     * Silent tasks go straight to processSilentTask. Otherwise the path is apkPath for an app,
     * filePath for a resource and "" for any other kind, and that path decides which branch runs.
     */
    static void handleDownloadComplete(DownloadService service, DownloadTask task) {
        if (task.isSilent()) {
            DeviceInfoHelper.processSilentTask(service.getApplicationContext(), task);
            return;
        }
        String path = task.isApp() ? ((AppTask) task).apkPath
                : task.isResource() ? ((ResourceTask) task).filePath : "";
        if (task.isApp() && !TextUtils.isEmpty(path)) {
            AppTask appTask = (AppTask) task;
            String name;
            if (appTask.hasDisplayName) {
                name = appTask.displayName;
            } else {
                name = DownloadService.strings[10];
            }
            PackageInfo info = null;
            try {
                // Reading the archive can fail; info then stays null.
                info = service.getPackageManager().getPackageArchiveInfo(path, 16384);
            } catch (Exception e) {
                Logger.logException();
            }
            // If the archive gives no package name, the name carried by the task is used. If both
            // are empty, the record gets "".
            String packageName = info != null ? info.packageName : "";
            if (TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appTask.packageName)) {
                packageName = appTask.packageName;
            }
            // The record is written before the install check, so installed and not-installed apps
            // are both recorded.
            TaskRecorder.record(service, task, packageName, name);
            // A not-yet-installed app can get a notification, an install request, both or neither,
            // according to its two flags.
            if (!InstallChecker.isInstalled(appTask.appId, appTask.appVersion, service.getApplicationContext())) {
                if (appTask.showNotification) {
                    service.showTaskNotification(task, false);
                }
                if (appTask.autoInstall) {
                    DeviceInfoHelper.installApk(service.getApplicationContext(), path);
                }
                // With both flags off, the task is only logged.
                if (!appTask.showNotification && !appTask.autoInstall) {
                    Logger.debug();
                }
                return;
            }
            // An app that is already installed gets the local-style notification, built from
            // buildPushIntent.
            service.showTaskNotification(task, true);
        } else {
            // A resource with a path gets its notification. An empty path, or a task of another
            // kind, is only logged.
            if (task.isResource() && !TextUtils.isEmpty(path)) {
                service.showTaskNotification(task, false);
                return;
            }
            new StringBuilder(DownloadService.strings[9]).append(path);
            Logger.debug();
        }
    }

    /**
     * Status 0 and silent tasks post nothing. Status 2 uses strings[15] and status 3 uses
     * strings[17], both with flags 4. Status 1 uses strings[16] with flags 2. Any other status
     * returns without a notification.
     */
    static void showDownloadResult(DownloadService service, int notificationId, DownloadTask task, int status) {
        if (status == 0) {
            return;
        }
        if (!task.isSilent()) {
            int flags = 4;
            String text;
            if (2 == status) {
                text = DownloadService.strings[15];
            } else if (3 == status) {
                text = DownloadService.strings[17];
            } else {
                if (1 != status) {
                    return;
                }
                text = DownloadService.strings[16];
                flags = 2;
            }
            String title = task.title;
            Intent intent = new Intent();
            // a retryable result restarts this service with the task when the notification is tapped
            if (TaskLoader.isRetryable(status)) {
                intent.setClass(service.getApplicationContext(), DownloadService.class);
                task.downloadState = -1;
                intent.putExtra(DownloadService.strings[14], task);
            }
            // notificationId is the request code. With FLAG_UPDATE_CURRENT, a later result for the
            // same id replaces the extras of the earlier PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getService(service, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                notification = new Notification.Builder(service.getApplicationContext())
                        .setContentTitle(title).setContentText(text).setContentIntent(pendingIntent)
                        .setWhen(System.currentTimeMillis()).setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .getNotification();
                // Assigned after building, so these flags replace any the builder set.
                notification.flags = flags;
            } else {
                notification = new Notification();
                notification.icon = android.R.drawable.stat_sys_download_done;
                notification.when = System.currentTimeMillis();
                notification.flags = flags;
                NotificationHelper.setNotificationInfo(notification, service.getApplicationContext(), title, text, pendingIntent);
            }
            if (notification != null) {
                service.notificationManager.notify(notificationId, notification);
            }
        }
    }

    /**
     * Built for each instance as a field initializer and given this service.
     */
    Handler uiHandler = new UiHandler(this);

    static {
        // Same scheme as the other static initializer, using the keys 97, 24, 112, 30 and 28 by
        // index mod 5. The state walks -1 to 20, so slots 0 to 21 fill in order.
        String[] stringsToDecrypt = new String[22];
        String[] stringsArray = stringsToDecrypt;
        int decryptIndex = 0;
        String currentString = "";
        int currentState = -1;
        l1: while (true) {
            int prevState = currentState;
            char[] charArray = currentString.toCharArray();
            int length = charArray.length;
            int i = 0;
            int finalIndex = length;
            char[] encryptedChars = charArray;
            int loopControl = (length > 1) ? 1 : 0;
            while (true) {
                if (loopControl == 0) {
                    char[] buffer = encryptedChars;
                    int position = i;
                    while (true) {
                        char encryptedChar = buffer[position];
                        int decryptionKey;
                        switch (i % 5) {
                        case 0:
                            decryptionKey = 97;
                            break;
                        case 1:
                            decryptionKey = 24;
                            break;
                        case 2:
                            decryptionKey = 112;
                            break;
                        case 3:
                            decryptionKey = 30;
                            break;
                        default:
                            decryptionKey = 28;
                            break;
                        }
                        buffer[position] = (char) (encryptedChar ^ decryptionKey);
                        i++;
                        if (finalIndex != 0) {
                            break;
                        }
                        buffer = encryptedChars;
                        position = finalIndex;
                    }
                    loopControl = 1;
                    continue;
                }
                if (finalIndex <= i) {
                    String decryptedString = new String(encryptedChars).intern();
                    switch (prevState) {
                    case 0:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 2;
                        currentString = "";
                        currentState = 1;
                        continue l1;
                    case 1:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 3;
                        currentString = "";
                        currentState = 2;
                        continue l1;
                    case 2:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 4;
                        currentString = "";
                        currentState = 3;
                        continue l1;
                    case 3:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 5;
                        currentString = "";
                        currentState = 4;
                        continue l1;
                    case 4:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 6;
                        currentString = "";
                        currentState = 5;
                        continue l1;
                    case 5:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 7;
                        currentString = "";
                        currentState = 6;
                        continue l1;
                    case 6:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 8;
                        currentString = "";
                        currentState = 7;
                        continue l1;
                    case 7:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 9;
                        currentString = "";
                        currentState = 8;
                        continue l1;
                    case 8:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 10;
                        currentString = "";
                        currentState = 9;
                        continue l1;
                    case 9:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 11;
                        currentString = "";
                        currentState = 10;
                        continue l1;
                    case 10:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 12;
                        currentString = "";
                        currentState = 11;
                        continue l1;
                    case 11:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 13;
                        currentString = "";
                        currentState = 12;
                        continue l1;
                    case 12:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 14;
                        currentString = "";
                        currentState = 13;
                        continue l1;
                    case 13:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 15;
                        currentString = "";
                        currentState = 14;
                        continue l1;
                    case 14:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 16;
                        currentString = "";
                        currentState = 15;
                        continue l1;
                    case 15:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 17;
                        currentString = "";
                        currentState = 16;
                        continue l1;
                    case 16:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 18;
                        currentString = "";
                        currentState = 17;
                        continue l1;
                    case 17:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 19;
                        currentString = "";
                        currentState = 18;
                        continue l1;
                    case 18:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 20;
                        currentString = "";
                        currentState = 19;
                        continue l1;
                    case 19:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 21;
                        currentString = "";
                        currentState = 20;
                        continue l1;
                    case 20:
                        stringsArray[decryptIndex] = decryptedString;
                        strings = stringsToDecrypt;
                        // The queue is created only after the last string is stored, as the final
                        // step of class initialization.
                        DownloadService.pendingTasks = new ConcurrentLinkedQueue<DownloadTask>();
                        break l1;
                    default:
                        stringsArray[decryptIndex] = decryptedString;
                        stringsArray = stringsToDecrypt;
                        decryptIndex = 1;
                        currentString = "";
                        currentState = 0;
                        continue l1;
                    }
                }
                loopControl = 0;
            }
        }
    }
}
