/*
 * Static helpers that open, share, reveal or address file items from AI plugin output. An item is
 * local when its remote client's real device id is null or empty, though the APK branch of
 * openFile tests only for null. Local files get a URI from this app's FileProvider, and remote
 * files get a document URI from the NFS client authority built from the client IP and the
 * normalized path. Local folders open the Downloads UI, remote folders start a share session, and
 * shareFiles runs its work on a new thread.
 */
package com.motorola.mobiledesktop;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.syteza.continuity.board.DownloadFileItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public abstract class FileOperateUtils {
    private static final String TAG = "FileOperateUtils";

    public static void openFile(Context context, AIPluginOutputBean.AIPluginOutputFileItem item) {
        // Holds the MIME type looked up from the suffix, not the suffix itself, and stays empty
        // when there is no usable dot.
        String extension = "";
        final int index = item.getName().lastIndexOf(".");
        // A dot counts only when it is neither first nor last: "a.pdf" gives index 1 and looks up
        // "pdf", while ".bashrc" (index 0) and "file." (dot last) keep the empty value.
        if (index > 0 && index < item.getName().length() - 1) {
            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.getName().substring(index + 1));
        }
        MotoDesktopLog.debug(TAG, "openFile: file item: " + item + ", mimetype: " + extension);
        // MimeTypeMap returns null for an unknown suffix, so any non-folder without a known type
        // is refused here; folders continue with an empty or null type.
        if (!item.isDir() && (extension == null || extension.isEmpty())) {
            ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        // APK files always stop at the return below. In this branch only a null device id is
        // refused, so an empty id goes on to the Downloads lookup.
        if (extension != null && !extension.isEmpty() && extension.equals("application/vnd.android.package-archive")) {
            if (item.getRemoteClient().getRealDeviceId() == null) {
                ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
            } else {
                // Looks for a file with the same name directly in the public Downloads directory.
                // A match is opened by name; otherwise the APK is fetched from the remote device.
                String downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + item.getName();
                File file = new File(downloadPath);
                if (file.exists()) {
                    FileStationR4Dispatcher.getInstance().getShareHubOpManager().openApkFile(context, item.getName());
                } else {
                    String deviceId = item.getRemoteClient().getRealDeviceId();
                    String path = com.lenovo.nfsserver.utils.StringUtils.normalizePath(item.getPath());
                    String documentId = SharehubFilesUtils.getDocumentId(deviceId, path);
                    // When this check reports the document id as empty, the download is skipped
                    // and a toast is shown.
                    if (DebugLog.logAndCheckEmpty("remote and not in download, start download document id :", documentId, "FileOperateUtils", documentId)) {
                        MotoDesktopLog.warnNoDetail("FileOperateUtils", "downloadApkOrOpenFolder: documentId is empty, skip download");
                        ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
                    } else {
                        // The document id fills both of the first two constructor arguments, and
                        // the single item is wrapped in a one-element list.
                        DownloadFileItem downloadFileItem = new DownloadFileItem(documentId, documentId, null);
                        FileDownloadListener downloadListener = new FileDownloadListener();
                        SharehubFilesUtils.downloadFiles(Collections.singletonList(downloadFileItem), downloadListener);
                    }
                }
            }
            return;
        }
        if (item.getRemoteClient().getRealDeviceId() == null || item.getRemoteClient().getRealDeviceId().isEmpty()) {
            if (!item.isDir()) {
                File file =  new File(item.getPath());
                // The file must lie under a root configured for this provider authority, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(context, "com.motorola.mobiledesktop.files", file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, extension);
                // NEW_TASK lets startActivity work from a non-activity context, and the grant
                // flags give the chosen viewer access to the content URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                try {
                    context.startActivity(intent);
                }catch (ActivityNotFoundException e) {
                    MotoDesktopLog.debug(TAG, "openFile: cannot file app to open this file, toast.");
                    ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A local folder opens the Downloads folder UI, not the item's own path.
                Utils.openDocumentUiDownloadFolder(context);
            }
        } else {
            if (!item.isDir()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String path = com.lenovo.nfsserver.utils.StringUtils.normalizePath(item.getPath());

                try {
                    // The document id is the client IP, a colon, then the normalized path. Only
                    // read permission is granted here. The outer catch logs any failure and shows
                    // a toast.
                    Uri uri = DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", item.getRemoteClient().getRdpWebSocket().getClientIp() + ":" + path);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setDataAndType(uri, extension);
                    try {
                        context.startActivity(intent);
                    }catch (ActivityNotFoundException e) {
                        MotoDesktopLog.debug(TAG, "openFile: cannot file app to open this file, toast.");
                        ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    MotoDesktopLog.warnWithThrowable(TAG, "openFile: Exception ", e);
                    ToastHelper.makeText(context, R.string.can_not_open_file_toast, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The item's own RemoteClient is changed in place to service id 202, so that id
                // stays set on it after the share starts; openInFolder uses 20 instead.
                RemoteClient remoteClient = item.getRemoteClient();
                remoteClient.setServiceId(202);
                SharingService.getInstance(context).startShare(remoteClient);
            }
        }
    }

    public static void shareFiles(Context context, ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> files) {
        //add a limit 200.
        if (files.size() > 200) {
            // More than 200 items are refused with a toast that shows the limit; exactly 200 still
            // goes through.
            MotoDesktopLog.info(TAG, "shareFiles: files size is " + files.size() + ", out of limit, so ignore");
            Toast.makeText(context,
                    String.format(context.getString(R.string.share_file_count_limit_toast),
                            String.valueOf(200)), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sharing runs on a new plain thread, so this method returns before the sharing finishes.
        new Thread(new FileItemsShareRunnable(context, files)).start();
    }

    public static void openInFolder(Context context, AIPluginOutputBean.AIPluginOutputFileItem item) {
        MotoDesktopLog.debug(TAG, "openInFolder: file item is " + item);
        // Local items open the Downloads folder whatever their path; remote ones set service id 20
        // on the item's client and start a share session.
        if (item.getRemoteClient().getRealDeviceId() == null || item.getRemoteClient().getRealDeviceId().isEmpty()) {
            Utils.openDocumentUiDownloadFolder(context);
        } else {
            RemoteClient remoteClient = item.getRemoteClient();
            remoteClient.setServiceId(20);
            SharingService.getInstance(context).startShare(remoteClient);
        }
    }
    public static Uri getUriForItem(Context context, AIPluginOutputBean.AIPluginOutputFileItem item) {
        String path = com.lenovo.nfsserver.utils.StringUtils.normalizePath(item.getPath());

        // Builds the same URI forms as openFile, but the local File comes from the normalized
        // path, and TextUtils.isEmpty treats a null or empty id as local.
        if (TextUtils.isEmpty(item.getRemoteClient().getRealDeviceId())) {
            File file = new File(path);
            return FileProvider.getUriForFile(context, "com.motorola.mobiledesktop.files", file);
        } else {
            return DocumentsContract.buildDocumentUri("com.lenovo.nfsclientlib.authorities", item.getRemoteClient().getRdpWebSocket().getClientIp() + ":" + path);
        }
    }
}
