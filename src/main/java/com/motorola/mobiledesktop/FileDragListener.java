package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.os.PersistableBundle;
import android.view.DragEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lenovo.hec.vault.window.helper.DragAndDropManager;
import com.motorola.readyfor.dashboard.SharehubDetailFragment;

/**
 * Drop target of the share hub detail page: files dragged onto it from other apps are added to
 * the share hub, the way the share hub panel takes a drop (DragAndDropManager.addNewItemFromDrop).
 * Drags that come from the share hub itself (the "isFromFS" extra) are declined.
 */
public final class FileDragListener implements View.OnDragListener {
    public final AbstractMarker dropTarget;

    public FileDragListener(AbstractMarker dropTarget) {
        this.dropTarget = dropTarget;
    }

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        ClipDescription description = dragEvent.getClipDescription();
        PersistableBundle extras = description != null ? description.getExtras() : null;
        if (extras != null && (extras.getBoolean("isFromFS")
                || "clipdata_extra_from_smart_connect_sharehub_tray".equals(extras.getString("isFromFS")))) {
            return false;
        }
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            SharehubDetailFragment fragment = ((SharehubDetailHolder) this.dropTarget).fragment;
            FragmentActivity activity = fragment.getActivity();
            ClipData clipData = dragEvent.getClipData();
            if (activity == null || clipData == null) {
                return false;
            }
            MotoDesktopLog.debug("SharehubDetailFragment", "onDrag: ACTION_DROP clipData: " + clipData);
            // Read access to the dropped content URIs lasts as long as the activity.
            activity.requestDragAndDropPermissions(dragEvent);
            DragAndDropManager.INSTANCE.addNewItemFromDrop(activity, clipData);
        }
        return true;
    }
}
