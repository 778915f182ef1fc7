package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

import java.util.function.BiConsumer;

/**
 * Visits (sessionId, displayId) entries of AppStreamManager.sessionDisplayIds (TaskRunnable6 kind 0,
 * after the stopped app was the last one on a display): every session on that display is stopped at
 * the client and then released, as AppStreamManager.stopAllOpenedApps2 does per display.
 */
public final class SessionDisplayConsumer implements BiConsumer {
    public final AppStreamManager manager;
    public final Integer displayId;

    public SessionDisplayConsumer(AppStreamManager manager, Integer displayId) {
        this.manager = manager;
        this.displayId = displayId;
    }

    @Override
    public final void accept(Object key, Object value) {
        if (this.displayId.equals(value)) {
            Long sessionId = (Long) key;
            AppStreamHelper.getInstance(MobileDesktopApplication.instance).stopSession(sessionId);
            this.manager.releaseSession2(sessionId);
        }
    }
}
