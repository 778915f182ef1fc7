package com.motorola.mobiledesktop;

import android.content.ClipData;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.core.IDragDropCallback;
import com.motorola.mobiledesktop.core.bean.RfDragShadow;
import com.motorola.mobiledesktop.service.R4DragDropHelper;
import com.motorola.mobiledesktop.service.beans.FwkEventCallback;

/**
 * R4DragDropHelper's listener on the core service: a drag started on a desktop display is sent to
 * the peer (sendDrag), and the framework's answer to a drop is parsed and handled
 * (handleFwkEventCallback). Both run on the helper's main handler.
 */
public final class DragDropCallback extends IDragDropCallback.Stub {
    public final R4DragDropHelper helper;

    public DragDropCallback(R4DragDropHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDragStart(final long token, final ClipData clipData, final RfDragShadow shadow, final int displayId) {
        MotoDesktopLog.debug("R4DragDropHelper", "onDragStart token:" + token + " displayId:" + displayId);
        this.helper.mainHandler.post(() -> this.helper.sendDrag(token, clipData, shadow, displayId));
    }

    @Override
    public void onFwkEventCallback(String event) {
        MotoDesktopLog.debug("R4DragDropHelper", "onFwkEventCallback " + event);
        final FwkEventCallback callback;
        try {
            callback = new Gson().fromJson(event, FwkEventCallback.class);
        } catch (RuntimeException e) {
            MotoDesktopLog.warnNoDetail("R4DragDropHelper", "onFwkEventCallback invalid event: " + e);
            return;
        }
        if (callback == null || callback.getFileUris() == null) {
            return;
        }
        this.helper.mainHandler.post(() -> R4DragDropHelper.handleFwkEventCallback(this.helper, callback));
    }
}
