package com.motorola.mobiledesktop;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system chooser to share the given file items.
 */
public final class FileItemsShareRunnable implements Runnable {
    public final Context context;
    public final ArrayList files;

    public FileItemsShareRunnable(Context context, ArrayList files) {
        this.files = files;
        this.context = context;
    }

    @Override
    public final void run() {
        List list = files;
        MotoDesktopLog.debug("FileOperateUtils", "shareFiles: files: " + list);
        Intent intent = new Intent();
        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION; the receiver needs it to open the shared
        // content URIs.
        intent.setFlags(1);
        int size = list.size();
        Context context = this.context;
        ClipData clipData;
        // An empty list takes the multiple-file path and sends an empty URI list with no clip
        // data.
        if (size == 1) {
            AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) list.get(0);
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", FileOperateUtils.getUriForItem(context, fileItem));
            // Clip data carries the same URI so that the read grant applies to it.
            clipData = ClipData.newUri(context.getContentResolver(), "", FileOperateUtils.getUriForItem(context, fileItem));
            String mimeType = SharehubFilesUtils.getMimeType(fileItem.getName());
            if (!TextUtils.isEmpty(mimeType)) {
                intent.setType(mimeType);
            } else {
                intent.setType("*/*");
            }
        } else {
            intent.setAction("android.intent.action.SEND_MULTIPLE");
            ArrayList uris = new ArrayList();
            clipData = null;
            for (AIPluginOutputBean.AIPluginOutputFileItem fileItem : (List<AIPluginOutputBean.AIPluginOutputFileItem>) list) {
                uris.add(FileOperateUtils.getUriForItem(context, fileItem));
                if (clipData == null) {
                    clipData = ClipData.newUri(context.getContentResolver(), "", FileOperateUtils.getUriForItem(context, fileItem));
                } else {
                    // Every URI is also added to the clip data, so the read grant covers all of
                    // the files.
                    clipData.addItem(new ClipData.Item(FileOperateUtils.getUriForItem(context, fileItem)));
                }
            }
            intent.setType("*/*");
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
        }
        intent.setClipData(clipData);
        try {
            context.startActivity(Intent.createChooser(intent, null));
        } catch (ActivityNotFoundException e) {
            MotoDesktopLog.debug("FileOperateUtils", "shareFiles: start activity failed: " + e.getMessage());
        }
    }
}
