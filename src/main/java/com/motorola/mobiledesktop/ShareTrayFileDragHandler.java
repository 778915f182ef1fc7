/*
 * Specializes FileDragBase for ShareData items from the share tray. The overrides give the base
 * class each item's content text, file path, URI and type flags. The draggability checks reject
 * any batch that holds items from offline devices, and any HTML item without extractable text.
 * Clip data built by the base gets an isFromFS extra, so a drop target can tell where the drag
 * began.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.syteza.continuity.board.ShareData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ShareTrayFileDragHandler extends FileDragBase {
    @Override // com.motorola.mobiledesktop.FileDragBase
    public final ClipData buildClipData(ArrayList arrayList) {
        // The base builds the clip; here only its description extras are replaced.
        ClipData clipData = super.buildClipData(arrayList);
        PersistableBundle persistableBundle = new PersistableBundle();
        persistableBundle.putString("isFromFS", "clipdata_extra_from_smart_connect_sharehub_tray");
        clipData.getDescription().setExtras(persistableBundle);
        return clipData;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final String getClipText(Object obj) {
        return ((ShareData) obj).getContent();
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final String getDisplayName(Object obj) {
        // The file path serves as the display name.
        return ((ShareData) obj).getFilePath();
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final int getSize(Object obj) {
        ShareData shareData = (ShareData) obj;
        // Size is always reported as 0.
        return 0;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final Uri getContentUri(Object obj) {
        // Content URI and source URI are the same item URI.
        return ((ShareData) obj).getUri();
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final Uri getSourceUri(Object obj) {
        return ((ShareData) obj).getUri();
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isAllDraggable(ArrayList arrayList) {
        // Collects distinct ids of offline devices, so many files from one offline device count
        // once.
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ShareData shareData = (ShareData) it.next();
            if (!shareData.isOnline()) {
                hashSet.add(shareData.getDeviceId());
            }
        }
        MotoDesktopLog.debug("ShareTrayFileDragImpl", "offline devices of files :" + hashSet);
        // Any offline item blocks the whole batch: a toast explains why, and the base check is
        // skipped.
        if (!hashSet.isEmpty()) {
            Context context = MobileDesktopApplication.instance;
            // With a single offline device, its name goes into the toast. If its model cannot be
            // found, the generic multi-item message is used instead.
            if (hashSet.size() == 1) {
                PairedDeviceConnectStateModel device = RemoteClientManager.getInstance().getDevice((String) new ArrayList(hashSet).get(0));
                if (device != null) {
                    ToastHelper.makeText(context, context.getString(com.lenovo.hec.vault.R.string.panel_drag_one_offline_item, device.deviceName)).show();
                } else {
                    MotoDesktopLog.warnNoDetail("ShareTrayFileDragImpl", "Could not find device model for offline device ID.");
                    ToastHelper.makeTextRes(context, com.lenovo.hec.vault.R.string.panel_drag_multi_items, 0).show();
                }
            } else {
                ToastHelper.makeTextRes(context, com.lenovo.hec.vault.R.string.panel_drag_multi_items, 0).show();
            }
            return false;
        }
        return super.isAllDraggable(arrayList);
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isDraggable(Object obj) {
        ShareData shareData = (ShareData) obj;
        // A type 11 item is refused when no text can be extracted from its content; every other
        // item is draggable.
        if (shareData.getType() == 11 && TextUtils.isEmpty(SharehubFilesUtils.getTextFromFileContent(shareData.getContent()))) {
            return false;
        }
        return true;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isHtml(Object obj) {
        // Type codes map to flags: 0 plain text, 1 local, 3 selectable, 11 HTML.
        return ((ShareData) obj).getType() == 11;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isLocal(Object obj) {
        return ((ShareData) obj).getType() == 1;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isPlainText(Object obj) {
        return ((ShareData) obj).getType() == 0;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isSelectable(Object obj) {
        return ((ShareData) obj).getType() == 3;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isPreviewable(Object obj) {
        ShareData shareData = (ShareData) obj;
        // Every item is previewable.
        return true;
    }
}
