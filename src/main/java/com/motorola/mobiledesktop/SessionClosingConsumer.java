/*
 * BiConsumer over pairs of a Long session id and an Integer display id, such as a map's entries.
 * It stops and releases each session whose display matches the stored displayId.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.service.AppStreamHelper;

public final class SessionClosingConsumer implements BiConsumer {
    public final Integer displayId;
    public final AppStreamManager manager;

    public SessionClosingConsumer(AppStreamManager appStreamManager, Integer num) {
        this.manager = appStreamManager;
        this.displayId = num;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        Long l = (Long) obj;
        // Both sides are unboxed, so a null displayId or null display value throws
        // NullPointerException.
        if (this.displayId.intValue() == ((Integer) obj2).intValue()) {
            // The session is stopped through the helper first, then released in the manager.
            AppStreamHelper.getInstance(MobileDesktopApplication.instance).stopSession(l);
            this.manager.releaseSession2(l);
        }
    }
}
