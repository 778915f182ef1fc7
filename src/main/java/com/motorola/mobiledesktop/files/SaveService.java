/*
 * Saves files pulled from the PC clipboard into a local folder and shows their progress in
 * notifications. onStartCommand reads target_folder, registers a PullRequest with this service as
 * its listener, and asks the native side to start the pull. The IFilePullingListener callbacks
 * keep per-request counters in mPullParams. Those counters exist from RequestStarted until
 * RequestFinished. Each notification id is the request id plus 103. CancelReceiver reverses that
 * offset to cancel a request, and onDestroy cancels every request still being tracked.
 */
package com.motorola.mobiledesktop.files;

import com.motorola.mobiledesktop.StringBuilderUtils;
import com.motorola.mobiledesktop.LogFormatter;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.utils.MediaScannerHelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.clipboard.RdpClipboardManager;
import com.motorola.mobiledesktop.efs.EfsFile;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import com.motorola.mobiledesktop.notification.DesktopNotificationManager;

public class SaveService extends Service implements RdpClipboardManager.IFilePullingListener {
    private static final String LOG_TAG = "SaveService";

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public CancelReceiver cancelReceiver = new CancelReceiver();
    // requestId -> {donePullFileNum, totalPullFileNum, donePullFileSize, totalPullFileSize, lastNotifyTime}
    public HashMap<Integer, long[]> mPullParams;
    public MediaScannerHelper mediaScanner;
    public RdpClipboardManager clipboardManager;
    public DesktopNotificationManager notificationManager;

    @Override
    public final IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MotoDesktopLog.log(LOG_TAG, "onCreate");
        clipboardManager = RdpClipboardManager.getInstance(getApplicationContext());
        mediaScanner = new MediaScannerHelper(getApplicationContext());
        notificationManager = DesktopNotificationManager.getInstance(getApplicationContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.motorola.mobiledesktop.action_save_cancel");
        // Only senders that hold the internal permission can deliver the cancel action to this
        // exported receiver.
        registerReceiver(cancelReceiver, intentFilter, "com.motorola.mobiledesktop.permission.INTERNAL", null, Context.RECEIVER_EXPORTED);
        mPullParams = new HashMap<Integer, long[]>();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogFormatter.logValue("onDestroy - pullSize:", mPullParams.size(), LOG_TAG);
        if (mPullParams.size() > 0) {
            // cancelSave does not remove map entries, so the loop cancels every request that was
            // still tracked when the service was destroyed.
            for (Integer requestId : mPullParams.keySet()) {
                cancelSave(requestId);
            }
        }
        // Unregistered after the pending requests are cancelled, so no cancel broadcast arrives
        // once teardown has begun.
        unregisterReceiver(cancelReceiver);
    }

    @Override
    public final void onFilePulled(int requestId, int i, File fileToSave, long expectedFileSize) {
        String absolutePath = fileToSave.getAbsolutePath();
        if (!TextUtils.isEmpty(absolutePath)) {
            // Asks the media scanner to index the saved file so other apps can see it.
            MediaScannerConnection.scanFile(mediaScanner.context, new String[] {absolutePath}, null, null);
        }
        long[] progressParams = mPullParams.get(requestId);
        // Callbacks for a request that has no entry, for example one already finished, are not
        // counted.
        if (progressParams != null) {
            String fileName = fileToSave.getName();
            long donePullFileNum = progressParams[0] + 1;
            progressParams[0] = donePullFileNum;
            // The expected size is added, not the bytes actually written. For example, with 2
            // files and 1000 bytes in total, a finished 400-byte file gives {1, 2, 400, 1000, t}
            // and 40 percent.
            progressParams[2] += expectedFileSize;
            int totalProcess = computeProgress(progressParams[2], progressParams);
            StringBuilder sb = StringBuilderUtils.concat("onFilePulled - requestId:", requestId,
                    ", total process:", totalProcess,
                    ", total doneSize:");
            sb.append(progressParams[2]);
            sb.append(", file name:");
            sb.append(fileName);
            MotoDesktopLog.log(LOG_TAG, sb.toString());
            // When a file finishes, the notification updates at once, outside the 500 ms limit
            // that applies to progress updates.
            notificationManager.updateSaveProgress(requestId, fileName,
                    progressParams[0],
                    progressParams[1],
                    totalProcess);
        }
    }

    @Override
    public final void onFilePullingFailed(int requestId, int i, File fileToSave, int error) {
        LogFormatter.logValue("onFilePullingFailed - error:", error, LOG_TAG);
        // update counters
        long[] progressParams = mPullParams.get(requestId);
        if (progressParams != null && progressParams.length == 5) {
            // A failed file counts as done, but its size is not added, so progress measured by
            // size can stay below 100.
            progressParams[0] = progressParams[0] + 1;
        }
    }

    @Override
    public final void onFilePullingProgress(int requestId, int i, File fileToSave, long l2, int filePullingProgress) {
        long[] progressParams = mPullParams.get(requestId);
        if (progressParams != null) {
            String fileName = fileToSave.getName();
            // l2 is added to the bytes of the completed files but is not stored, so the next
            // progress call starts again from progressParams[2].
            long totalDoneSize = progressParams[2] + l2;
            int totalProcess = computeProgress(totalDoneSize, progressParams);
            StringBuilder sb = StringBuilderUtils.concat("onFilePullingProgress - requestId:", requestId,
                    ", current process:", filePullingProgress,
                    ", total process:");
            sb.append(totalProcess);
            sb.append(", total doneSize:");
            sb.append(totalDoneSize);
            sb.append(", file name:");
            sb.append(fileName);
            MotoDesktopLog.log(LOG_TAG, sb.toString());
            long current = System.currentTimeMillis();
            // The notification updates at most once every 500 ms. Every callback is still logged.
            if ((current - progressParams[4]) >= 500) {
                progressParams[4] = current;
                notificationManager.updateSaveProgress(requestId, fileName, progressParams[0], progressParams[1], totalProcess);
            }
        }
    }

    @Override
    public final void onFilePullingRequestCanceled(int requestId) {
        // Only the notification is removed here. The counters stay until
        // onFilePullingRequestFinished.
        notificationManager.cancelSaveNotification(requestId);
    }

    @Override
    public final void onFilePullingRequestFailed(int requestId, int error) {
        StringBuilder sb = StringBuilderUtils.concat("onFilePullingRequestFailed - requestId:",
                requestId, ", mPullParams size:");
        sb.append(mPullParams.size());
        sb.append(", error:");
        sb.append(error);
        MotoDesktopLog.log(LOG_TAG, sb.toString());

        // show the save exception notification
        DesktopNotificationManager manager = this.notificationManager;
        // The same offset of 103 as the other save notifications, which CancelReceiver reverses.
        int notificationId = requestId + 103;
        String contextTitle;
        // Error 4 is shown as a failure on the phone side, and any other code as a failure on the
        // PC side.
        if (error == 4) {
            contextTitle = manager.context.getString(R.string.save_failed_by_phone);
        } else {
            contextTitle = manager.context.getString(R.string.save_failed_by_pc);
        }
        LogFormatter.appendAndLog(StringBuilderUtils.concat("showSaveExceptionNotification notificationId:", notificationId,
                ", error:", error, ", contextTitle:"), contextTitle, "DesktopNotificationManager");
        // Using the notification id as the request code gives each request its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes its extra.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(manager.context, notificationId,
                new Intent("com.motorola.mobiledesktop.action_save_cancel").setPackage(manager.context.getPackageName())
                        .putExtra("save_notification_id", notificationId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(manager.context.getPackageName(), R.layout.view_save_progress);
        views.setViewVisibility(R.id.detail, View.VISIBLE);
        views.setTextViewText(R.id.detail, contextTitle);
        views.setViewVisibility(R.id.file_name, View.GONE);
        views.setViewVisibility(R.id.progress_bar, View.GONE);
        // The cancel button becomes a "got it" button. It still sends the cancel broadcast, which
        // runs cancelSave for this request.
        views.setTextViewText(R.id.cancel, manager.context.getString(R.string.dialog_got_it));
        views.setOnClickPendingIntent(R.id.cancel, cancelIntent);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.context, "ReadyFor");
        builder.setSmallIcon(R.drawable.ic_ready_for_icon_single_color);
        builder.setContentTitle(contextTitle);
        builder.setCustomContentView(views);
        builder.setOnlyAlertOnce(true);
        // Unlike the ongoing progress notification, this one can be swiped away and closes itself
        // when tapped.
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        manager.notificationManager.notify(notificationId, notification);
    }

    @Override
    public final void onFilePullingRequestFinished(int requestId) {
        // Removing the entry makes later file callbacks for this request no-ops and keeps
        // onDestroy from cancelling it.
        mPullParams.remove(requestId);
        MotoDesktopLog.log(LOG_TAG, "onFilePullingRequestFinished - requestId:" + requestId + ", mPullParams size:" + mPullParams.size());
        notificationManager.cancelSaveNotification(requestId);
    }

    @Override
    public final void onFilePullingRequestProgress(int requestId, int progress) {
        MotoDesktopLog.log(LOG_TAG, "onFilePullingRequestProgress requestId: " + requestId + ", " + progress);
    }

    @Override
    public final void onFilePullingRequestStarted(int requestId, List<RdpClipboardManager.FileInfo2> files) {
        // show the "preparing" save notification
        DesktopNotificationManager manager = this.notificationManager;
        int notificationId = requestId + 103;
        LogFormatter.logValue("showSaveNotification notificationId:", notificationId, "DesktopNotificationManager");
        String contextTitle = manager.context.getString(R.string.pb_prepare);
        PendingIntent cancelIntent = PendingIntent.getBroadcast(manager.context, notificationId,
                new Intent("com.motorola.mobiledesktop.action_save_cancel").setPackage(manager.context.getPackageName())
                        .putExtra("save_notification_id", notificationId),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        RemoteViews views = new RemoteViews(manager.context.getPackageName(), R.layout.view_save_progress);
        views.setViewVisibility(R.id.detail, View.VISIBLE);
        views.setTextViewText(R.id.detail, contextTitle);
        views.setViewVisibility(R.id.file_name, View.GONE);
        views.setOnClickPendingIntent(R.id.cancel, cancelIntent);
        // The bar is indeterminate until the first progress update.
        views.setProgressBar(R.id.progress_bar, 0, 0, true);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.context, "ReadyFor");
        builder.setSmallIcon(R.drawable.ic_ready_for_icon_single_color);
        builder.setContentTitle(contextTitle);
        builder.setCustomContentView(views);
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        Notification notification = builder.build();
        manager.notificationManager.notify(notificationId, notification);

        long donePullFileNum = 0;
        long totalPullFileNum = files.size();
        long donePullFileSize = 0;
        // The total size is the sum of FileInfo2.size. For example, files of 300 and 700 bytes
        // give 1000, with totalPullFileNum 2.
        long totalPullFileSize = 0;
        for (RdpClipboardManager.FileInfo2 file : files) {
            totalPullFileSize += file.size;
        }
        // Layout: {done files, total files, done bytes, total bytes, last notify time}.
        mPullParams.put(requestId, new long[] {donePullFileNum, totalPullFileNum, donePullFileSize, totalPullFileSize, 0});
        MotoDesktopLog.log(LOG_TAG, "onFilePullingRequestStarted - requestId:" +
                requestId + ", donePullFileNum:" + donePullFileNum +
                ", totalPullFileNum:" + totalPullFileNum +
                ", donePullFileSize:" + donePullFileSize +
                ", totalPullFileSize:" + totalPullFileSize +
                ", mPullParams size:" + mPullParams.size());
        // The first update has no file name and shows 0 percent.
        notificationManager.updateSaveProgress(requestId, null,
                donePullFileNum, totalPullFileNum,
                0);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        MotoDesktopLog.log(LOG_TAG, "onStartCommand - intent is null:" + (intent == null));
        // A null intent stops the service without starting a pull.
        if (intent != null) {
            String localFolder = intent.getStringExtra("target_folder");

            // start save files
            MotoDesktopLog.log(LOG_TAG, "onStartCommand:" + localFolder);
            // An empty or missing target_folder starts no pull, and the service keeps running.
            if (!TextUtils.isEmpty(localFolder)) {
                RdpClipboardManager manager = clipboardManager;
                File temp = new File(localFolder);
                // Paths that EfsFile.isRdpFs accepts are saved through an EfsFile, not a plain
                // File.
                if (EfsFile.isRdpFs(localFolder)) {
                    temp = new EfsFile(localFolder);
                }
                Objects.requireNonNull(manager);
                MotoDesktopLog.log("RdpClipboardManager", "pullFilesFromPcClipboard");
                // File infos left over from an earlier pull are dropped before each new request.
                manager.pendingFileInfos.clear();
                int requestId = manager.nativeGenarateRequestId();
                // A request id of 0 means no id was obtained, so nothing is registered.
                if (requestId != 0) {
                    manager.pullRequests.put(requestId, manager.new PullRequest(temp, this));
                    if (!manager.nativeRequestPullFileWithId(requestId)) {
                        // If the native side refuses the pull, the entry is removed so that no
                        // PullRequest is left behind.
                        manager.pullRequests.remove(requestId);
                    }
                }

            }
        } else {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns a percentage of bytes, or of file count when the total size is 0. For divisors of
     * 100 or more it uses floating division, for example 400 / (1000 / 100.0) = 40. For smaller
     * divisors it multiplies first, for example 100 * 1 / 3 = 33, because dividing the divisor by
     * 100 in integers would give 0.
     */
    public final int computeProgress(long totalDoneSize, long[] progressParams) {
        long divider = progressParams[3]; // totalPullFileSize
        if (divider == 0) {
            totalDoneSize = progressParams[0]; // donePullFileNum
            divider = progressParams[1]; // totalPullFileNum
        }
        return (int) (divider >= 100 ? totalDoneSize / (divider / 100.0) : 100 * totalDoneSize / divider);
    }

    public final void cancelSave(int requestId) {
        LogFormatter.logValue("cancelSave:", requestId, LOG_TAG);
        // Only -1 is skipped. Any other id is passed on.
        if (requestId != -1) {
            clipboardManager.cancelPullRequest(requestId);
            notificationManager.cancelSaveNotification(requestId);
        }
    }

    private class CancelReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent != null && "com.motorola.mobiledesktop.action_save_cancel".equals(intent.getAction())) {
                // A missing extra gives 0, so requestId is -103, and that value still reaches
                // cancelSave.
                int notificationId = intent.getIntExtra("save_notification_id", 0);
                // notification ids are request ids offset by 103
                int requestId = notificationId - 103;
                MotoDesktopLog.log(LOG_TAG, "receive ACTION_SAVE_CANCEL - notificationId:" +
                        notificationId + ", requestId:" +requestId);
                cancelSave(requestId);
            }
        }
    }
}
