/*
 * App stream event callbacks keyed by command and caller package; start reports a display id, the
 * others a user id.
 */
package com.motorola.mobiledesktop.apis.cb;

public interface AppStreamCallback {

    void onRequest(String cmd, String callerPkg, int userId);

    void onStarted(String cmd, String callerPkg, int displayId);

    void onStopped(String cmd, String callerPkg, int userId);

    void onFailure(String cmd, String callerPkg, int errorCode, int userId);

}
