package com.motorola.mobiledesktop;

import android.net.Uri;

import com.motorola.mobiledesktop.core.IContentObserver;

/**
 * Watches the pointer size setting through the core service while an RDP client is connected; a
 * change reloads the client's pointer icons at the new size on the input thread.
 */
public final class PointerSizeObserver extends IContentObserver.ContentObserverStub {
    public final RdpInputManager manager;

    public PointerSizeObserver(RdpInputManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri, int userId) {
        MotoDesktopLog.debug("PointerSizeObserver", "onChange:" + uri);
        manager.handler.removeMessages(3);
        manager.handler.sendEmptyMessage(3);
    }
}
