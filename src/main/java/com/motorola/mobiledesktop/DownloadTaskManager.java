/*
 * Gathers files from a document provider into a deduplicated task list, tracks per-file progress
 * and drives the download notifications. enqueueDocumentTree walks a folder recursively and hands
 * each file to enqueueFileTask, which records its id in taskIds and a FileSaveState in taskInfos.
 * updateProgress folds those states together with successCount and failedCount into the progress
 * notification. showDownloadResultNotification then replaces that notification with a final one.
 * One manager is kept in a static field, and the notification code shares state through
 * NotificationState's static fields.
 */
package com.motorola.mobiledesktop;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.RemoteViews;

import com.lenovo.hec.lenovoextend.nfsclientlib.FileSaveTask;
import androidx.core.app.NotificationManagerCompat;

import com.motorola.readyfor.ai.view.NotificationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Collects the documents to download, tracks their progress and shows the download notifications.
 */
public final class DownloadTaskManager {
    public final MobileDesktopApplication application;

    /**
     * Prepares NotificationState with the application context and installs a callback object that
     * holds this manager; through getInstance this runs once, for the shared instance.
     */
    public DownloadTaskManager(MobileDesktopApplication application) {
        this.application = application;
        NotificationState.init(application);
        NotificationState.callback = new BleScanCallback(this, 9);
    }

    public static volatile DownloadTaskManager instance;

    /**
     * Creates the manager on the first call only; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized DownloadTaskManager getInstance(MobileDesktopApplication application) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(application);
                }
            }
        }
        return instance;
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Nothing in this class changes these counts; both notification methods only read them.
     */
    public final AtomicInteger successCount = new AtomicInteger(0);
    public final AtomicInteger failedCount = new AtomicInteger(0);
    /**
     * Maps each queued document id to its FileSaveState, which holds the task, the name and the
     * progress.
     */
    public final HashMap taskInfos = new HashMap();
    /**
     * Document ids in the order they were queued; its size is the total task count used by both
     * notification methods, and enqueueFileTask keeps it free of duplicates.
     */
    public final ArrayList taskIds = new ArrayList();
    public boolean busy = false;
    public final Object lock = new Object();

    /**
     * Replaces the progress notification with a success, failure or mixed result notification.
     */
    public static void showDownloadResultNotification(DownloadTaskManager manager) {
        // Removes the ongoing progress notification (id 1001) and resets NotificationState's
        // progress before a final result is shown.
        LogUtil.v("NotificationUtils", "cancelDownloadProgressNotification");
        NotificationManager notificationManager = NotificationState.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(1001);
        }
        NotificationState.reset();
        NotificationState.progress = 0;
        AtomicInteger successCount = manager.successCount;
        ArrayList taskIds = manager.taskIds;
        MobileDesktopApplication context = manager.application;
        // Chooses one of three outcomes: every task succeeded, none did, or a mix; with an empty
        // task list 0 equals 0, so the success branch runs with a count of 0.
        if (successCount.get() == taskIds.size()) {
            int successNum = successCount.get();
            LogUtil.v("NotificationUtils", "showDownloadSuccessNotification. successNum: " + successNum);
            NotificationState.successView = new RemoteViews(context.getPackageName(), R.layout.downloaded_small_notification);
            NotificationState.successExpandedView = new RemoteViews(context.getPackageName(), R.layout.downloaded_big_notification);
            Resources resources = context.getResources();
            // getQuantityString picks the plural form from successNum and also formats that number
            // into the text.
            String content = resources.getQuantityString(R.plurals.download_success_notification_text, successNum, successNum);
            NotificationState.successView.setTextViewText(R.id.notification_tv_content, content);
            NotificationState.successExpandedView.setTextViewText(R.id.notification_tv_content, content);
            Intent intent = new Intent(context, NotificationUtils.NotificationReceiver.class);
            intent.putExtra("intent_action", "view_files");
            intent.putExtra("intent_extra_key_notification_id", 1002);
            // Request code 2 here and 3 in the mixed branch keep the two PendingIntents apart,
            // because intents that differ only in extras would otherwise resolve to the same
            // PendingIntent.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationState.successExpandedView.setOnClickPendingIntent(R.id.notification_bt_view_files, broadcast);
            NotificationBuilder builder = new NotificationBuilder(context, "share_hub_channel_id");
            builder.notification.icon = R.drawable.download_notification_icon;
            builder.setContentTitle(context.getString(R.string.file_station));
            builder.contentView = NotificationState.successView;
            builder.bigContentView = NotificationState.successExpandedView;
            builder.groupKey = "com.lenovo.hec.SHARE_HUB";
            builder.priority = 0;
            NotificationManagerCompat poster = NotificationManagerCompat.from(context);
            Notification summary = NotificationState.summaryNotification;
            // The summary notification from NotificationState is posted under id 1000 before each
            // result, and the result carries the group key set above.
            poster.notify(1000, summary);
            poster.notify(1002, builder.build2());
        } else if (successCount.get() == 0) {
            // No task succeeded here, so the failed count is the whole task list size rather than
            // failedCount.
            int failedNum = taskIds.size();
            LogUtil.v("NotificationUtils", "showFailedNotification. failedNum: " + failedNum);
            Resources resources = context.getResources();
            String content = resources.getQuantityString(R.plurals.download_failed_notification_text, failedNum, failedNum);
            NotificationBuilder builder = new NotificationBuilder(context, "share_hub_channel_id");
            builder.notification.icon = R.drawable.download_notification_icon;
            builder.setContentTitle(context.getString(R.string.file_station));
            builder.setAutoCancel(true);
            builder.setContentText(content);
            builder.groupKey = "com.lenovo.hec.SHARE_HUB";
            builder.priority = 0;
            NotificationManagerCompat poster = NotificationManagerCompat.from(context);
            Notification summary = NotificationState.summaryNotification;
            poster.notify(1000, summary);
            // The failure result uses id 1003 and shows plain text with auto-cancel, without a
            // view-files button.
            poster.notify(1003, builder.build2());
        } else {
            int successNum = successCount.get();
            int failedNum = manager.failedCount.get();
            LogUtil.v("NotificationUtils", "showDownloadMixNotification. successNum: " + successNum + ", failedNum: " + failedNum);
            NotificationState.mixView = new RemoteViews(context.getPackageName(), R.layout.downloaded_small_notification);
            NotificationState.mixExpandedView = new RemoteViews(context.getPackageName(), R.layout.downloaded_big_notification);
            Resources resources = context.getResources();
            // The mixed result shows only the failed count, with the same plural text as the
            // failure case; for example 3 successes and 2 failures show the text for 2.
            String content = resources.getQuantityString(R.plurals.download_failed_notification_text, failedNum, failedNum);
            NotificationState.mixView.setTextViewText(R.id.notification_tv_content, content);
            NotificationState.mixExpandedView.setTextViewText(R.id.notification_tv_content, content);
            Intent intent = new Intent(context, NotificationUtils.NotificationReceiver.class);
            intent.putExtra("intent_action", "view_files");
            // The notification id travels in the click intent so that the receiver can tell the
            // success (1002) and mixed (1004) results apart.
            intent.putExtra("intent_extra_key_notification_id", 1004);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_IMMUTABLE);
            NotificationState.mixExpandedView.setOnClickPendingIntent(R.id.notification_bt_view_files, broadcast);
            NotificationBuilder builder = new NotificationBuilder(context, "share_hub_channel_id");
            builder.notification.icon = R.drawable.download_notification_icon;
            builder.setContentTitle(context.getString(R.string.file_station));
            builder.contentView = NotificationState.mixView;
            builder.bigContentView = NotificationState.mixExpandedView;
            builder.groupKey = "com.lenovo.hec.SHARE_HUB";
            builder.priority = 0;
            NotificationManagerCompat poster = NotificationManagerCompat.from(context);
            Notification summary = NotificationState.summaryNotification;
            poster.notify(1000, summary);
            poster.notify(1004, builder.build2());
        }
    }

    /**
     * Computes the overall percentage from finished and running tasks and updates the progress notification.
     */
    public static void updateProgress(DownloadTaskManager manager) {
        // Sums the progress of every entry in taskInfos; an AtomicReference holds the running
        // total because the lambda cannot assign a local variable.
        AtomicReference reference = new AtomicReference<>(Float.valueOf(0.0F));
        manager.taskInfos.forEach((key, value) ->
                reference.set((Float) reference.get() + ((FileSaveState) value).progress));
        AtomicInteger successCount = manager.successCount;
        AtomicInteger failedCount = manager.failedCount;
        // One-based position of the task now running: finished tasks plus one.
        int current = successCount.get() + failedCount.get() + 1;
        // Each success counts as a full 100.
        int finishedProgress = successCount.get() * 100;
        int totalProgress = ((Float) reference.get()).intValue() + finishedProgress;
        ArrayList taskIds = manager.taskIds;
        // Divides by the tasks that have not failed, so failures drop out of the average. For
        // example, 4 tasks with 1 success, 1 failure and entries summing to 50 give (50 + 100) / 3
        // = 50 percent, shown as task 3 of 4. Both the float sum and the division truncate.
        int percent = totalProgress / (taskIds.size() - failedCount.get());
        int total = taskIds.size();
        NotificationState.showProgressNotification(manager.application, percent, current, total);
    }

    public final void enqueueDocumentTree(String documentId) {
        // Lists the children of documentId under the provider authority; each child directory is
        // walked depth first before its later siblings.
        Uri uri = DocumentsContract.buildChildDocumentsUri(
                "com.lenovo.nfsclientlib.authorities", documentId);
        Cursor cursor = application.getContentResolver().query(uri, null, null, null);
        // A null or empty result is only logged.
        if (cursor != null && cursor.getCount() > 0) {
            LogUtil.v("FilesDownloadExecutor", "get documentId:" + documentId + " cursor.getCount():" + cursor.getCount());
            cursor.moveToFirst();
            do {
                String childDocId = cursor.getString(
                        cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID));
                String displayName = cursor.getString(
                        cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME));
                String mimeType = cursor.getString(
                        cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE));
                LogUtil.v("FilesDownloadExecutor",
                        "get file documentId:" + childDocId + ", name:" + displayName + ", mimeType:" + mimeType);

                // Directories recurse, so one cursor stays open per level of depth until that
                // level finishes; every other MIME type becomes a file task.
                if (DocumentsContract.Document.MIME_TYPE_DIR.equalsIgnoreCase(mimeType)) {
                    enqueueDocumentTree(childDocId);
                } else {
                    enqueueFileTask(childDocId, displayName);
                }
            } while (cursor.moveToNext());
        } else {
            LogUtil.v("FilesDownloadExecutor", "get documentId:" + documentId + " cursor is empty.");
        }
        // Closed only after the whole subtree below documentId has been walked.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Creates a FileSaveTask whose listener is bound to this manager and documentId, and records
     * it under that id; the task is not started here.
     */
    public final void enqueueFileTask(String documentId, String name) {
        LogUtil.v("FilesDownloadExecutor",
                "setUpTask documentId:" + documentId + ", fileName:" + name);
        if (taskIds.contains(documentId)) {
            // 排除已经添加过documentId的情况
            LogUtil.v("FilesDownloadExecutor",
                    "setUpTask already include task documentId:" + documentId);
        } else {
            FileSaveTask task = new FileSaveTask(this.application, new FileDownloadListener2(DownloadTaskManager.this, documentId));
            taskIds.add(documentId);
            FileSaveState state = new FileSaveState();
            // Starting at 0 makes updateProgress count the new task as not yet begun.
            state.progress = 0.0F;
            state.saveTask = task;
            // filePath holds the document id, not a file system path.
            state.filePath = documentId;
            state.fileName = name;
            taskInfos.put(documentId, state);
        }
    }
}
