/*
 * App-stream operations on top of the R4 start/stop API, each keyed by package name and most
 * passing JSON strings; starting takes a StartCallback for handshake details.
 */
package com.motorola.mobiledesktop.apis.intf;

import com.motorola.mobiledesktop.apis.cb.AppStreamCallback;
import com.motorola.mobiledesktop.apis.cb.StartCallback;

public interface IAppStreamApis extends IR4Apis {
    void startAppStream(String packageName, String jsonData, StartCallback callback);

    void stopAppStream(String packageName, String jsonData);

    void addAppStreamCallback(AppStreamCallback callback);

    /**
     * Takes no argument, unlike addAppStreamCallback.
     */
    void removeAppStreamCallback();

    String getAppStreamStartedList(String packageName);

    void responseAppStreamIncoming(String packageName, String jsonData);
}
