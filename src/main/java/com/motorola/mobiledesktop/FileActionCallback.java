/*
 * Runs the file operation picked from a popup menu for one file item, then closes the popup. The
 * view, item, callback, unread-message flag, launcher, preference key and popup are all fixed when
 * the object is built. onItemClick only uses them to pick and call the matching helper.
 */
package com.motorola.mobiledesktop;

import androidx.activity.result.ActivityResultLauncher;

import android.view.View;
import android.widget.PopupWindow;

import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyfor.common.dialog.NotShowAgainCommonDialogActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

public final class FileActionCallback implements ResultListener2 {
    public final View anchorView;
    public final boolean cleanUnreadMessage;
    public final ResultListener2 fileItemCallback;
    public final ActivityResultLauncher launcher;
    public final String notShowAgainKey;
    public final PopupWindow popupWindow;
    public final FileItem record;

    public FileActionCallback(View view, FileItem fileItem, ResultListener2 resultListener2, boolean z, ActivityResultLauncher resultLauncher, String str, PopupWindow popupWindow) {
        this.anchorView = view;
        this.record = fileItem;
        this.fileItemCallback = resultListener2;
        this.cleanUnreadMessage = z;
        this.launcher = resultLauncher;
        this.notShowAgainKey = str;
        this.popupWindow = popupWindow;
    }

    @Override // com.motorola.mobiledesktop.ResultListener2
    public final void onItemClick(Object obj) {
        // The operation's ordinal picks the action: 0 opens the file, 1 downloads it, 2 shares it,
        // 4 shows its info and 6 launches the don't-show-again dialog. Any other ordinal does
        // nothing except close the popup.
        int index = StringUtils4.ordinalOf(((FileOperateModel) obj).operation);
        View view = this.anchorView;
        FileItem fileItem = this.record;
        ResultListener2 resultListener2 = this.fileItemCallback;
        if (index != 0) {
            boolean z = this.cleanUnreadMessage;
            if (index != 1) {
                if (index != 2) {
                    if (index != 4) {
                        if (index == 6) {
                            // The dialog intent gets the stored preference key and a one-element
                            // list holding only the file's name.
                            ArrayList arrayList = new ArrayList();
                            arrayList.add(fileItem.name);
                            this.launcher.launch(NotShowAgainCommonDialogActivity.createIntent(this.notShowAgainKey, arrayList));
                        }
                    } else {
                        CommonFileInfoActivity.showSharehubFilesUIInfo(fileItem);
                    }
                } else {
                    SharehubFilesUtils.shareFiles(view.getContext(), Collections.singletonList(fileItem), z);
                }
            } else {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.add(fileItem);
                // The same one-item list passed to the download handler is then appended to
                // DocumentRegistry.pendingDocuments.
                SharehubFilesUtils.handleDownloadEvent(view.getContext(), arrayList2, z);
                ConcurrentHashMap concurrentHashMap = DocumentRegistry.flags;
                DocumentRegistry.pendingDocuments.addAll(arrayList2);
            }
        } else {
            SharehubFilesUtils.openFile(view.getContext(), fileItem, resultListener2);
        }
        // The popup is closed after every branch, including ordinals that match no action.
        this.popupWindow.dismiss();
    }
}
