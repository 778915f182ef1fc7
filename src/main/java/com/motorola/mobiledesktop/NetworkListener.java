package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.beans.DisplayData;

/**
 * R4ClipboardManager's listener on DisplayService (the desktop display, type 1). The manager's
 * "copied files" desktop icon lives on that display: when the display comes (again) while files
 * from a PC are waiting, the icon is put back on it; when it goes, the icon and its panel are
 * taken down. A reading: the first commit registers the listener but does not show its body
 * (R4Clipboard's display listener is the twin for the assist side).
 */
public final class NetworkListener implements DisplayInfoListener {
    public final R4ClipboardManager manager;

    public NetworkListener(R4ClipboardManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDisplayAdded(int type, DisplayData.DisplayInfo displayInfo) {
        if (type == 1) {
            MotoDesktopLog.debug("R4ClipboardManager", "onR4DisplayAdded hasFiles:" + manager.hasFiles());
            if (manager.hasFiles()) {
                R4ClipboardManager.showDesktopIcon(manager);
            }
        }
    }

    @Override
    public final void onDisplayChanged(int type, DisplayData.DisplayInfo displayInfo) {
    }

    @Override
    public final void onDisplayRemoved(int type) {
        if (type == 1 && manager.desktopIconShown) {
            MotoDesktopLog.debug("R4ClipboardManager", "onR4DisplayRemoved");
            manager.removeDesktopIcon();
        }
    }
}
