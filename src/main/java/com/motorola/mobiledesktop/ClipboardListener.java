/*
 * Reacts to a change of the system primary clip by branching on listenerType: 0 treats owner as an
 * R4ClipboardManager, and any other value treats it as an R4ClipboardHelper. Both branches skip
 * clips with either of the two own labels or with classification status 1. Text clips are handed
 * to the owner, and notifications are posted for its remote clipboards. Image clips of at most
 * 10485760 bytes (10 MiB) are decoded, re-encoded to a local file, and that file's path goes to
 * the owner's setFileList. Branch 0 also checks a clipboard switch and, when it is off,
 * rate-limits a reminder notification through a record in shared preferences.
 */
package com.motorola.mobiledesktop;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.text.TextUtils;

import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.readyforassist.service.R4ClipboardHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class ClipboardListener {
    /**
     * Chooses the branch in onPrimaryClipChanged. The runtime type of owner must match it, or the
     * cast there throws ClassCastException.
     */
    public final int listenerType;
    /**
     * Holder of the clipboard state that each branch reads and updates. It is either an
     * R4ClipboardManager or an R4ClipboardHelper.
     */
    public final Object owner;

    public ClipboardListener(Object owner, int listenerType) {
        this.listenerType = listenerType;
        this.owner = owner;
    }

    /**
     * Runs the whole handling synchronously on the caller's thread and returns nothing. Each path
     * simply ends early when a check fails.
     */
    public final void onPrimaryClipChanged() {
        switch (this.listenerType) {
            // Here the clip and its description are read through the manager's desktopIconManager.
            case 0:
                R4ClipboardManager r4ClipboardManager = (R4ClipboardManager) this.owner;
                // A null description skips everything and falls through to break.
                ClipDescription primaryClipDescription = r4ClipboardManager.desktopIconManager.getPrimaryClipDescription();
                if (primaryClipDescription != null) {
                    // A clip carrying either label is ignored, so writing a clip under those
                    // labels does not start another round of sending.
                    if ("R4Clipboard".equals(primaryClipDescription.getLabel()) || "R4A_Clipboard".equals(primaryClipDescription.getLabel())) {
                        MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged - our clip data");
                        return;
                    }
                    MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged status: " + primaryClipDescription.getClassificationStatus());
                    int clipStatus = primaryClipDescription.getClassificationStatus();
                    // Status 1 ends handling before the switch or the MIME type is even looked at.
                    if (clipStatus == 1) {
                        return;
                    }
                    // With the switch off, no clip is sent. The code only decides whether to
                    // remind the user, and only when at least one client is connected.
                    if (!r4ClipboardManager.connectionManager3.clipboardEnabled) {
                        if (r4ClipboardManager.connectionManager.getConnectedClients(0, true).isEmpty()) {
                            MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged - switch is off & empty online devices.");
                            return;
                        }
                        String defaultStringValue = Utils.defaultStringValue;
                        String lastShowRecord = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
                                .getString("LAST_TIME_NTF_ENABLE_CLIPBOARD", "");
                        // The code below treats a false result as meaning a stored record exists
                        // and must be parsed. A true result starts a fresh record stamped with the
                        // current time.
                        boolean showNtf = DebugLog.logAndCheck("onPrimaryClipChanged - switch is off & has online devices:", lastShowRecord, "R4Clipboard", lastShowRecord);
                        // Seconds since the epoch. This value stays as the first-show time only
                        // when a fresh record is started.
                        long firstShowTime = System.currentTimeMillis() / 1000;
                        long lastShowTime;
                        int showCount;
                        if (!showNtf) {
                            // Record is "firstShowTime,showCount,lastShowTime" in seconds; remind again once
                            // between one and three days, and once between three and seven days.
                            String[] split = lastShowRecord.split(",");
                            // The record needs three numeric comma-separated fields. A malformed
                            // record throws here, and nothing in this method catches it.
                            firstShowTime = Long.valueOf(split[0]);
                            showCount = Integer.valueOf(split[1]);
                            lastShowTime = Long.valueOf(split[2]);
                            // The current time is read again because firstShowTime now holds the
                            // parsed value.
                            long now = System.currentTimeMillis() / 1000;
                            long elapsed = now - firstShowTime;
                            // An elapsed time of zero or less matches no window and keeps showNtf
                            // false.
                            if (elapsed > 0) {
                                // Example: first shown at 1000 and now at 101000 gives an elapsed
                                // time of 100000, inside the 86400 to 259200 window. If
                                // lastShowTime is still 1000, the gap is 0, so a reminder is shown
                                // and lastShowTime becomes 101000. The next time, the gap is
                                // 100000, which lies in the window and suppresses a second
                                // reminder.
                                if (elapsed > 86400) {
                                    if (elapsed <= 259200) {
                                        long shownGap = lastShowTime - firstShowTime;
                                        // A gap already inside this window means the reminder for
                                        // this window has been shown.
                                        if (shownGap > 86400 && shownGap <= 259200) {
                                            showNtf = false;
                                        } else {
                                            showNtf = true;
                                            lastShowTime = now;
                                        }
                                    } else if (elapsed > 604800) {
                                        showNtf = false;
                                    } else {
                                        // The window from three to seven days follows the same
                                        // rule: one reminder, unless lastShowTime already falls
                                        // inside it.
                                        long shownGap = lastShowTime - firstShowTime;
                                        if (shownGap > 259200 && shownGap <= 604800) {
                                            showNtf = false;
                                        } else {
                                            showNtf = true;
                                            lastShowTime = now;
                                        }
                                    }
                                } else {
                                    // Within the first day of a record, no reminder repeats.
                                    showNtf = false;
                                }
                            }
                        } else {
                            // For a fresh record, the first and last show times are both now and
                            // the count starts at 0.
                            lastShowTime = firstShowTime;
                            showCount = 0;
                        }
                        // Only when a reminder is due is the record rewritten and the notification
                        // posted. Otherwise the stored record stays as it was.
                        if (showNtf) {
                            // Example: first 1000, count 0, last 1000 is stored as "1000,1,1000".
                            // The count grows on each write but does not affect the decision
                            // above.
                            String newShowRecord = firstShowTime + "," + (showCount + 1) + "," + lastShowTime;
                            LogFormatter2.log("setLastTimeShowEnableClipboardNtf:", newShowRecord, "Utils");
                            SharedPreferences.Editor edit = MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
                            edit.putString("LAST_TIME_NTF_ENABLE_CLIPBOARD", newShowRecord);
                            edit.apply();
                            ConnectNotificationManager connectNotificationManager = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                            // This id serves as the notification id and the PendingIntent request
                            // code, and it is also placed in the intent's id extra.
                            int requestCode = ConnectNotificationManager.requestCode(9, "");
                            MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged show enable ntf id:" + requestCode);
                            MotoDesktopLog.debug("ConnectNotificationManager", "getEnableClipboardNotification id:" + requestCode);
                            Context context = connectNotificationManager.context;
                            String contentText = context.getString(R.string.ntf_enable_clipboard_content);
                            Intent intent = new Intent("com.motorola.readyfor.ACTION_ENABLE_CLIPBOARD");
                            // Setting the package limits the broadcast to this app.
                            intent.setPackage(context.getPackageName());
                            intent.putExtra("id", requestCode);
                            PendingIntent broadcast = PendingIntent.getBroadcast(context, requestCode, intent, 201326592);
                            NotificationAction enableAction = new NotificationAction(0, context.getString(R.string.file_share_expose_enable), broadcast);
                            // The channel is set up before the builder refers to the
                            // OngoingActivity channel id.
                            NotificationChannelHelper.createOngoingActivityChannel(context);
                            NotificationBuilder notificationBuilder = new NotificationBuilder(context, "OngoingActivity");
                            notificationBuilder.notification.icon = R.drawable.ic_sc1_black;
                            // Title and text both pass through limitLength before they are set.
                            notificationBuilder.contentTitle = NotificationBuilder.limitLength(context.getString(R.string.ntf_enable_clipboard));
                            notificationBuilder.contentText = NotificationBuilder.limitLength(contentText);
                            notificationBuilder.addAction(enableAction);
                            notificationBuilder.setFlag(16, true);
                            notificationBuilder.setFlag(8, true);
                            notificationBuilder.groupKey = "ongoing_activity_group";
                            connectNotificationManager.postNotification(requestCode, notificationBuilder.build2());
                            return;
                        }
                        return;
                    }
                    // Only the first MIME type chooses between the text and image paths. Any other
                    // type falls through, and nothing is done.
                    String mimeType = primaryClipDescription.getMimeType(0);
                    // The && binds tighter than the ||. A type counts as text when it starts with
                    // "text" in any case, or equals text/html or text/plain ignoring case. A null
                    // type fails all three tests.
                    if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().startsWith("text") || "text/html".equalsIgnoreCase(mimeType) || "text/plain".equalsIgnoreCase(mimeType)) {
                        // The clip data is fetched only after the type test passes, and only its
                        // first item is read.
                        ClipData primaryClip2 = r4ClipboardManager.desktopIconManager.getPrimaryClip();
                        if (primaryClip2 != null) {
                            ClipData.Item itemAt = primaryClip2.getItemAt(0);
                            MotoDesktopLog.debug("R4Clipboard", "clipDescription: " + primaryClipDescription + " item" + itemAt);
                            if (itemAt != null) {
                                boolean updated = true;
                                String text;
                                if (itemAt.getText() == null) {
                                    text = null;
                                } else {
                                    text = itemAt.getText().toString();
                                }
                                // Whitespace-only text counts as empty and is not stored or sent.
                                if (text == null || text.trim().isEmpty()) {
                                    updated = false;
                                    MotoDesktopLog.debug("R4Clipboard", "setText text is null or empty");
                                } else {
                                    MotoDesktopLog.debug("R4Clipboard", "setText");
                                    // Under the lock, the compare, clear, set and id increment
                                    // happen as one step with respect to other code holding the
                                    // same lock. pendingRequests is incremented for every text
                                    // that reaches this point, whether or not it is stored.
                                    synchronized (r4ClipboardManager.lock) {
                                        r4ClipboardManager.pendingRequests.incrementAndGet();
                                        // Example: the same text copied again 400 ms after the
                                        // last stored copy is dropped. After 1000 ms or more, or
                                        // for different text, it is stored under a new id.
                                        if (TextUtils.isEmpty(text) || (TextUtils.equals(text, r4ClipboardManager.clipboardData.getText()) && System.currentTimeMillis() - r4ClipboardManager.lastClipTime < 1000)) {
                                            updated = false;
                                        } else {
                                            r4ClipboardManager.lastClipTime = System.currentTimeMillis();
                                            r4ClipboardManager.clipboardData.clear();
                                            r4ClipboardManager.clipboardData.setText(text);
                                            // The stored id is the counter plus one, and the
                                            // counter is then advanced, so the two stay equal.
                                            r4ClipboardManager.clipboardData.setClipId(r4ClipboardManager.clipIdCounter + 1);
                                            r4ClipboardManager.clipIdCounter++;
                                            // sourceDeviceId is reset to null for every text
                                            // stored by this path.
                                            r4ClipboardManager.sourceDeviceId = null;
                                        }
                                    }
                                    if (updated) {
                                        // The controller gets the text even when no remote
                                        // clipboard is registered. Broadcasting happens only when
                                        // at least one is.
                                        r4ClipboardManager.clipboardController.postTask(0, text);
                                        if (!r4ClipboardManager.remoteClipboards.isEmpty()) {
                                            r4ClipboardManager.broadcastClipboard(r4ClipboardManager.clipboardData);
                                        }
                                    }
                                }
                                if (updated) {
                                    // Each registered remote clipboard gets its own notification,
                                    // keyed by its notificationId and naming its remote device.
                                    for (RemoteClipboard remoteClipboard : r4ClipboardManager.remoteClipboards.values()) {
                                        ConnectNotificationManager connectNotificationManager2 = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                                        DebugLog.appendAndLog(new StringBuilder("Observe phone clip updated, show ntf id:"), remoteClipboard.notificationId, "R4Clipboard");
                                        int notificationId = remoteClipboard.notificationId;
                                        connectNotificationManager2.postNotification(notificationId, connectNotificationManager2.buildSmartClipboardNotification(remoteClipboard.notificationId, remoteClipboard.remoteClient.getDeviceId(), remoteClipboard.remoteClient.getDeviceName()));
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    } else if (!TextUtils.isEmpty(mimeType) && mimeType.toLowerCase().startsWith("image")) {
                        ClipData primaryClip3 = r4ClipboardManager.desktopIconManager.getPrimaryClip();
                        if (primaryClip3 != null) {
                            ClipData.Item itemAt2 = primaryClip3.getItemAt(0);
                            if (itemAt2 != null) {
                                // Only the URI of the first item is used. It is granted through
                                // desktopIconManager and then checked for this process and uid.
                                Uri uri = itemAt2.getUri();
                                r4ClipboardManager.desktopIconManager.grantUriPermission(uri);
                                int checkUriPermission = r4ClipboardManager.context.checkUriPermission(uri, Process.myPid(), Process.myUid(), 1);
                                MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged uri:" + uri + ", ret:" + checkUriPermission);
                                // Only a check result of 0 continues. Any other result leaves the
                                // clip unhandled.
                                if (checkUriPermission == 0) {
                                    // These are declared outside the try so the finally block can
                                    // release whatever was opened before a failure.
                                    FileOutputStream fileOutputStream = null;
                                    Cursor cursor = null;
                                    Bitmap bitmap = null;
                                    ParcelFileDescriptor parcelFileDescriptor = null;
                                    try {
                                        cursor = r4ClipboardManager.context.getContentResolver().query(uri, null, null, null, null, null);
                                        // Only a provider answer with exactly one row is used.
                                        if (cursor != null && cursor.getCount() == 1 && cursor.moveToFirst()) {
                                            MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged file getColumnNames:" + Arrays.toString(cursor.getColumnNames()));
                                            int columnIndex = cursor.getColumnIndex("_display_name");
                                            int columnIndex2 = cursor.getColumnIndex("_size");
                                            // Both the display name and the size must be non-null,
                                            // or the image is ignored.
                                            if (!cursor.isNull(columnIndex) && !cursor.isNull(columnIndex2)) {
                                                String fileName = cursor.getString(columnIndex);
                                                int fileSize = cursor.getInt(columnIndex2);
                                                MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged file name:" + fileName + ", size:" + fileSize);
                                                // The size is read as an int and compared with
                                                // 10485760 bytes. Larger images are not copied.
                                                // Instead a notification is posted, unless the
                                                // show_larger_image_ntf preference, true by default,
                                                // is off.
                                                if (fileSize > 10485760) {
                                                    String defaultStringValue2 = Utils.defaultStringValue;
                                                    if (r4ClipboardManager.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("show_larger_image_ntf", true)) {
                                                        ConnectNotificationManager connectNotificationManager3 = ConnectNotificationManager.getInstance(r4ClipboardManager.context);
                                                        // The id comes from the same requestCode(9, "") call
                                                        // as the enable reminder.
                                                        int requestCode2 = ConnectNotificationManager.requestCode(9, "");
                                                        MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged show larger ntf id:" + requestCode2);
                                                        connectNotificationManager3.postNotification(requestCode2, connectNotificationManager3.buildClipboardCopiedNotification(requestCode2));
                                                    }
                                                } else {
                                                    // Only the last path segment of the provider's name is used, so the copy stays in the clip directory.
                                                    File file = new File(r4ClipboardManager.clipboardController.getFilesDirPath(), new File(fileName).getName());
                                                    // A file with the same name is reused and
                                                    // overwritten by the output stream.
                                                    if (!file.exists()) {
                                                        file.createNewFile();
                                                    }
                                                    fileOutputStream = new FileOutputStream(file);
                                                    // The content is reopened read-only by URI, since
                                                    // the cursor gave only its name and size.
                                                    parcelFileDescriptor = r4ClipboardManager.context.getContentResolver().openFileDescriptor(uri, "r");
                                                    // The whole image is decoded into memory and then
                                                    // re-encoded. decodeFileDescriptor returns null for
                                                    // data it cannot decode, and the following compress
                                                    // call then throws into the catch below.
                                                    bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                                                    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                                                    // The format follows the end of the name, which is
                                                    // case-sensitive. A name ending in png is written as
                                                    // PNG, and every other name, including "x.PNG", as
                                                    // JPEG, both at quality 100.
                                                    if (fileName.endsWith("png")) {
                                                        compressFormat = Bitmap.CompressFormat.PNG;
                                                    }
                                                    bitmap.compress(compressFormat, 100, fileOutputStream);
                                                    fileOutputStream.flush();
                                                    MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged tmpFile:" + file.getAbsolutePath());
                                                    ArrayList arrayList = new ArrayList();
                                                    arrayList.add(file.getAbsolutePath());
                                                    // The owner receives a one-element list holding the
                                                    // copy's absolute path.
                                                    r4ClipboardManager.setFileList(arrayList);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure in this block is logged and ends handling.
                                        // The file list is not set unless every step before it
                                        // succeeded.
                                        MotoDesktopLog.debug("R4Clipboard", "onPrimaryClipChanged Exception:" + e);
                                    } finally {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        // Recycling releases the bitmap's pixel memory as soon as
                                        // compression is done.
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                        }
                                        // Errors while closing the descriptor or the stream are
                                        // logged rather than thrown to the caller.
                                        try {
                                            if (parcelFileDescriptor != null) {
                                                parcelFileDescriptor.close();
                                            }
                                            if (fileOutputStream != null) {
                                                fileOutputStream.close();
                                            }
                                        } catch (Exception e2) {
                                            MotoDesktopLog.warnWithThrowable("R4Clipboard", "onPrimaryClipChanged close stream error", e2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            default:
                // Any listenerType other than 0 lands here.
                R4ClipboardHelper r4ClipboardHelper = (R4ClipboardHelper) this.owner;
                AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged");
                // Nothing is done unless the helper reports that sending is needed. This branch
                // has no switch or reminder path.
                if (r4ClipboardHelper.needToSendClipboard()) {
                    Context context2 = r4ClipboardHelper.appContext;
                    // The description and the clip are read through MotoDesktopCoreManager for the
                    // helper's application context.
                    ClipDescription primaryClipDescription2 = MotoDesktopCoreManager.getInstance(context2).getPrimaryClipDescription();
                    if (primaryClipDescription2 != null) {
                        // The same label check as branch 0 is made, with the two labels tested in
                        // the other order.
                        if ("R4A_Clipboard".equals(primaryClipDescription2.getLabel()) || "R4Clipboard".equals(primaryClipDescription2.getLabel())) {
                            AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged - our clip data");
                            return;
                        } else {
                            AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged status: " + primaryClipDescription2.getClassificationStatus());
                            // Status 1 ends handling, as in branch 0.
                            if (primaryClipDescription2.getClassificationStatus() == 1) {
                                return;
                            }
                            String mimeType2 = primaryClipDescription2.getMimeType(0);
                            if (!TextUtils.isEmpty(mimeType2) && mimeType2.toLowerCase().startsWith("text") || "text/html".equalsIgnoreCase(mimeType2) || "text/plain".equalsIgnoreCase(mimeType2)) {
                                ClipData primaryClip4 = MotoDesktopCoreManager.getInstance(context2).getPrimaryClip();
                                // Unlike branch 0, a null clip is logged before returning.
                                if (primaryClip4 == null) {
                                    AssistLog.logInfo("R4A_Clipboard", "getPrimaryClip data or description failed");
                                    return;
                                }
                                ClipData.Item itemAt3 = primaryClip4.getItemAt(0);
                                AssistLog.logInfo("R4A_Clipboard", "clipDescription: " + primaryClipDescription2 + ", item: " + itemAt3);
                                if (itemAt3 != null) {
                                    // The text goes to setText as is, possibly null, without the
                                    // blank check or the 1000 ms repeat check of branch 0.
                                    r4ClipboardHelper.setText(itemAt3.getText() != null ? itemAt3.getText().toString() : null);
                                    // Only senders that report active get a received notification,
                                    // each under its own ntfId and device.
                                    for (ClipboardSender clipboardSender : r4ClipboardHelper.remoteClipboardsByDevice.values()) {
                                        if (clipboardSender.isActive()) {
                                            ToolHelper.logIntMessage(new StringBuilder("Observe RFA clip updated, show ntf id:"), clipboardSender.ntfId, "R4A_Clipboard");
                                            r4ClipboardHelper.showReceivedNotification(clipboardSender.deviceBean, clipboardSender.ntfId);
                                        }
                                    }
                                    return;
                                }
                                return;
                            } else if (!TextUtils.isEmpty(mimeType2) && mimeType2.toLowerCase().startsWith("image")) {
                                ClipData primaryClip5 = MotoDesktopCoreManager.getInstance(context2).getPrimaryClip();
                                if (primaryClip5 != null) {
                                    ClipData.Item itemAt4 = primaryClip5.getItemAt(0);
                                    if (itemAt4 != null) {
                                        // Only the first item's URI is used. It is granted through
                                        // MotoDesktopCoreManager, then checked for this process
                                        // and uid, and only a result of 0 continues.
                                        Uri uri2 = itemAt4.getUri();
                                        MotoDesktopCoreManager.getInstance(context2).grantUriPermission(uri2);
                                        int checkUriPermission2 = context2.checkUriPermission(uri2, Process.myPid(), Process.myUid(), 1);
                                        AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged uri:" + uri2 + ", ret:" + checkUriPermission2);
                                        if (checkUriPermission2 == 0) {
                                            FileOutputStream fileOutputStream3 = null;
                                            Cursor cursor2 = null;
                                            Bitmap bitmap2 = null;
                                            ParcelFileDescriptor parcelFileDescriptor2 = null;
                                            try {
                                                cursor2 = context2.getContentResolver().query(uri2, null, null, null, null, null);
                                                // The same single-row and non-null name and size
                                                // rules as branch 0 apply.
                                                if (cursor2 != null && cursor2.getCount() == 1 && cursor2.moveToFirst()) {
                                                    AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged file getColumnNames:" + Arrays.toString(cursor2.getColumnNames()));
                                                    int columnIndex3 = cursor2.getColumnIndex("_display_name");
                                                    int columnIndex4 = cursor2.getColumnIndex("_size");
                                                    if (!cursor2.isNull(columnIndex3) && !cursor2.isNull(columnIndex4)) {
                                                        String fileName2 = cursor2.getString(columnIndex3);
                                                        int fileSize2 = cursor2.getInt(columnIndex4);
                                                        AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged file name:" + fileName2 + ", size:" + fileSize2);
                                                        // Images above 10485760 bytes are not copied. A
                                                        // notification is posted instead, unless the
                                                        // show_larger_image_ntf preference is off.
                                                        if (fileSize2 > 10485760) {
                                                            String defaultStringValue3 = Utils.defaultStringValue;
                                                            if (context2.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getBoolean("show_larger_image_ntf", true)) {
                                                                ConnectNotificationManager connectNotificationManager4 = ConnectNotificationManager.getInstance(context2);
                                                                int requestCode3 = ConnectNotificationManager.requestCode(9, "");
                                                                AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged show larger ntf id:" + requestCode3);
                                                                connectNotificationManager4.postNotification(requestCode3, connectNotificationManager4.buildClipboardCopiedNotification(requestCode3));
                                                            }
                                                        } else {
                                                            // Only the last path segment of the provider's name is used, so the copy stays in the cache directory.
                                                            File file2 = new File(context2.getCacheDir(), new File(fileName2).getName());
                                                            // A file with the same name in the cache directory
                                                            // is reused and overwritten.
                                                            if (!file2.exists()) {
                                                                file2.createNewFile();
                                                            }
                                                            fileOutputStream3 = new FileOutputStream(file2);
                                                            parcelFileDescriptor2 = context2.getContentResolver().openFileDescriptor(uri2, "r");
                                                            bitmap2 = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor2.getFileDescriptor());
                                                            // Unlike branch 0, this path always writes JPEG at
                                                            // quality 100, whatever the source name ends with.
                                                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream3);
                                                            fileOutputStream3.flush();
                                                            AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged tmpFile:" + file2.getAbsolutePath());
                                                            ArrayList arrayList2 = new ArrayList();
                                                            arrayList2.add(file2.getAbsolutePath());
                                                            // The helper receives a one-element list holding the
                                                            // cached copy's absolute path.
                                                            r4ClipboardHelper.setFileList(arrayList2);
                                                        }
                                                    }
                                                }
                                            } catch (Exception e4) {
                                                // Any failure is logged and ends handling without
                                                // setting a file list.
                                                AssistLog.logInfo("R4A_Clipboard", "onPrimaryClipChanged Exception:" + e4);
                                            } finally {
                                                if (cursor2 != null) {
                                                    cursor2.close();
                                                }
                                                // The bitmap is recycled after compression so its
                                                // memory is released at once.
                                                if (bitmap2 != null) {
                                                    bitmap2.recycle();
                                                }
                                                try {
                                                    if (parcelFileDescriptor2 != null) {
                                                        parcelFileDescriptor2.close();
                                                    }
                                                    if (fileOutputStream3 != null) {
                                                        fileOutputStream3.close();
                                                    }
                                                } catch (Exception e6) {
                                                    // Close errors are logged rather than thrown to the
                                                    // caller.
                                                    AssistLog.logError(e6, "R4A_Clipboard", "onPrimaryClipChanged close stream error");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A clip of any other MIME type is ignored in this branch.
                return;
        }
    }
}
