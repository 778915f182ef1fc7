/*
 * FileDragBase implementation for plugin output file items. buildClipData turns a list of items
 * into one ClipData whose entries are content URIs from FileOperateUtils, and the other overrides
 * read properties of a single item. Items are resolved against MobileDesktopApplication.instance,
 * so that instance must be set before these methods run. Each item's type code decides whether it
 * is draggable, local or selectable.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.text.TextUtils;

import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;

import java.util.ArrayList;

public final class SmartConnectClipBuilder extends FileDragBase {
    @Override // com.motorola.mobiledesktop.FileDragBase
    public final ClipData buildClipData(ArrayList arrayList) {
        // An empty list gives null, so callers must handle having no clip.
        if (arrayList.isEmpty()) {
            return null;
        }
        AIPluginOutputBean.AIPluginOutputFileItem firstItem = (AIPluginOutputBean.AIPluginOutputFileItem) arrayList.get(0);
        Uri uriForItem = FileOperateUtils.getUriForItem(MobileDesktopApplication.instance, firstItem);
        ClipData clipData = new ClipData(new ClipDescription("smart_connect_drag_clip_data_description", new String[]{"*/*"}), new ClipData.Item(uriForItem));
        if (arrayList.size() == 1) {
            return clipData;
        }
        // Appending starts at index 1 so the first item is not added twice; clip order follows
        // list order.
        for (int i = 1; i < arrayList.size(); i++) {
            AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) arrayList.get(i);
            clipData.addItem(new ClipData.Item(FileOperateUtils.getUriForItem(MobileDesktopApplication.instance, fileItem)));
        }
        return clipData;
    }

    /**
     * The item's path serves as its display name.
     */
    @Override // com.motorola.mobiledesktop.FileDragBase
    public final String getDisplayName(Object obj) {
        return ((AIPluginOutputBean.AIPluginOutputFileItem) obj).getPath();
    }

    /**
     * Returns 0 for every item.
     */
    @Override // com.motorola.mobiledesktop.FileDragBase
    public final int getSize(Object obj) {
        AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        return 0;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final Uri getContentUri(Object obj) {
        AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        return FileOperateUtils.getUriForItem(MobileDesktopApplication.instance, fileItem);
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final Uri getSourceUri(Object obj) {
        AIPluginOutputBean.AIPluginOutputFileItem fileItem = (AIPluginOutputBean.AIPluginOutputFileItem) obj;
        return FileOperateUtils.getUriForItem(MobileDesktopApplication.instance, fileItem);
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isPreviewable(Object obj) {
        return !TextUtils.isEmpty(((AIPluginOutputBean.AIPluginOutputFileItem) obj).getRemoteClient().getRealDeviceId());
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isDraggable(Object obj) {
        return ((AIPluginOutputBean.AIPluginOutputFileItem) obj).getType() != 1;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isLocal(Object obj) {
        return ((AIPluginOutputBean.AIPluginOutputFileItem) obj).getType() == 2;
    }

    @Override // com.motorola.mobiledesktop.FileDragBase
    public final boolean isSelectable(Object obj) {
        return ((AIPluginOutputBean.AIPluginOutputFileItem) obj).getType() == 3;
    }
}
