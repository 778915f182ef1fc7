/*
 * Callback pair for reporting a status code with a message and for delivering two concurrent maps.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.ConcurrentHashMap;

public interface WidgetCallback {
    void onStatusChanged(int status, String message);

    void onMapsUpdated(ConcurrentHashMap firstMap, ConcurrentHashMap secondMap);
}
