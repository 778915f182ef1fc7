package com.motorola.mobiledesktop;

import java.util.ArrayList;

/**
 * Listener in DashboardRepository.listeners: after each tile update that changed the list it
 * gets a copy of the repository's tiles (DashboardDeviceAdapter items).
 */
public interface DashboardUpdateListener {
    void onUpdate(ArrayList tiles);
}
